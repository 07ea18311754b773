/*
 * Reports an asynchronous outcome: untyped data on success, an Error on failure.
 */
package com.quatezo.tracking.ui.base.listeners

interface BaseCallback {

    fun onSuccess(data: Any?)

    fun onFail(error: Error)

}
