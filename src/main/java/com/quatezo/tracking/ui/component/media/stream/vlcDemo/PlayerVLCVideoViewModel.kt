/*
 * Empty injectable view model for the VLC stream fragment.
 */
package com.quatezo.tracking.ui.component.media.stream.vlcDemo

import com.quatezo.tracking.ui.base.BaseViewModel

import javax.inject.Inject

class PlayerVLCVideoViewModel @Inject constructor(
) : BaseViewModel() {

}
