/*
 * Shows each UploadImageModel as an item_upload_image row, with its time as a caption, a
 * center-cropped thumbnail loaded by Glide with a placeholder, and a button that removes the item
 * from the list passed to the constructor.
 */
package com.quatezo.tracking.ui.component.setting.takephoto.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.setting.takephoto.UploadImageModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UploadPhotoAdapter(dataSource: MutableList<UploadImageModel>) : BaseQuickAdapter<UploadImageModel, BaseViewHolder>(
        layoutResId = R.layout.item_upload_image,
        data = dataSource) {

    companion object {
        /**
         * Shared by every adapter instance, and it keeps the device locale that was current when
         * the class loaded; item.time is read as epoch milliseconds through Date.
         */
        private val simpleDateFormat = SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault())
    }

    override fun convert(holder: BaseViewHolder, item: UploadImageModel) {
        holder.setText(R.id.tvDescription, simpleDateFormat.format(Date(item.time)))

        val imageView = holder.getView<ImageView>(R.id.imageView)
        Glide.with(context).load(item.imagePath).placeholder(R.drawable.ic_image_place_holder).centerCrop().into(imageView)
        holder.getView<View>(R.id.imbRemove).setOnClickListener {
            // Removes by the bound item, not by a stored position, so it still finds the right row
            // after earlier rows have shifted.
            remove(item)
        }

    }
}
