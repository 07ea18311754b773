/*
 * Replays a trip by ticking an RxJava interval at the current speed's period, moving
 * currentPosition one point per tick and publishing each index on pSNextPoint. Past the last point
 * it stops, rewinds to 0 and emits on pSStopProcess. Changing the speed or seeking restarts the
 * timer in the current running state, and points must be assigned before playing or seeking.
 */
package com.quatezo.tracking.ui.component.tripsreport.map

import com.quatezo.tracking.data.remote.dto.PointTrip
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripModel.ReviewSpeed
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class MapTripViewModel @Inject constructor(
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {

    lateinit var vehicle: VehicleList
    var shouldMarkerStartPoint = true
    var currentPosition: Int = 0
    var startPosition: Int = 0

    /**
     * Setting the speed restarts the timer with the new period if playing, or just disposes it if
     * not.
     */
    var currentReviewSpeed: ReviewSpeed = ReviewSpeed.medium
        set(value) {
            field = value
            togglePreview(running)
        }

    private var running: Boolean = false
    private var intervalDisposable: Disposable? = null
    /**
     * Bumped on each togglePreview call; a tick whose captured value no longer matches is dropped,
     * so a replaced timer cannot advance the position.
     */
    private var tickGeneration: Int = 0
    lateinit var points: List<PointTrip>
    val pSNextPoint = PublishSubject.create<Int>()
    val pSStopProcess = PublishSubject.create<Boolean>()

    @Synchronized
    fun togglePreview(
        isPlay: Boolean
    ) {
        running = isPlay
        val generation = ++tickGeneration
        if (isPlay == true) {
            intervalDisposable?.dispose()
            intervalDisposable = Observable.interval(currentReviewSpeed.toSpeed(), TimeUnit.MILLISECONDS)
                .subscribe({
                    synchronized(this@MapTripViewModel) {
                        if (generation != tickGeneration) return@synchronized
                        val next = currentPosition + 1
                        // Example: with 5 points at position 4, next is 5, which is outside 0..4,
                        // so playback ends instead of advancing.
                        if (points.indices.contains(next)) {
                            currentPosition = next
                            pSNextPoint.onNext(next)
                        } else {
                            intervalDisposable?.dispose()
                            running = false
                            currentPosition = 0
                            pSStopProcess.onNext(true)
                        }
                    }
                }, {
                    Timber.e(it)
                })
        } else {
            intervalDisposable?.dispose()
        }
    }

    @Synchronized
    fun onMoveToNewPosition(
        newPosition: Int
    ) {
        intervalDisposable?.dispose()
        // Any out-of-range index, negative or too large, jumps to the last point.
        currentPosition = if (points.indices.contains(newPosition)) {
            newPosition
        } else {
            points.size - 1
        }
        pSNextPoint.onNext(currentPosition)
        // Resumes with a fresh timer from the new position if playback was running.
        togglePreview(running)
    }

    override fun onCleared() {
        super.onCleared()
        intervalDisposable?.dispose()
    }

}
