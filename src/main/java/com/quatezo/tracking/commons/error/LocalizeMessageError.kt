/*
 * Implementers supply their message as an Int through resMessage.
 */
package com.quatezo.tracking.commons.error

interface LocalizeMessageError {
    fun resMessage(): Int
}
