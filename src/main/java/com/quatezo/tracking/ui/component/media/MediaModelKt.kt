/*
 * Maps each ItemType to its display string and drawable resource id through exhaustive when
 * expressions, so a new enum value fails to compile until both mappings cover it. JvmName fixes
 * the generated Java class name as MediaModelKt.
 */
@file:JvmName("MediaModelKt")

package com.quatezo.tracking.ui.component.media

import com.quatezo.tracking.App
import com.quatezo.tracking.R

fun MediaModel.ItemType.getTitle(): String =
            App.context.getString (
            when (this) {
                MediaModel.ItemType.VideoOnline -> R.string.PreviewVideoOnline
                MediaModel.ItemType.PreviewPhotos -> R.string.PreviewPhoto
                MediaModel.ItemType.PreviewVideo -> R.string.PreviewVideo
            }
        )

fun MediaModel.ItemType.getImage() =
        when (this) {
            MediaModel.ItemType.VideoOnline -> R.drawable.ic_video_wireless_black_24dp
            MediaModel.ItemType.PreviewPhotos -> R.drawable.ic_image_multiple
            MediaModel.ItemType.PreviewVideo -> R.drawable.ic_video_back_24dp
        }
