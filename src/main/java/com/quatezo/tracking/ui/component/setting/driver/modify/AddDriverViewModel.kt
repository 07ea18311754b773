/*
 * Validates the add-driver form, sends a create request and reports the outcome through streams.
 * The screen sets issueDate and expireDate before calling submit. Submit checks the name, licence,
 * issue date and then the expiry date, and stops at the first failure with the matching InputError
 * on errorLive. On success, a Driver built from the typed values is emitted on
 * createDriverSuccess. A server "exists" answer becomes DriverExist, and any other refusal becomes
 * CustomError.
 */
package com.quatezo.tracking.ui.component.setting.driver.modify

import com.quatezo.tracking.data.remote.dto.request.UpsertDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.UpsertDriverResponse
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.driver.DriverUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class AddDriverViewModel @Inject constructor(
    val driverUseCase: DriverUseCase
) : BaseViewModel() {

    val createDriverSuccess by lazy { PublishSubject.create<Driver>() }

    var issueDate: Calendar? = null
    var expireDate: Calendar? = null

    /**
     * Builds text like year/month/day, a literal T, then 24-hour hours:minutes, using a fixed
     * US locale.
     */
    private val requestDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd'T'HH:mm", Locale.US)
    }

    fun submit(fullName: String, licenseNo: String) {
        if (validateFullName(fullName)) {
            errorLive.onNext(AddDriverModel.InputError.FullNameInvalid)
            return
        }
        if (validateLicenseNo(licenseNo)) {
            errorLive.onNext(AddDriverModel.InputError.LicenseNoInvalid)
            return
        }
        if (validateIssueDate()) {
            errorLive.onNext(AddDriverModel.InputError.IssueDateInvalid)
            return
        }
        if (validateExpireDate()) {
            errorLive.onNext(AddDriverModel.InputError.ExpireDateInvalid)
            return
        }
        loadingLive.onNext(true)
        val groupId = vcsTracking().user?.groupID ?: ""
        // A null DriverID marks a new driver. Both dates are non-null here because the checks
        // above return early when either is missing. CarLicenseNoDate carries the expiry date.
        val request = UpsertDriverRequest(
            DriverID = null,
            GroupID = groupId,
            DriverName = fullName,
            CarLicenseNo = licenseNo,
            CarLicenseNoDate = requestDateFormat.format(expireDate!!.time),
            DateOfIssue = requestDateFormat.format(issueDate!!.time)
        )
        driverUseCase.createDriver(request).uiNetworkScheduler().subscribe({
            // onResult runs before loading is cleared, so any result or error is emitted while the
            // indicator is still on.
            onResult(it, fullName, licenseNo)
            loadingLive.onNext(false)
        }, {
            errorLive.onNext(it)
            loadingLive.onNext(false)
        }).track(compositeDisposable)
    }

    private fun onResult(it: UpsertDriverResponse, fullName: String, licenseNo: String) {
        // isSuccess is checked first, so a response flagged as both successful and existing counts
        // as a success.
        if (it.isSuccess) {
            // A missing or non-numeric itemId gives a driver ID of 0.
            createDriverSuccess.onNext(
                Driver(
                    driverID = it.itemId?.toIntOrNull() ?: 0,
                    driverName = fullName,
                    carLicenseNo = licenseNo
                )
            )
        } else if (it.isExist) {
            errorLive.onNext(AddDriverModel.InputError.DriverExist)
        } else {
            errorLive.onNext(AddDriverModel.InputError.CustomError)
        }
    }

    /**
     * Returns true when the name is invalid: empty, shorter than 6 characters, or with no space
     * splitting it into at least two parts. For example, "Ann Lee" passes and "Annabel" fails.
     */
    private fun validateFullName(fullName: String): Boolean {
        return when {
            fullName.isEmpty() -> true
            fullName.length < 6 -> true
            fullName.split(" ").size < 2 -> true
            else -> false
        }
    }

    /**
     * Returns true when the licence number is empty or shorter than 6 characters.
     */
    private fun validateLicenseNo(licenseNo: String): Boolean {
        return when {
            licenseNo.isEmpty() -> true
            licenseNo.length < 6 -> true
            else -> false
        }
    }

    /**
     * Returns true when no issue date is picked or when it lies after the current moment. An
     * earlier time on the current day passes.
     */
    private fun validateIssueDate(): Boolean {
        return when {
            issueDate == null -> true
            issueDate!!.timeInMillis > Calendar.getInstance().timeInMillis -> true
            else -> false
        }
    }

    /**
     * Returns true when no expiry is picked or when it falls before the issue date. Equal instants
     * pass, and with no issue date only the null check applies.
     */
    private fun validateExpireDate(): Boolean {
        return when {
            expireDate == null -> true
            issueDate != null && expireDate!!.timeInMillis < issueDate!!.timeInMillis -> true
            else -> false
        }
    }
}
