/*
 * Maps each guide topic to its localized title and drawable icon for the list rows. Both whens
 * have no else branch, so adding a GuideType constant fails to compile until it has a title and an
 * image.
 */
@file:JvmName("GuideAppModelKt")

package com.quatezo.tracking.ui.component.setting.guide

import com.quatezo.tracking.App
import com.quatezo.tracking.R

/**
 * Reads the string through App.context, so the title follows the app's current locale at the time
 * it is read.
 */
fun GuideAppModel.GuideType.title(): String {
    return when (this) {
        GuideAppModel.GuideType.Home -> App.context.getString(R.string.HomeTitle)
        GuideAppModel.GuideType.Trips -> App.context.getString(R.string.TripsTitle)
        GuideAppModel.GuideType.Photos -> App.context.getString(R.string.PhotosTitle)
        GuideAppModel.GuideType.Report -> App.context.getString(R.string.ReportTitle)
    }
}

fun GuideAppModel.GuideType.image(): Int {
    return when (this) {
        GuideAppModel.GuideType.Home -> R.drawable.ic_directions_car_black_24dp
        GuideAppModel.GuideType.Trips -> R.drawable.ic_history_black_24dp
        GuideAppModel.GuideType.Photos -> R.drawable.ic_image_multiple
        GuideAppModel.GuideType.Report -> R.drawable.ic_chart_arc
    }
}
