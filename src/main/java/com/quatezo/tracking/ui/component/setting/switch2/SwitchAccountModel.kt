/*
 * Presents a stored account as a row in the shared common cell list. Its title is read from
 * userName, and each row shows the account icon and a right arrow.
 */
package com.quatezo.tracking.ui.component.setting.switch2

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.commons.CommonCellData1

class SwitchAccountModel {
    data class Account(val userName: String) : CommonCellData1 {
        override val title: String
            get() = userName
        override val image: Int
            get() = R.drawable.ic_account_outline
        override val isShowArrowRight: Boolean
            get() = true
    }
}
