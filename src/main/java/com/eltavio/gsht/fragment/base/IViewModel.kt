/*
 * Callbacks a view implements to report errors and toggle loading.
 */
package com.eltavio.gsht.fragment.base

interface IViewModel {
    fun showErrors(error: Throwable?)
    fun showLoading(isShow: Boolean)
}
