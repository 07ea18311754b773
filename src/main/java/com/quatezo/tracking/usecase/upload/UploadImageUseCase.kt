/*
 * Runs a batch upload as a chain: it fetches one image config, stamps its type onto every request,
 * starts all the uploads and turns their combined result into true. getCarInfo just passes through
 * to DataSource.
 */
package com.quatezo.tracking.usecase.upload

import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.CarInfoResponse
import com.quatezo.tracking.data.remote.dto.UploadImageRp
import com.quatezo.tracking.data.remote.dto.request.UploadImageRequest
import io.reactivex.Observable
import javax.inject.Inject

class UploadImageUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IUploadUseCase {
    override fun uploadImages(images: List<UploadImageRequest>): Observable<Boolean> {
        // Only the first request's device id picks the config for the whole batch. An empty list
        // makes first() throw before any network call.
        val deviceIdNo = images.first().deviceIdNo
        return dataRepository.getImageConfig(deviceIdNo).flatMap { imageConfig ->
            val requests = images.map { imageRequest ->
                imageRequest.apply {
                    // apply changes the caller's own request objects, so their type stays
                    // overwritten after this returns.
                    type = imageConfig.type
                }
                dataRepository.uploadImage(imageRequest)
            }
            // zip waits until each upload has emitted. With three images it pairs their first
            // results and emits true once, and any upload error fails the whole stream.
            Observable.zip(requests) { all ->
                all.map { obj ->
                    obj as UploadImageRp
                }
            }.map { true }
        }
    }

    override fun getCarInfo(deviceIdNo: String): Observable<CarInfoResponse> {
        return dataRepository.getCarInfo(deviceIdNo)
    }
}
