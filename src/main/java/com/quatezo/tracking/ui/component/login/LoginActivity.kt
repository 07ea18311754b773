/*
 * A login screen that sends credentials, suggestion picks and language changes to an injected
 * LoginViewModel and reacts to the streams it exposes. observeViewModel subscribes to the loading,
 * error, keyboard, success, language and password-completion streams, and each subscription is
 * tracked in compositeDisposable. initView wires the login button, the customer-care links, the
 * language button and the username autocomplete. A successful login opens MainActivity, and a
 * language change restarts from SplashActivity; both then finish this screen.
 */
package com.quatezo.tracking.ui.component.login

import android.Manifest
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import com.androidadvance.topsnackbar.TSnackbar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.commons.error.LocalizeMessageError
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.BaseActivity
import com.quatezo.tracking.ui.base.requestNotificationPermission
import com.quatezo.tracking.ui.base.showErrorMessage
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.splash.SplashActivity
import com.quatezo.tracking.utils.extension.hideKeyboard
import com.quatezo.tracking.utils.extension.makeCallAction
import com.quatezo.tracking.utils.extension.openWeb
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.LanguageView
import kotlinx.android.synthetic.main.login_activity.*
import org.jetbrains.anko.startActivity
import timber.log.Timber
import javax.inject.Inject

