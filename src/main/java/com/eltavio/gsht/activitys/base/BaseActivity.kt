/*
 * Gives subclassed activities one blocking loading dialog, built only on first use, and a short
 * error toast.
 */
package com.eltavio.gsht.activitys.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import com.eltavio.gsht.R

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    //show loading
    private val progressDialog by lazy {
        // Built on first access, when the activity context is ready; since it is not cancelable,
        // the back key cannot close it and only showProgressDialog(false) does.
        val dialog = ProgressDialog(this)
        dialog.setTitle(getString(R.string.load_data))
        dialog.setCancelable(false)
        dialog.setMessage(getString(R.string.pls_wait))
        dialog
    }
    fun showProgressDialog(isShow: Boolean = true) {
        // The isShowing checks turn repeated calls with the same flag into no-ops.
        if (isShow && !progressDialog.isShowing){
            progressDialog.show()
        }else if (!isShow && progressDialog.isShowing){
            progressDialog.dismiss()
        }
    }

    //show message error
    fun showMessageError(throwable: Throwable?) {
        // The toast text is the same whatever throwable is passed.
        Toast.makeText(baseContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
    }
}
