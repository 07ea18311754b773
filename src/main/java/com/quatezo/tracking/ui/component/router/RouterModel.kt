/*
 * Turns a route response into map-ready data. The LINESTRING text loses its wrapper and closing
 * parenthesis and is split on commas, and each space-separated pair becomes a LatLng. Points keeps
 * the route's id, code, name and color beside those coordinates.
 */
package com.quatezo.tracking.ui.component.router

import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.data.remote.dto.response.Route

class RouterModel {

    data class Points(
        val routeId: Int,
        val routeCode: String?,
        val routeName: String?,
        val color: String,
        val points: List<LatLng>,
    )
}

fun Route.toPoints(): RouterModel.Points {
    val color = this.color ?: ""
    val points = this.polyLatLngs?.let {
        val l = it
            .replace("LINESTRING (", "")
            .replace(")", "")
        l.split(",")
            .map { point ->
                point.trim().split(" ").run {
                    if (this.size != 2) {
                        return@map null
                    }
                    // Pairs are longitude first, so "106.7 10.8" becomes LatLng(10.8, 106.7);
                    // malformed or non-numeric pairs are skipped.
                    val lat = this[1].trim().toDoubleOrNull() ?: return@map null
                    val lng = this[0].trim().toDoubleOrNull() ?: return@map null
                    LatLng(lat, lng)
                }
            }
            .filterNotNull()
    } ?: emptyList()

    return RouterModel.Points(
        routeId = this.routeId,
        routeCode = this.routeCode,
        routeName = this.routeName,
        color = color,
        points = points,
    )
}
