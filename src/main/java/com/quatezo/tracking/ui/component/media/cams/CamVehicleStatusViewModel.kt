/*
 * Loads the user's camera vehicles, marks each online or offline, and refreshes those flags every
 * 20 seconds. getUserVehicles fetches vehicles and then their device status in one chain, stores
 * both, rebuilds listCameras and emits on psReloadVehicle, then starts the timer unless cancelled.
 * Each tick runs updateDevicesStatus, which replaces only statusOnline and reapplies it to the
 * same vehicles. isScheduleCancelled is shared, so a cancel made while the first load is pending
 * keeps the timer from starting.
 */
package com.quatezo.tracking.ui.component.media.cams

import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class CamVehicleStatusViewModel @Inject constructor(private val vmsUseCase: VMSUseCase) : BaseViewModel() {

	private var timerAutoReloadDisposable: Disposable? = null
	private var isScheduleCancelled = false
	val psReloadVehicle: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
	val loadingBlockViewLive by lazy { PublishSubject.create<Boolean>() }
	val psNavigateToStreamVideo: PublishSubject<VehiclesVMS> = PublishSubject.create<VehiclesVMS>()

	private var currentVehicles: List<VehiclesVMS> = emptyList()
	private var statusOnline: List<DevicesStatusVMS> = emptyList()

	var listCameras: MutableList<CamVehicleStatusModel.Item> = mutableListOf()

	fun getUserVehicles() {
		if (vcsTracking().getAccount() == null) {
			errorLive.onNext(CamVehicleStatusModel.AccountVMSInvalid())
			return
		}
		loadingLive.onNext(true)
		val rq = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)
		val callApiGetListVehicle = vmsUseCase.getUserVehicleVMS(rq).flatMap { vehicles ->
			if (vehicles.isNotEmpty()) {
				vmsUseCase.getDeviceStatus(vehicles.map { item -> MediaModel.VehicleConfig(item.serverIP, item.devIDNO) })
					.map { result -> Pair(vehicles, result) }
			} else {
				// An empty vehicle list skips the status request and pairs it with no statuses.
				Observable.just(true).map { Pair(vehicles, emptyList<DevicesStatusVMS>()) }
			}
		}
		val disposable = callApiGetListVehicle.uiNetworkScheduler().subscribe({ pair ->
			currentVehicles = pair.first
			statusOnline = pair.second
			updateVehicleOnline()
			psReloadVehicle.onNext(true)
			loadingLive.onNext(false)

			// Passing false delays the first refresh by 20 seconds, since status was just loaded.
			if (!isScheduleCancelled) shouldIntervalScheduleUpdateStatus(false)
		}) {
			Timber.e(it)
			errorLive.onNext(it)
			loadingLive.onNext(false)
		}
		disposable.track(compositeDisposable)
	}

	// region Update loop for devices status
	private fun updateDevicesStatus() {
		val vehicles = currentVehicles.map { MediaModel.VehicleConfig(it.serverIP, it.devIDNO) }
		val callApiUpdateVehicle = vmsUseCase.getDeviceStatus(vehicles).uiNetworkScheduler()
		val disposable = callApiUpdateVehicle.subscribe({
			statusOnline = it
			updateVehicleOnline()
			psReloadVehicle.onNext(true)
		}, {
			Timber.e(it)
		})
		disposable.track(compositeDisposable)
	}

	fun shouldIntervalScheduleUpdateStatus(isReloadImmediately: Boolean = false) {
		isScheduleCancelled = false
		// With no vehicles loaded, nothing is scheduled.
		if (currentVehicles.isEmpty()) return
		// Disposing the previous timer keeps only one refresh loop running.
		timerAutoReloadDisposable?.dispose()
		val observable = Observable.interval(20L, TimeUnit.SECONDS)
			.startWith(if (isReloadImmediately) 0L else -1L)
		// This timer is not added to compositeDisposable, so it is disposed in
		// shouldCancelScheduleUpdateStatus and onCleared.
		timerAutoReloadDisposable = observable.subscribe({
			System.out.print("shouldSubscribleAutoUpdate-$it")
			if (it >= 0L) updateDevicesStatus()
		}, {
			Timber.e(it)
		})
	}

	/**
	 * When isInit is true, listCameras is rebuilt from currentVehicles with every item offline;
	 * when false, existing items only get their flags updated.
	 */
	private fun updateVehicleOnline(isInit: Boolean = true){
		if (isInit) {
			// The old list object is emptied before being replaced, so any holder of that
			// reference sees it empty.
			listCameras.clear()
			listCameras = currentVehicles.map {
				CamVehicleStatusModel.Item(isOnline = false, data = it)
			}.toMutableList()

		}
		listCameras.forEachIndexed { index, item ->
			val status = statusOnline.firstOrNull { it.DevIDNO == item.data.devIDNO }
			listCameras[index].isOnline = status?.isOnline() ?: false
		}
	}

	fun shouldCancelScheduleUpdateStatus() {
		isScheduleCancelled = true
		timerAutoReloadDisposable?.dispose()
	}
	//endregion

	fun fetchVehicleVMS() {
		if (vcsTracking().getAccount() == null) return
		val rq = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)
		// The vehicle list is discarded; only errors are logged.
		val disposable = vmsUseCase.getUserVehicleVMS(rq).uiNetworkScheduler().subscribe({

		}, {
			Timber.e(it)
		})
		disposable.track(compositeDisposable)
	}

	fun loginWithVMSIfNeeded(vehiclesVMS: VehiclesVMS): Observable<Unit> {
		// Returns Unit at once when no session is needed or one is already cached for this server
		// IP; otherwise logs in and maps the result to Unit.
		if (!vehiclesVMS.isRequiredVMSjSession) return Observable.just(Unit)
		val jSession = vcsTracking().mapJSessionVMS[vehiclesVMS.serverIP]
		return if (jSession.isNullOrEmpty())
			vmsUseCase.loginWithVMS(vehiclesVMS.serverIP).map {}
		else Observable.just(Unit)
	}

	override fun onCleared() {
		super.onCleared()
		timerAutoReloadDisposable?.dispose()
	}
}
