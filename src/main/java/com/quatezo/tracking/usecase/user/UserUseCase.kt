/*
 * Fulfils the notification-settings contract by forwarding each request object unchanged to
 * DataSource. It returns that source's observable as is, so any error or empty result comes
 * straight from there.
 */
package com.quatezo.tracking.usecase.user

import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.request.GetNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.request.SetupNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse
import com.quatezo.tracking.data.remote.dto.response.SetupNotificationConfigResponse
import io.reactivex.Observable
import javax.inject.Inject

class UserUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IUserUseCase {
    /**
     * Neither method checks or builds params, so the caller must fully fill the request.
     */
    override fun getNotificationConfig(params: GetNotificationConfigRequest): Observable<GetNotificationConfigResponse> {
        return dataRepository.getNotificationConfig(params)
    }

    override fun setupNotificationConfig(params: SetupNotificationConfigRequest): Observable<SetupNotificationConfigResponse> {
        return dataRepository.setupNotificationConfig(params)
    }
}
