/*
 * Shows a bottom-sheet dialog listing three map styles and applies the chosen one to the receiving
 * GoogleMap. Picking an item sets mapType inside the list callback.
 */
@file:JvmName("MapVehicleFragmentKt")

package com.quatezo.tracking.ui.component.map

import android.content.Context
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.google.android.gms.maps.GoogleMap
import com.quatezo.tracking.R

fun GoogleMap.showBottomSheetStyleMap(context: Context) {
    val items = arrayListOf(context.getString(R.string.StyleNormal), context.getString(R.string.StyleSatellite), context.getString(R.string.StyleTerrain))
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        .title(R.string.ChooseStyleMap)
        .cornerRadius(16f)
        .listItems(items = items) { _, index, _ ->
            when (index) {
                0 -> {
                    mapType = GoogleMap.MAP_TYPE_NORMAL
                }
                1 -> {
                    // The satellite entry sets hybrid, which is satellite imagery with roads and
                    // labels overlaid.
                    mapType = GoogleMap.MAP_TYPE_HYBRID
                }
                else -> {
                    // Index 2, the terrain entry, lands here; any other index would too.
                    mapType = GoogleMap.MAP_TYPE_TERRAIN
                }
            }
        }
    dialog.show()
}