class LoginActivity : BaseActivity(), View.OnClickListener, LanguageView.CallBackProtocol {
    @Inject
    lateinit var viewModel: LoginViewModel
    /**
     * The dialog is built on the first access. The isShowing checks in observeViewModel stop
     * repeated true or false values from showing or dismissing it twice.
     */
    private val progressBar by lazy {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.PleaseWait))
        progressDialog
    }
    override fun getLayoutId(): Int = R.layout.login_activity
    private val rxPermissions by lazy { RxPermissions(this) }

    override fun initializeViewModel() {
        // Reading viewModel::class.java touches the lateinit field, so injection must already have
        // set it, or an UninitializedPropertyAccessException is thrown. The factory result then
        // replaces the injected instance.
        viewModel = viewModelFactory.create(viewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.loadingLive.subscribe({ isLoading ->
            if (isLoading && !progressBar.isShowing) {
                progressBar.show()
            } else if (!isLoading && progressBar.isShowing) {
                progressBar.dismiss()
            }
        }, Timber::e).track(compositeDisposable)

        viewModel.errorLive.subscribe({
            // Both branches produce a string resource id for getString: LocalizeMessageError
            // supplies its own, and any other error maps through toMessageLocalized.
            val messageErrorRes = if (it is LocalizeMessageError) {
                it.resMessage()
            } else {
                it.toMessageLocalized()
            }
            // The snackbar is kept so that the next login tap can dismiss it.
            snackBarTop = showErrorMessage(
                getString(messageErrorRes),
                getString(R.string.Close),
                true
            )
        }, Timber::e).track(compositeDisposable)

        viewModel.hideKeyBoardLive.subscribe({
            edtPassword.hideKeyboard()
            edtUsername.hideKeyboard()
        }, Timber::e).track(compositeDisposable)

        viewModel.loginSuccessfulLive.subscribe({
            startActivity<MainActivity>()
            // Finishing removes the login screen from the back stack.
            finish()
        }, Timber::e).track(compositeDisposable)

        viewModel.changedLanguageSuccess.subscribe({
            startActivity<SplashActivity>()
            finish()
        }, Timber::e).track(compositeDisposable)

        viewModel.completePasswordLive.subscribe({
            // The emitted value overwrites whatever is in the password field, and the keyboard is
            // then hidden for both fields.
            edtPassword.setText(it)
            edtPassword.hideKeyboard()
            edtUsername.hideKeyboard()
        }, Timber::e).track(compositeDisposable)
    }

    override fun initView() {
        // When isPrefixWinca is true, the whole block is hidden and no click listeners are
        // attached, including the one for tvOpenZaloApp, so onClick gets none of these taps.
        if (vcsTracking().isPrefixWinca(this)) {
            val container = rlCustomerCare
            container.toGone()
        } else {
            tvCustomerCareNorth.setOnClickListener(this)
            tvCustomerCareMiddle.setOnClickListener(this)
            tvCustomerCareSouth.setOnClickListener(this)
            tvCustomerCareWebsite.setOnClickListener(this)
            tvCustomerCareEmail.setOnClickListener(this)
            tvOpenZaloApp.setOnClickListener(this)
        }
        // A blank string resource hides its support row; the Zalo link below follows the same
        // rule.
        parentSupportItem2.visibility = if (getString(R.string.support_care_middle).isNotBlank()) {
            View.VISIBLE
        } else View.GONE
        parentSupportItem3.visibility = if (getString(R.string.support_care_south).isNotBlank()) {
            View.VISIBLE
        } else View.GONE

        tvOpenZaloApp.visibility = if (getString(R.string.zalo_support_link).isBlank()) {
            View.GONE
        } else View.VISIBLE
        // Any error snackbar is dismissed before a new attempt. The username and password are
        // passed untrimmed.
        btnLogin.setOnClickListener {
            snackBarTop?.dismiss()
            val username = edtUsername.text.toString()
            val password = edtPassword.text.toString()
            viewModel.login(username, password)
        }
        // Done on the password keyboard takes the same path as tapping login. Returning true
        // consumes the event, and other actions return false and fall through.
        edtPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    btnLogin.performClick()
                    true
                }
                else -> false
            }
        }
        btnLanguage.apply {
            updateLanguageType(vcsTracking().appLanguageType)
            setCallBack(this@LoginActivity)
        }
        initSuggestion()
        // The permission request runs each time initView runs, and its subscription is tracked
        // with the others.
        requestNotificationPermission(rxPermissions, compositeDisposable)
    }

    private fun initSuggestion() {
        val suggestions = viewModel.listAccountRecommended
        // With a threshold of 1, suggestions appear after the first typed character. A picked item
        // goes to onItemRecommendedSelected, and getItem is asserted non-null.
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions)
        edtUsername.apply {
            setOnItemClickListener { _, _, position, _ ->
                viewModel.onItemRecommendedSelected(adapter.getItem(position)!!)
            }
            setThreshold(1)
            setAdapter(adapter)
        }
    }

    private var snackBarTop: TSnackbar? = null

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            com.eltavio.gsht.R.id.tvCustomerCareNorth,
            com.eltavio.gsht.R.id.tvCustomerCareMiddle,
            com.eltavio.gsht.R.id.tvCustomerCareSouth -> {
                // The row's displayed text is used as the number, so its formatting comes from the
                // layout text.
                val phoneNumber = (v as TextView).text.toString()
                callToCustomerCare(phoneNumber)
            }
            com.eltavio.gsht.R.id.tvCustomerCareWebsite -> {
                openWeb((v as TextView).text.toString())
            }
            com.eltavio.gsht.R.id.tvOpenZaloApp -> {
                openWeb(getString(R.string.zalo_support_link))
            }
            com.eltavio.gsht.R.id.tvCustomerCareEmail -> {
                val email = (v as TextView).text.toString().trim()
                // When no app handles mailto, the exception is only logged and the user sees
                // nothing.
                try {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
        }
    }

    private fun callToCustomerCare(phoneOrigin: String) {
        // Strip dots and spaces so the dialer receives a plain number
        val pn = phoneOrigin.trim().replace(".", "").replace(" ", "")
        // For example, " 0283.123 456 " becomes "0283123456". CALL_PHONE is requested on every
        // tap, and if it is denied, no call is made.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe({
            if (it) {
                makeCallAction(pn)
            }
        }, Timber::e).track(compositeDisposable)
    }

    /**
     * LanguageView calls this; the result comes back through changedLanguageSuccess in
     * observeViewModel.
     */
    override fun onLanguageChanged(languageType: LanguageType) {
        viewModel.setAppLanguage(languageType)
    }
}
