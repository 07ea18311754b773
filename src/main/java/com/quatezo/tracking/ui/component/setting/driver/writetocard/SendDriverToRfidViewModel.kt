/*
 * Writes the selected driver's data to an ISO 15693 (NfcV) RFID tag when an NFC intent arrives,
 * and reports the outcome through subjects the screen observes. connectAndWriteNFCFromIntent
 * filters the intent action and runs writeDataToRfid through an Observable on the
 * uiNetworkScheduler. writeDataToRfid checks the tag, connects, writes one block per data chunk
 * and emits either psPairSuccess or an errorPair message. loadingLive is turned on at the start
 * and off on every exit path, and isWritingData drops taps that arrive while a write is running.
 */
package com.quatezo.tracking.ui.component.setting.driver.writetocard

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcV
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.usecase.driver.DriverUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import com.quatezo.tracking.utils.nfc.NfcIso15693
import com.quatezo.tracking.utils.nfc.RfidDriverData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class SendDriverToRfidViewModel @Inject constructor(val driverUseCase: DriverUseCase) :
    BaseViewModel() {
    /**
     * Must be assigned before a tag is written, because RfidDriverData is built from it.
     */
    lateinit var driver: Driver
    lateinit var vehicle: VehicleStatus
    val errorPair by lazy { PublishSubject.create<String>() }
    val psPairSuccess by lazy { PublishSubject.create<Boolean>() }
    /**
     * Only the failure paths set this back to false, so after a successful write later taps return
     * early.
     */
    private var isWritingData = false

    fun connectAndWriteNFCFromIntent(context: Context, intent: Intent) {
        when (intent.action) {
            NfcAdapter.ACTION_TAG_DISCOVERED,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            NfcAdapter.ACTION_NDEF_DISCOVERED -> {
                // writeDataToRfid catches every Throwable itself, so Timber::e sees only errors
                // from outside that method.
                Observable.fromCallable {
                    writeDataToRfid(context, intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG))
                }
                    .uiNetworkScheduler()
                    .subscribe({ }, Timber::e).track(compositeDisposable)
            }
            else -> {
                //ignore
            }
        }
    }

    /**
     * Failures are reported as messages on errorPair rather than thrown, including a driver that
     * was never assigned.
     */
    private fun writeDataToRfid(context: Context, myTag: Tag?) {
        if (isWritingData) {
            return
        }
        isWritingData = true
        loadingLive.onNext(true)
        try {
            if (myTag == null) {
                isWritingData = false
                errorPair.onNext(
                    context.getString(R.string.RifdNotSupport)
                )
                loadingLive.onNext(false)
                return
            }
            // NfcV.get returns null when the tag does not support NfcV, which is treated the same
            // as a missing tag.
            val tech: NfcV? = NfcV.get(myTag)
            if (tech == null) {
                isWritingData = false
                errorPair.onNext(
                    context.getString(R.string.RifdNotSupport)
                )
                loadingLive.onNext(false)
                return
            }

            //1. connect
            val writer = NfcIso15693(myTag)
            writer.connect()

            //2. iso15693 rfid writing
            val rfidData = RfidDriverData(driver)
            // Stays false if toRfidData returns an empty list, so writing zero blocks counts as a
            // failure.
            var isSuccess = false
            // writeSingleBlock is called before the && check, so every block is written even after
            // an earlier one fails, and one failure keeps the result false. For example, results
            // true, false, true give true, then false, then false.
            rfidData.toRfidData()?.forEachIndexed { index, data ->
                isSuccess = writer.writeSingleBlock(index, data) && (index == 0 || isSuccess)
            } ?: run {
                // This is caught below, so the user sees WriteRfidError with the message "rfidData
                // is null".
                throw NullPointerException("rfidData is null")
            }

            if (isSuccess) {
                psPairSuccess.onNext(true)
                loadingLive.onNext(false)
            } else {
                isWritingData = false
                errorPair.onNext(
                    context.getString(R.string.WriteRfidError, "----")
                )
                loadingLive.onNext(false)
            }

        } catch (e: Throwable) {
            errorPair.onNext(context.getString(R.string.WriteRfidError, e.message))
            isWritingData = false
            loadingLive.onNext(false)
        }
    }
}
