/*
 * Empty view model for the menu screen; it adds nothing to BaseViewModel.
 */
package com.quatezo.tracking.ui.component.tripsreport.home

import com.quatezo.tracking.ui.base.BaseViewModel
import javax.inject.Inject

class MenuTripAndReportViewModel @Inject constructor(): BaseViewModel() {

}
