/*
 * Binds each photo source to a list row: Glide loads its url into the row's image, center-cropped,
 * and shows a placeholder until the image arrives, while the description fills the text view.
 */
package com.quatezo.tracking.ui.component.photos.main.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.photos.main.PhotosModel

class PhotosAdapter(dataSource: MutableList<PhotosModel.PhotoSource>) : BaseQuickAdapter<PhotosModel.PhotoSource, BaseViewHolder>(R.layout.item_photo, dataSource)  {
    override fun convert(holder: BaseViewHolder, item: PhotosModel.PhotoSource) {
        // The row's image view is looked up through the holder, so the adapter itself keeps no
        // view references.
        val imageView = holder.getView<ImageView>(R.id.imageView)
        Glide.with(context)
            .load(item.url)
            .placeholder(R.drawable.ic_image_place_holder)
            .centerCrop()
            .into(imageView)
        holder.setText(R.id.tvDescription, item.description)
    }
}
