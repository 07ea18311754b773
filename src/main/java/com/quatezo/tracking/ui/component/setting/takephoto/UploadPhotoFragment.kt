/*
 * Screen for choosing a vehicle, taking up to six camera photos into a grid, and uploading them
 * with the device's location. initView sets up the toolbar and grid, then asks the view model for
 * vehicles. The dropdown is built when pSInitMenuDropDownLive emits, and picks go back through
 * onMenuItemSelected. chooseImages stores a FileProvider uri in `uri` before starting the camera,
 * and onActivityResult adds that uri to the adapter. attemptUploadImage checks the vehicle and
 * images, then getDeviceLocation fills lastKnowCurrentLocation before the callback uploads.
 */
package com.quatezo.tracking.ui.component.setting.takephoto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.location.LocationServices
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.setting.takephoto.adapter.UploadPhotoAdapter
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewWithSearch
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import es.dmoral.toasty.Toasty
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber
import java.io.File

/**
 * Acts as the dropdown's delegate. viewModel is assigned only in initializeViewModel, and reading
 * it before then throws because it is lateinit.
 */
class UploadPhotoFragment : BaseSupportFragment(), MenuDropDownViewDelegate {

    //region lateinit
    lateinit var viewModel: UploadPhotoViewModel

    /**
     * Created in initView, and it holds the only list of chosen photos. Click handlers and
     * observers that read mAdapter.data must not run before initView.
     */
    lateinit var mAdapter: UploadPhotoAdapter
    //endregion

    //region private fields
    override fun baseViewModel(): UploadPhotoViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.upload_photo_fragment

    /**
     * Content uri of the file the camera writes into. chooseImages sets it before launching the
     * capture, and onActivityResult reads it when the result arrives.
     */
    private var uri: Uri? = null
    //endregion

    //region lazy
    private val fusedLocationProviderClient by lazy {
        // Lazy, so activity!! is first evaluated inside getDeviceLocation. It throws if the
        // fragment is detached at that point.
        LocationServices.getFusedLocationProviderClient(activity!!)
    }

    /**
     * One RxPermissions instance serves both the location request and the storage or media
     * request.
     */
    private val rxPermissions by lazy {
        RxPermissions(this)
    }
    //endregion

