package com.quatezo.tracking.utils.nfc

import android.nfc.Tag
import android.nfc.tech.NfcV

/**
 * Writes an ISO 15693 (NFC-V) tag block by block. Throws IllegalArgumentException when the tag is
 * not NFC-V.
 */
class NfcIso15693(private val tag: Tag) {

    private val nfcV: NfcV = NfcV.get(tag) ?: throw IllegalArgumentException("Tag is not ISO 15693")

    fun connect() {
        if (!nfcV.isConnected) nfcV.connect()
    }

    /**
     * Sends WRITE SINGLE BLOCK (0x21) addressed to this tag: flags 0x22 (high data rate,
     * addressed), the command, the 8-byte UID, the block number and the block's bytes. The tag
     * answers with a flags byte, 0 meaning success. I/O errors propagate as IOException.
     */
    fun writeSingleBlock(blockNumber: Int, data: ByteArray): Boolean {
        val command = byteArrayOf(0x22, 0x21) + tag.id + byteArrayOf(blockNumber.toByte()) + data
        val response = nfcV.transceive(command)
        return response.isNotEmpty() && response[0] == 0.toByte()
    }
}
