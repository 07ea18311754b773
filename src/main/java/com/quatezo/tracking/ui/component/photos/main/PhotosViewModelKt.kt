/*
 * Builds a photo caption from an image's time and camera number.
 */
@file:JvmName("PhotosViewModelKt")

package com.quatezo.tracking.ui.component.photos.main

import com.quatezo.tracking.data.remote.dto.ImageData
import com.quatezo.tracking.utils.extension.toTimeDisplay

import java.text.SimpleDateFormat

/**
 * If either field is null the caption is empty.
 */
internal fun ImageData.toDescription(formatter: SimpleDateFormat) =
    if (time != null && cameraNo != null) {
        "${time!!.toTimeDisplay(formatter)}(${cameraNo})"
    } else {
        ""
    }
