/*
 * Loads a vehicle's signal history page by page, gives each point a running travelled distance,
 * looks up a street address for every point and reports results to the delegate. loadRoadMap
 * fetches page currentIndex of sizeOfPage points and adds distances using currentDistance, which
 * carries over between pages. getAddress then geocodes every point, appends the page to
 * roadMapPoints and advances currentIndex. resetData restarts paging and distance before a new
 * query. performGetWholePoint separately fetches the unpaged list and caches it per plate in
 * allPoints.
 */
package com.eltavio.gsht.fragment.roadmap

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.eltavio.gsht.model.CarSignal
import com.eltavio.gsht.network.NetworkManager
import com.eltavio.gsht.utils.track
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class RoadMapViewModel(val context: Context, private var delegate: RoadMapViewDelegate) {
    private var network: NetworkManager = NetworkManager(context)
    private val compositeDisposable = CompositeDisposable()
    /**
     * Page numbers start at 1, and this value only advances after a page has been fully geocoded.
     */
    private var currentIndex = 1
    private val sizeOfPage = 25
    var roadMapPoints = arrayListOf<CarSignal>()
    var allPoints = hashMapOf<String, ArrayList<CarSignal>>()
    private val geocoder: Geocoder = Geocoder(context, Locale.getDefault())
    /**
     * Running total shared across pages, so the distance of each point is measured from the start
     * of the route, not the start of its page.
     */
    private var currentDistance = 0.0

    fun loadRoadMap(licensePlate: String?, timeStart: String, timeEnd: String) {
        delegate.showLoading(true)

        if (!licensePlate.isNullOrEmpty()) {
            val disposable = network.listCarSignalWithPagingObservable(
                licensePlate,
                timeStart,
                timeEnd,
                false,
                currentIndex,
                sizeOfPage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Accumulate the travelled distance, continuing from the last point of the previous page
                    for (i in it.indices) {
                        val vehicle = it[i]
                        // Links a page to the previous one: for points A, B, C, the first point of
                        // the next page gets C's total plus its distance from C. On the very first
                        // page this is skipped, so the first point keeps whatever distance it
                        // already had.
                        if (i == 0 && roadMapPoints.isNotEmpty()) {
                            val distance = vehicle.calculateDistance(roadMapPoints.last())
                            currentDistance += distance
                            vehicle.distance = currentDistance
                        }

                        // Each point sets the total of the point after it: with A, B, C on an
                        // empty route, B gets d(A,B) and C gets d(A,B)+d(B,C).
                        if (i + 1 < it.size) {
                            val vehicleBefore = it[i + 1]
                            val distance = vehicleBefore.calculateDistance(vehicle)
                            currentDistance+= distance
                            vehicleBefore.distance = currentDistance
                        }
                    }
                    it
                }
                .subscribe({
                    getAddress(it)
                }, {
                    it.printStackTrace()
                    delegate.showLoading(false)
                    delegate.showErrors(it)
                })

            disposable.track(compositeDisposable)
        } else {
            delegate.showErrors(Throwable("license plate is null"))
            delegate.showLoading(false)
        }
    }

    private fun getAddress(vehicles: ArrayList<CarSignal>) {
        val observables: List<Observable<CarSignal>> = vehicles.map { toObservable(it) }
        // An empty page would leave zip with no sources and no emission, so loading is stopped and
        // the empty state shown here.
        if (observables.isEmpty()) {
            delegate.showLoading(false)
            delegate.displayRoadMapEmpty()
            return
        }
        // zip waits for every geocode and keeps the page order. If any lookup throws, the whole
        // page fails and nothing is added.
        val disposable = Observable.zip(observables) { it.toList() }
            .doFinally {
                delegate.showLoading(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                roadMapPoints.addAll(it as List<CarSignal>)
                delegate.displayRoadMap(it as List<CarSignal>)
                // Incremented only on success, so a failed page is requested again on the next
                // call.
                currentIndex++
            }, {
                it.printStackTrace()
                delegate.showErrors(it)
            })

        disposable.track(compositeDisposable)
    }

    private fun toObservable(vehicle: CarSignal): Observable<CarSignal> {
        val observable = Observable.fromCallable {
            val addresses: List<Address> = geocoder.getFromLocation(
                vehicle.lat,
                vehicle.lng, 1
            )
            // When no address is found, the point keeps its previous address value.
            if (addresses.size > 0) {
                vehicle.address = addresses[0].getAddressLine(0)
            }
            vehicle
        }.subscribeOn(Schedulers.computation())
        return observable
    }

    fun resetData() {
        currentIndex = 1
        currentDistance = 0.0
        clearDispose()
    }

    fun clearDispose() {
        // clear disposes the running requests but leaves the container usable for later
        // subscriptions.
        compositeDisposable.clear()
    }

    fun performGetWholePoint(licensePlate: String, timeStart: String, timeEnd: String, position: Int = -1, isWillReview: Boolean = false) {
        val wholePoints = allPoints[licensePlate]
        // A cached, non-empty list skips the network and reports success at once.
        if (wholePoints.isNullOrEmpty()) {
            delegate.showLoading(true)
            val disposable = network.listCarSignalObservable(
                licensePlate,
                timeStart,
                timeEnd,
                false
            )
                .doFinally {
                    delegate.showLoading(false)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ signals ->
                    if (signals.isNotEmpty()) {
                        allPoints[licensePlate] = signals
                    }
                    delegate.loadAllPointSuccess(licensePlate, position, isWillReview)
                }, {
                    delegate.showErrors(it)
                })

            disposable.track(compositeDisposable)
        } else {
            delegate.loadAllPointSuccess(licensePlate, position, isWillReview)
        }
    }
}
