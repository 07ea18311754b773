@file:JvmName("VLCPlayerViewKt")

package com.quatezo.tracking.ui.component.media.stream.vlc

import org.videolan.libvlc.interfaces.AbstractVLCEvent

// Event types that change the player's play state
internal fun AbstractVLCEvent.playStateChange(): Boolean {
    // Only these six event codes count; every other type returns false.
    return type == 259 || type == 262
            || type == 261 || type == 260
            || type == 266 || type == 258
}
