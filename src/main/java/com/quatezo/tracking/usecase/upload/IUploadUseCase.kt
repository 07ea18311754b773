/*
 * Contract for uploading a batch of image requests as one success flag, and for fetching car info
 * by device id.
 */
package com.quatezo.tracking.usecase.upload

import com.quatezo.tracking.data.remote.dto.CarInfoResponse
import com.quatezo.tracking.data.remote.dto.request.UploadImageRequest
import io.reactivex.Observable

interface IUploadUseCase {
    fun uploadImages(images: List<UploadImageRequest>): Observable<Boolean>
    fun getCarInfo(deviceIdNo: String): Observable<CarInfoResponse>
}
