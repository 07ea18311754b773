/*
 * Contract for reading and saving notification settings. Each method takes its own request type
 * and returns the matching response type as an Observable.
 */
package com.quatezo.tracking.usecase.user

import com.quatezo.tracking.data.remote.dto.request.GetNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.request.SetupNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse
import com.quatezo.tracking.data.remote.dto.response.SetupNotificationConfigResponse
import io.reactivex.Observable

interface IUserUseCase {
    fun getNotificationConfig(params: GetNotificationConfigRequest): Observable<GetNotificationConfigResponse>
    /**
     * The response type differs from the one the getter returns, so callers cannot reuse one model
     * for both directions.
     */
    fun setupNotificationConfig(params: SetupNotificationConfigRequest): Observable<SetupNotificationConfigResponse>
}
