/*
 * Groups the add-driver form's input errors as Throwable objects, so they can be pushed through
 * the same error stream as network failures.
 */
package com.quatezo.tracking.ui.component.setting.driver.modify

class AddDriverModel {

    sealed class InputError : Throwable() {
        object FullNameInvalid : InputError()
        object LicenseNoInvalid : InputError()
        object IssueDateInvalid : InputError()
        object ExpireDateInvalid : InputError()
        object DriverExist: InputError()
        object CustomError: InputError()
    }

}
