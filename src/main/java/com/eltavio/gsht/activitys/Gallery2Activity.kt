/*
 * Shows a zoomable, swipeable gallery of car images passed in by intent, after fetching a base URL
 * from the network and joining each image name onto it. getNewIntent packs the image list, the
 * tapped index and the plate into extras, and onCreate reads them back. The success handler builds
 * one Picasso-backed MediaInfo per image, hands them all to ScrollGalleryView, and keeps the title
 * and caption in step with the selected page. The request is tracked in dispose, which is cleared
 * in onDestroy.
 */
package com.eltavio.gsht.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.util.Log
import android.view.MenuItem
import android.widget.TextView
import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.base.BaseActivity
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.helper.PicassoImageLoader
import com.eltavio.gsht.lib.MediaInfo
import com.eltavio.gsht.lib.ScrollGalleryView
import com.eltavio.gsht.model.CarImage
import com.eltavio.gsht.network.NetworkManager
import com.eltavio.gsht.utils.track
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class Gallery2Activity : BaseActivity() {

    private var listCarImage = arrayListOf<CarImage>()
    private var dispose = CompositeDisposable()
    private lateinit var network :NetworkManager

    private var pos = 0
    private var licensePlate :String?=null
    companion object {
        private const val Key_Vehicles_Image = "key_vehicles_Image"
        private const val Key_Taped_Position = "key_taped_position"
        private const val Key_License_Plate = "key_license_Plate"
        /**
         * positionTaped is the index into vehiclesImage to open at; it drives both the first page
         * shown and the first title and caption.
         */
        fun getNewIntent(
            context: Context,
            vehiclesImage: ArrayList<CarImage>,
            positionTaped: Int,
            plate: String
        ): Intent =
            Intent(context, Gallery2Activity::class.java).apply {
                putExtra(Key_Vehicles_Image, vehiclesImage)
                putExtra(Key_Taped_Position, positionTaped)
                putExtra(Key_License_Plate,plate)
            }
    }
    private lateinit var scrollGalleryView: ScrollGalleryView
    private var textGallery :TextView? = null

    private var helper : Helper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery2)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        helper = Helper(this)
        network = NetworkManager(this)

        val intent = intent
        listCarImage =
                intent.getSerializableExtra(Key_Vehicles_Image) as ArrayList<CarImage>
        // -1 is both the default for a missing extra and the marker for no starting page; the
        // title and caption then stay unset until the user swipes.
        pos = intent.getIntExtra(Key_Taped_Position,-1)
        licensePlate = intent.getStringExtra(Key_License_Plate)
        textGallery = findViewById<TextView>(R.id.textView8)

        // The dialog is hidden in doFinally, so it closes on success, on error and on disposal
        // alike.
        showProgressDialog()
        network.getURLImage()
                .doFinally { showProgressDialog(false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("URL", it)
                    // Strip the first and last character surrounding the base URL
                    var subURL = it.substring(1, it.length - 1)
                    Log.d("SUBURL", subURL)

                    // The list keeps the order of listCarImage, so page n in the listener below
                    // maps to listCarImage[n].
                    val list = arrayListOf<MediaInfo>()
                    for (carImage in listCarImage) {
                        // Each URL is the trimmed base, a slash, then the image name; for example,
                        // base host/img and name a.jpg give host/img/a.jpg.
                        val s = subURL + "/" + carImage.image
                        list.add(MediaInfo.mediaLoader(
                                PicassoImageLoader(s)
                        ))
                        Log.d("Image Url",s)
                    }
                    // The view is looked up only after the URL arrives, so scrollGalleryView stays
                    // uninitialized when the request fails.
                    scrollGalleryView = findViewById<ScrollGalleryView>(R.id.scroll_gallery_view)
                    scrollGalleryView
                            .setThumbnailSize(100)
                            .setZoom(true)
                            .setFragmentManager(supportFragmentManager)
                            .addMedia(list)
                    // With pos 2 and five images, the title is the photo label, then 3/5, then the
                    // formatted plate text.
                    if(pos!= -1){
                        title = getString(R.string.photo)+
                                " ${pos+1}/${listCarImage.size} "+
                                getString(R.string.vehicle_plate,licensePlate)

                        scrollGalleryView.currentItem = pos
                        textGallery!!.text = "${helper!!.convertTime(listCarImage[pos].time)} ${listCarImage[pos].address}"
                    }
                    scrollGalleryView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                        ) {
                        }

                        // Shows the selected image's converted time and address, and renumbers the
                        // title with the 1-based position.
                        override fun onPageSelected(position: Int) {
                            textGallery!!.text = "${helper!!.convertTime(listCarImage[position].time)} ${listCarImage[position].address}"

                            title = getString(R.string.photo)+
                                    " ${position+1}/${listCarImage.size} "+
                                    getString(R.string.vehicle_plate,licensePlate)
                        }
                    })

                }, {
                    it.printStackTrace()
                    // On error the stack trace is printed and showMessageError is called; no
                    // gallery is built.
                    showMessageError(it)
                })
                .track(dispose)
    }

    private fun toBitmap(image: Int): Bitmap {
        return (resources.getDrawable(image) as BitmapDrawable).bitmap
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Up navigation closes the screen; every item is reported as handled because the
            // method always returns true.
            android.R.id.home -> finish()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing dispose disposes the subscriptions tracked into it, so their callbacks stop
        // after the activity is destroyed.
        dispose.clear()
    }
}
