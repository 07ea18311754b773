/*
 * Picks the drawing color for a trip point's speed category.
 */
@file:JvmName("MapTripFragmentKt")

package com.quatezo.tracking.ui.component.tripsreport.map

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.PointTrip.TypeSpeed

/**
 * Normal and Warning both resolve the linkColor resource; any other category is plain red.
 */
@ColorInt fun TypeSpeed.getColor(context: Context) = if (this == TypeSpeed.Normal) ContextCompat.getColor(context, R.color.linkColor)
else if (this == TypeSpeed.Warning) ContextCompat.getColor(context, R.color.linkColor)
else Color.RED
