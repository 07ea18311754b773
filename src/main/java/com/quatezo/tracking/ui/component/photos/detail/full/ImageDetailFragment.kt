/*
 * Shows one photo full screen in a zoomable view, with a caption built from its description and
 * address, and offers download and share buttons. The photo and a plate string come in as fragment
 * arguments through newInstance, are read in onCreate, and are saved and restored across state
 * changes so loadView can bind them again. The view model is created in onCreate, before any view
 * exists. onCreateView subscribes to its error, loading and share-link streams and gathers those
 * subscriptions in one container that onDestroy clears. Download and share act only when the host
 * is MainActivity; sharing asks the view model for a link and opens a chooser when the link
 * arrives.
 */
package com.quatezo.tracking.ui.component.photos.detail.full

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.ViewModelFactory
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.utils.extension.track

import dagger.android.support.AndroidSupportInjection

import es.dmoral.toasty.Toasty

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class ImageDetailFragment : Fragment() {

    companion object {
        /**
         * These keys serve both the arguments bundle and the saved-state bundle, so the same reads
         * work for either source.
         */
        private const val KET_PASS = "ImageDetailFragment_pass_data"
        private const val KET_PLATE = "ImageDetailFragment_data_plate"

        /**
         * The plate may be null; download and share both substitute an empty string for it.
         */
        fun newInstance(data: PhotosModel.PhotoSource, plate: String?): ImageDetailFragment =
                ImageDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(KET_PASS, data)
                        putString(KET_PLATE, plate)
                    }
                }
    }

    lateinit var viewModel: ImageDetailViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so a context is needed only when loading first emits true; the single dialog is then
     * reused for every show and dismiss.
     */
    private val progressBar: ProgressDialog by lazy {
        return@lazy ProgressDialog(context!!).apply {
            setMessage(getString(R.string.PleaseWait))
        }
    }
    private val compositeDisposable = CompositeDisposable()
    private lateinit var sourceData: PhotosModel.PhotoSource
    private lateinit var tvDescription: TextView
    lateinit var imageView: PhotoView
    private lateinit var imbDownload: ImageButton
    private lateinit var imbDownShare: ImageButton
    private var currentPlate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before initViewModel, which reads the lateinit factory and would
        // throw if it were still unset.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        initViewModel()
        // The non-null assertion throws if the fragment was built without the photo argument that
        // newInstance supplies.
        sourceData = arguments?.getParcelable(KET_PASS)!!
        currentPlate = arguments?.getString(KET_PLATE)
    }

    private fun initViewModel() {
        this.viewModel = this.viewModelFactory.create(ImageDetailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.image_detail_fragment, container, false)
        imageView = rootView.findViewById(R.id.imageView)
        imbDownload = rootView.findViewById(R.id.imbDownload)
        imbDownShare = rootView.findViewById(R.id.imbShare)
        imageView.run {
            isZoomable = true
            minimumScale = 1f
            maximumScale = 2f
        }
        tvDescription = rootView.findViewById(R.id.tvDescription)
        // loadView reads the views and sourceData, so it must run after the findViewById calls
        // above.
        loadView()
        observerViewModel()
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids an uninitialized-property exception if state is saved before sourceData
        // has been assigned.
        if (this::sourceData.isInitialized) {
            outState.run {
                putParcelable(KET_PASS, sourceData)
                putString(KET_PLATE, currentPlate)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores only when the saved bundle holds a photo, then runs loadView again to rebind
        // the caption, the image and the click listeners.
        if (savedInstanceState?.getParcelable<PhotosModel.PhotoSource>(KET_PASS) != null) {
            sourceData = savedInstanceState.getParcelable(KET_PASS)!!
            currentPlate = savedInstanceState.getString(KET_PLATE)
            loadView()
        }
    }

    private fun loadView() {
        // Prefers fullDescription and falls back to description; for example, description "Parked"
        // with address "A" gives "Parked. A".
        tvDescription.text = StringBuilder().append(sourceData.fullDescription
                ?: sourceData.description).append(". ").append(sourceData.address).toString()
        Glide.with(context!!)
                .load(sourceData.url)
                .placeholder(R.drawable.ic_image_place_holder)
                .into(imageView)

        imbDownload.setOnClickListener { onDownloadingImage() }
        imbDownShare.setOnClickListener { performSharing() }
    }

    private fun observerViewModel() {
        // Any error value shows the same generic toast; Timber::e logs failures of the stream
        // itself.
        this.viewModel.errorLive
                .subscribe({
                    Toasty.error(context!!, R.string.ErrorUnknown, Toast.LENGTH_LONG).show()
                }, Timber::e)
                .track(compositeDisposable)

        this.viewModel.loadingLive
                .subscribe({ show ->
                    if (show) progressBar.show() else progressBar.dismiss()
                }, Timber::e)
                .track(compositeDisposable)

        this.viewModel.psUrlSharing
                .subscribe(this::onShareLink, Timber::e)
                .track(compositeDisposable)
    }

    private fun onDownloadingImage() {
        // Look up the car id of the vehicle matching the current plate
        val carId = vcsTracking()
                .vehicles
                .firstOrNull { it.carPlate == currentPlate }
                ?.carID
        (activity as? MainActivity)?.attemptDownloadPhoto(carId.toString(), currentPlate
                ?: "", sourceData)
    }

    private fun performSharing() {
        if (activity is MainActivity) {
            // This is the first of two steps: the view model emits the link on psUrlSharing, and
            // onShareLink consumes it.
            viewModel.onSharing(sourceData.url)
        }
    }

    private fun onShareLink(linkShare: String) {
        if (activity is MainActivity) {
            val desc = sourceData.fullDescription
                    ?: sourceData.description
            // The format arguments are, in order, the plate, the description, the address and the
            // link.
            val message = getString(R.string.ShareImageDescription, currentPlate
                    ?: "", desc, sourceData.address, linkShare)

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
            }
            // A null title gives the system chooser no custom heading.
            startActivity(Intent.createChooser(intent, null))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onCleared()
        // clear() disposes every tracked subscription but leaves the container itself usable.
        compositeDisposable.clear()
    }
}
