/*
 * Loads the user's VMS vehicles together with their device status and builds a dropdown of plates
 * headed by a choose-vehicle entry. It also tracks the selected vehicle and uploads photos for it.
 * getUserVehicles must succeed before onDidSelectedVehicle is called, because vehicleMenuList
 * stays null until then, and uploadImages does nothing until a vehicle is selected. Loading, menu
 * and upload results go out through PublishSubjects, and each subscription is tracked in
 * compositeDisposable.
 */
package com.quatezo.tracking.ui.component.setting.takephoto

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusModel
import com.quatezo.tracking.usecase.upload.UploadImageUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.PhotoUtils
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

class UploadPhotoViewModel @Inject constructor(
	private val uploadImageUseCase: UploadImageUseCase,
	private val vmsUseCase: VMSUseCase
) : BaseViewModel() {
	/**
	 * Index 0 holds the placeholder, and index i+1 holds the plate of camVehicles[i].
	 */
	var vehicleMenuList: MutableList<String>? = null
	val pSInitMenuDropDownLive: PublishSubject<Boolean> = PublishSubject.create()
	private var camVehicles: MutableList<VehiclesVMS> = arrayListOf()
	private var statusOnline: MutableList<DevicesStatusVMS> = arrayListOf()

	val pSLoadingBlockUI: PublishSubject<Boolean> = PublishSubject.create()
	var vehicleSelected: VehiclesVMS? = null

	val pSUploadImagesStatus: PublishSubject<Boolean> = PublishSubject.create()

	fun getDefaultIndexOfVehicleShouldSelect(): Int {
		return 0
	}

	fun onDidSelectedVehicle(position: Int) {
		// The menu must be loaded and the position must be in range, or this throws.
		val carPlate = vehicleMenuList!![position]

		if (carPlate == App.shared.getString(R.string.ChooseVehicle)) {
			vehicleSelected = null
		} else {
			// A plate not found in camVehicles leaves the selection as it was; if plates repeat,
			// the first matching vehicle is chosen.
			val vehicle = camVehicles.firstOrNull { it.carPlate == carPlate }

			if (vehicle != null) {
				if (vehicleSelected?.carPlate == vehicle.carPlate) return

				vehicleSelected = vehicle
			}
		}
	}

	fun getUserVehicles() {
		// Without an account, an AccountVMSInvalid error is emitted, and no request or loading
		// indicator starts.
		if (vcsTracking().getAccount() == null) {
			errorLive.onNext(CamVehicleStatusModel.AccountVMSInvalid())
			return
		}
		pSLoadingBlockUI.onNext(true)
		val request = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)

		val data = vmsUseCase.getUserVehicleVMS(request)
			.flatMap { vehicleList ->
				return@flatMap if (vehicleList.isEmpty().not()) {
					val configs = vehicleList.map { MediaModel.VehicleConfig(it.serverIP, it.devIDNO) }

					vmsUseCase.getDeviceStatus(configs)
						.map { Pair(vehicleList, it) }
				} else {
					Observable.just(true)
						.map { Pair(vehicleList, arrayListOf<DevicesStatusVMS>()) }
				}
			}

		data.uiNetworkScheduler()
			.subscribe({
				this.camVehicles = it.first.toMutableList()
				this.statusOnline = it.second.toMutableList()

				pSLoadingBlockUI.onNext(false)
				this.initVehicleMenuList()
				pSInitMenuDropDownLive.onNext(true)

			}, {
				Timber.e(it)
				errorLive.onNext(it)
				pSLoadingBlockUI.onNext(false)
			}).track(compositeDisposable)
	}

	private fun initVehicleMenuList() {
		this.vehicleMenuList?.clear()
		// Null plates become empty strings so that positions stay aligned with camVehicles; the
		// placeholder is inserted at index 0 afterwards.
		this.vehicleMenuList = camVehicles.map { it.carPlate ?: "" }.toMutableList()
		this.vehicleMenuList?.add(0, App.shared.getString(R.string.ChooseVehicle))
	}

	fun uploadImages(context: Context, data: MutableList<UploadImageModel>, latLng: LatLng) {
		// With no vehicle selected, this returns without emitting any loading or status event.
		val vehicle = vehicleSelected ?: return
		pSLoadingBlockUI.onNext(true)
		val listImage = data.map {
			it.convertModelRequest(vehicle, latLng)
		}

		// Car info is fetched once; its licence number goes on every request, and each photo is
		// resized and stamped before upload (isWritedText tells whether the stamp was written).
		val uploadData = uploadImageUseCase.getCarInfo(vehicle.devIDNO ?: "")
			.map {
				listImage.forEach { image ->
					image.license = it.carLicenseNo ?: ""
					image.isWritedText = PhotoUtils.overrideSize(context, image)
				}
			}
			.flatMap {
				uploadImageUseCase.uploadImages(listImage)
			}

		// Loading is cleared either way; pSUploadImagesStatus emits true on success and false on
		// any error, including a getCarInfo or resize failure.
		uploadData.uiNetworkScheduler().subscribe(
			{
				pSLoadingBlockUI.onNext(false)
				pSUploadImagesStatus.onNext(true)
			}, {
				Timber.e(it)
				pSLoadingBlockUI.onNext(false)
				pSUploadImagesStatus.onNext(false)
			}
		).track(compositeDisposable)
	}
}
