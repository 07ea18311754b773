/*
 * Lets the user write a driver, chosen together with a vehicle, to an RFID card over NFC.
 * newInstance puts both into the arguments, initializeViewModel copies them into the view model,
 * and initView shows the driver name, licence number and plate. While the screen is visible it
 * holds NFC foreground dispatch, so tag intents reach the running activity; onNewIntent passes
 * them to the view model. The view model reports loading, an error text or success, and on success
 * the screen closes.
 */
package com.quatezo.tracking.ui.component.setting.driver.writetocard

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

/**
 * Shows the driver to write and waits for an RFID card. While the screen is visible, NFC tags are
 * dispatched to MainActivity, which hands the intent to onNewIntent here.
 */
class SendDriverToRfidFragment : BaseSupportFragment() {

    companion object {
        private const val KEY_DRIVER = "SendDriverToRfidFragment_driver"
        private const val KEY_VEHICLE = "SendDriverToRfidFragment_vehicle"

        fun newInstance(driver: Driver, vehicle: VehicleStatus): SendDriverToRfidFragment {
            return SendDriverToRfidFragment().apply {
                arguments = Bundle().apply {
                    // Driver goes in as Serializable and VehicleStatus as Parcelable, so
                    // initializeViewModel must read each with the matching getter.
                    putSerializable(KEY_DRIVER, driver)
                    putParcelable(KEY_VEHICLE, vehicle)
                }
            }
        }
    }

    /**
     * Read by initView, observeViewModel and onNewIntent. If any of them runs before
     * initializeViewModel, it throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SendDriverToRfidViewModel

    override fun getLayoutId(): Int = R.layout.send_driver_to_rfid_fragment

    /**
     * Hands the same view model to the base class, which clears it when the fragment is destroyed.
     */
    override fun baseViewModel(): BaseViewModel = viewModel

    override fun initializeViewModel() {
        // The factory is called directly, not through a ViewModelProvider, so each call builds a
        // new view model that is not kept across a configuration change.
        viewModel = viewModelFactory.create(SendDriverToRfidViewModel::class.java)
        viewModel.driver = requireArguments().getSerializable(KEY_DRIVER) as Driver
        // The !! throws if the vehicle argument is missing; newInstance always sets it.
        viewModel.vehicle = requireArguments().getParcelable(KEY_VEHICLE)!!
    }

    override fun initView() {
        configureBackToPrevious(requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft)!!)
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle)!!.run {
            // The title bar shows a fixed DriverLogin text with its dropdown arrow hidden.
            imgDropDown.toGone()
            tvTitle.text = getString(R.string.DriverLogin)
        }
        requireView().findViewById<TextView>(R.id.tvDriverName)!!.text = viewModel.driver.driverName
        requireView().findViewById<TextView>(R.id.tvLicenseNo)!!.text = viewModel.driver.carLicenseNo
        requireView().findViewById<TextView>(R.id.tvCarPlate)!!.text = viewModel.vehicle.carPlate
    }

    override fun observeViewModel() {
        // The view model emits from its worker thread, so everything is moved to the main thread.
        viewModel.loadingLive.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // true shows the progress dialog, and false dismisses it.
            if (it) progressBar.show() else progressBar.dismiss()
        }, Timber::e).track(compositeDisposable)

        viewModel.errorPair.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Each emitted text is shown as a long error toast; the screen stays open, so the user
            // can try another card.
            Toasty.error(requireContext(), it, Toast.LENGTH_LONG).show()
        }, Timber::e).track(compositeDisposable)

        viewModel.psPairSuccess.observeOn(AndroidSchedulers.mainThread()).subscribe({
            Toasty.success(requireContext(), getString(R.string.WriteRfidSuccess), Toast.LENGTH_LONG).show()
            // After the success toast, pop() leaves this screen.
            pop()
        }, Timber::e).track(compositeDisposable)
    }

    fun onNewIntent(intent: Intent?) {
        // A null intent is ignored.
        intent ?: return
        viewModel.connectAndWriteNFCFromIntent(requireContext(), intent)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (activity as MainActivity).setVisibilityBottomBar(false)
        // The NFC setup below needs an activity; without one it stops here.
        val activity = activity ?: return
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        // getDefaultAdapter returns null on devices without NFC, and isEnabled is false when NFC
        // is off. Both cases only show a warning, and no dispatch is taken.
        if (adapter == null || !adapter.isEnabled) {
            Toasty.warning(activity, getString(R.string.NfcNotAvailable), Toast.LENGTH_LONG).show()
            return
        }
        // The intent must stay mutable so the system can add the discovered tag to it.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        // The intent targets the current activity class with SINGLE_TOP, so a tag reaches the
        // existing instance through onNewIntent instead of starting a new one.
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags
        )
        // Null filters and tech lists dispatch every tag to this activity. A failure, such as
        // enabling it outside the resumed state, is only logged.
        runCatching { adapter.enableForegroundDispatch(activity, pendingIntent, null, null) }.onFailure(Timber::e)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Dispatch is released as soon as the screen is hidden, so other screens stop receiving
        // tag intents; a failure is only logged.
        activity?.let { activity ->
            runCatching { NfcAdapter.getDefaultAdapter(activity)?.disableForegroundDispatch(activity) }
                .onFailure(Timber::e)
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Uses horizontal slide transitions for entering and leaving this screen.
        return DefaultHorizontalAnimator()
    }
}
