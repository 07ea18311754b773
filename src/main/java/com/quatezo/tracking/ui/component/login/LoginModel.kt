/*
 * Groups the login screen's nested types: a screen enum, three errors that each map to a string
 * resource through LocalizeMessageError, and plain data holders for requests and options.
 */
package com.quatezo.tracking.ui.component.login

import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.LocalizeMessageError

class LoginModel {


    enum class ScreenType {
        Main,
        Login
    }

    /**
     * LoginViewModel emits this in place of the raw error when a login failure is an
     * authentication-incorrect error.
     */
    class AuthenIncorrect : Error(), LocalizeMessageError {
        override fun resMessage(): Int = R.string.UserOrPasswordIncorrect
    }

    class UserNameEmpty : Error(), LocalizeMessageError {
        override fun resMessage(): Int = R.string.UserNameEmpty
    }

    class PasswordEmpty : Error(), LocalizeMessageError {
        override fun resMessage(): Int = R.string.PasswordEmpty
    }

    data class VehiclesRequest(
        val userID: Int,
        val groupID: String,
        val userType: Int
    )

    data class UserPermissionRequest(
        val userID : Int,
        val Type : Int
    )

    data class Option(
        val code : String
    )
}
