/*
 * Maps each driver input error to the string resource shown to the user. The when covers every
 * case of the sealed class, so adding an InputError without a branch stops compilation.
 */
@file:JvmName("AddDriverModelKt")

package com.quatezo.tracking.ui.component.setting.driver.modify

import com.quatezo.tracking.R

fun AddDriverModel.InputError.toResStringError(): Int {
    return when (this) {
        is AddDriverModel.InputError.FullNameInvalid -> R.string.DriverFullNameInvalid
        is AddDriverModel.InputError.LicenseNoInvalid -> R.string.DriverLicenseNoInvalid
        is AddDriverModel.InputError.IssueDateInvalid -> R.string.LicenseDateOfIssueInvalid
        is AddDriverModel.InputError.ExpireDateInvalid -> R.string.LicenseExpiredDateInvlid
        is AddDriverModel.InputError.DriverExist -> R.string.DriverExist
        is AddDriverModel.InputError.CustomError -> R.string.ErrorUnknown
    }
}
