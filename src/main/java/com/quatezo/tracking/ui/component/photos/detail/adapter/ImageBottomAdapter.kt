/*
 * Shows a list of photo sources as item_bottom_image items, one image per source, with
 * BaseQuickAdapter calling convert for each bound item.
 */
package com.quatezo.tracking.ui.component.photos.detail.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.photos.main.PhotosModel.PhotoSource

class ImageBottomAdapter(source: ArrayList<PhotoSource>) :
    BaseQuickAdapter<PhotoSource, BaseViewHolder>(
        R.layout.item_bottom_image, source
    ) {
    override fun convert(holder: BaseViewHolder, item: PhotoSource) {
        val imageView: ImageView = holder.getView(R.id.imageView)
        // Glide shows the placeholder until the url loads, then centerCrop scales the picture to
        // fill the view, cropping whatever overflows its aspect ratio.
        Glide.with(context)
            .load(item.url)
            .placeholder(R.drawable.ic_image_place_holder)
            .centerCrop()
            .into(imageView)
    }
}