    //region override function
    override fun initView() {
        requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft).toVisible()
        requireView().findViewById<ImageView>(R.id.ic_toolbar_logo).toGone()
        // The right toolbar label becomes the image-capture action.
        requireView().findViewById<TextView>(R.id.tvToolBaRight).text = resources.getText(R.string.ChooseImage)
        configureBackToPrevious(requireView().findViewById(R.id.imbToolBarLeft))
        requireView().findViewById<TextView>(R.id.tvToolBaRight).setOnClickListener {
            chooseImages()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnUploadData).setOnClickListener {
            attemptUploadImage()
        }
        requireView().findViewById<RecyclerView>(R.id.uploadPhotoRV).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The grid starts empty, and only onActivityResult adds items to it.
            mAdapter = UploadPhotoAdapter(mutableListOf())
            adapter = mAdapter
        }
        // The vehicle dropdown is not built here. It is built when pSInitMenuDropDownLive emits.
        viewModel.getUserVehicles()
    }

    /**
     * Stays false until the request in onResume emits. While false, getDeviceLocation skips the
     * lookup.
     */
    private var locationPermissionGranted = false
    /**
     * Filled by getDeviceLocation and cleared after each upload. An upload therefore never reuses
     * a fix from an earlier lookup.
     */
    var lastKnowCurrentLocation: Location? = null
    override fun onResume() {
        super.onResume()
        // Asked on every resume, so a permission the user grants in system settings takes effect
        // on return.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe({
                locationPermissionGranted = it
            }, Timber::e)
            .track(compositeDisposable)
    }

    /**
     * Checks run in order: vehicle, then photos, then location. The first failure shows its
     * message and stops the upload.
     */
    private fun attemptUploadImage() {
        if (viewModel.vehicleSelected == null) {
            Toasty.error(requireContext(),
                getString(R.string.error_choose_vehicle_first),
                Toast.LENGTH_LONG, true).show()
            return
        }
        if (mAdapter.data.isEmpty()) {
            Toasty.error(requireContext(),
                getString(R.string.error_choose_image_first),
                Toast.LENGTH_LONG, true).show()
            return
        }
        getDeviceLocation {
            // Null when permission is missing, both providers are off, or the lookup failed or
            // returned no fix. The dialog offers the system location settings.
            if (lastKnowCurrentLocation == null) {
                MaterialDialog(requireContext()).show {
                    message(R.string.error_unknow_locaiton)
                    positiveButton(R.string.GoToSetting)
                    negativeButton(R.string.Cancel)
                    cancelOnTouchOutside(false)
                    positiveButton {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
                return@getDeviceLocation
            }
            // Copied out before the field is reset on the next line.
            val latLng = lastKnowCurrentLocation!!.toLatLng()
            lastKnowCurrentLocation = null
            viewModel.uploadImages(requireContext(), mAdapter.data, latLng)
        }
    }

    //region MenuDropDownView Delegate
    private fun initMenuDropDownView() {
        // Does nothing until the view model has a vehicle list.
        if (viewModel.vehicleMenuList == null)
            return
        // Pairs the title view with the dropdown, and tapping the title toggles the menu.
        requireView().findViewById<MenuDropDownViewWithSearch>(R.id.menuDropDown)
            .pairWithView = requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle)
        requireView().findViewById<MenuDropDownViewWithSearch>(R.id.menuDropDown).delegate = this
        // Single selection, preselected at the index the view model suggests.
        requireView().findViewById<MenuDropDownViewWithSearch>(R.id.menuDropDown).configureDataMenu(
            viewModel.getDefaultIndexOfVehicleShouldSelect(),
            viewModel.vehicleMenuList!!, isMultipleSelect = false)
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).setOnClickListener {
            requireView().findViewById<MenuDropDownViewWithSearch>(R.id.menuDropDown).onMenuToggle()
        }
    }
    //endregion

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(UploadPhotoViewModel::class.java)
    }

    /**
     * Every subscription is tracked in compositeDisposable, and errors in the streams are only
     * logged.
     */
    override fun observeViewModel() {
        viewModel.errorLive
            .subscribe({
                Toasty.error(context!!, resources.getString(it.toMessageLocalized()), Toasty.LENGTH_LONG, true).show()
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.loadingLive
            .subscribe({
                // The loading view shows only on an empty grid, so thumbnails already added stay
                // visible.
                if (it && mAdapter.data.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_loading_view)
                }
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.pSLoadingBlockUI
            .subscribe({
                if (it) {
                    progressBar.show()
                }
                else {
                    progressBar.dismiss()
                }
            }, Timber::e)
            .track(compositeDisposable)

        // True shows a success dialog whose button pops this fragment. False shows an error toast.
        viewModel.pSUploadImagesStatus
            .subscribe({
                if (it) {
                    MaterialDialog(requireContext()).show {
                        message(R.string.upload_images_success)
                        positiveButton(R.string.Finish)
                        cancelOnTouchOutside(false)
                        positiveButton {
                            pop()
                        }
                    }
                }
                else
                    Toasty.error(requireContext(),
                        getString(R.string.upload_images_error),
                        Toasty.LENGTH_LONG, true).show()
            }, Timber::e).track(compositeDisposable)

        // Rebuilds the dropdown on each emission.
        viewModel.pSInitMenuDropDownLive
            .subscribe({
                initMenuDropDownView()
            }, Timber::e).track(compositeDisposable)
    }
    //endregion

    //region private function

    //region choose image
    private fun chooseImages() {
        // The check is "greater than 5", so capture is still allowed at 5 photos. For example,
        // with 5 the sixth photo can be taken, and with 6 the toast appears.
        if (mAdapter.data.size > 5) {
            Toasty.error(requireContext(), getString(R.string.error_choose_exceed_image_size), Toasty.LENGTH_LONG, true).show()
            return
        }
        val permissions = mutableListOf<String>()
        // API 33 and above asks for READ_MEDIA_IMAGES. Older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // RxPermissions emits true only when every requested permission is granted. On a denial
        // nothing happens.
        rxPermissions.request(*permissions.toTypedArray())
            .uiNetworkScheduler()
            .subscribe({ granted ->
                if (granted) {
                    // Create an image file name
                    val timeStamp: String = System.currentTimeMillis().toString()
                    // The photo is written to the shared public Pictures directory.
                    val storageDir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // createTempFile inserts random characters between the prefix and the suffix.
                    // Names stay unique even within the same millisecond.
                    val file =  File.createTempFile(
                        "JPEG_$timeStamp", /* prefix */
                        ".jpg", /* suffix */
                        storageDir /* directory */
                    )
                    val applicationName = requireContext().applicationContext.packageName
                    // The authority "<packageName>.provider" must match a FileProvider registered
                    // for the app, or getUriForFile throws.
                    uri = FileProvider.getUriForFile(requireContext(), "$applicationName.provider", file)
                    val photoPickerIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // With EXTRA_OUTPUT the camera writes the full image to uri. The result
                    // Intent's data is therefore never read.
                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE)
                }
            }, Timber::e)
            .track(compositeDisposable)
    }
    //endregion

    //region fragmentation handler

    override fun onSupportVisible() {
        // The bottom bar is hidden while this screen is visible and restored in onDestroy.
        super.onSupportVisible()
        (activity as MainActivity).setVisibilityBottomBar(false)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled captures, and the case where no uri was prepared.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && uri != null) {
            val timeStamp: Long = System.currentTimeMillis()
            // The timestamp records when the photo was added, not when the file was created.
            mAdapter.addData(UploadImageModel(uri!!, timeStamp))
        }
    }

    /**
     * Restores the bottom bar hidden in onSupportVisible, before super tears the fragment down.
     */
    override fun onDestroy() {
        (activity as MainActivity).setVisibilityBottomBar(true)
        super.onDestroy()
    }
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }
    //endregion

    override fun onMenuItemSelected(position: Int) {
        viewModel.onDidSelectedVehicle(position)
    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {

    }
    //endregion

    private fun isLocationEnable(): Boolean {
        // A provider whose check throws counts as disabled. The result is true if GPS or network
        // location is on.
        val lm = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
          // Do nothing
        }
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            // Do nothing
        }
        return gpsEnabled || networkEnabled
    }

    /**
     * Every branch, including both catch blocks, ends by calling callback. The upload decision is
     * therefore made by checking lastKnowCurrentLocation, not by whether the callback ran.
     */
    private fun getDeviceLocation(callback: () -> Unit) {
        try {
            /*
             * Get the best and most recent location of the device, which may be null in rare
             * cases when a location is not available.
             */
            if (locationPermissionGranted && isLocationEnable()) {
                val locationResult = fusedLocationProviderClient.lastLocation
                activity?.let {
                    // The listener is tied to the activity, so it runs on the activity's
                    // lifecycle.
                    locationResult.addOnCompleteListener(it) { task ->
                        if (task.isSuccessful) {
                            // Only a successful task writes the field, and its result may itself
                            // be null.
                            lastKnowCurrentLocation = task.result
                        }
                        callback()
                    }
                } ?: run {
                    callback()
                }
            } else {
                callback()
            }
        } catch (e: SecurityException) {
            Timber.e(e)
            callback()
        } catch (e: Exception) {
            e.printStackTrace()
            callback()
        }
    }

    companion object {
        /**
         * Tags the camera capture so onActivityResult can recognise its result.
         */
        private const val REQUEST_CODE_CHOOSE = 1994
        fun newInstance(): UploadPhotoFragment = UploadPhotoFragment()
    }
}
