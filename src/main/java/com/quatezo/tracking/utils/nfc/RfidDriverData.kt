package com.quatezo.tracking.utils.nfc

import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.utils.extension.removeAccent

/**
 * The driver as written to an RFID card, in 4-byte blocks from block 0:
 * "<licence no>|<driver name>|<driver id>" in ASCII, then a 0 byte, zero-padded to a whole block.
 * Accents are removed first; other non-ASCII characters become '?'.
 */
class RfidDriverData(private val driver: Driver) {

    /**
     * Null when the driver has no licence number, which the card must carry.
     */
    fun toRfidData(): List<ByteArray>? {
        val licenseNo = driver.carLicenseNo?.takeIf { it.isNotBlank() } ?: return null
        val text = "${licenseNo.trim()}|${driver.driverName?.trim().orEmpty()}|${driver.driverID}".removeAccent()
        val bytes = text.toByteArray(Charsets.US_ASCII) + 0.toByte()
        val padded = bytes.copyOf((bytes.size + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE)
        return padded.toList().chunked(BLOCK_SIZE) { it.toByteArray() }
    }

    companion object {
        const val BLOCK_SIZE = 4
    }
}
