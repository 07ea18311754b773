/*
 * Builds the settings screen: a greeting header, a language picker and a list of setting rows
 * loaded from SettingViewModel. Each row's type picks a navigation, dialog, phone call or web
 * link. observeViewModel turns view-model streams (loading, password-change result, errors,
 * language change) into a progress display, toasts and an activity restart. The lateinit viewModel
 * must be created by initializeViewModel before initView or observeViewModel read it. Every
 * subscription is added to compositeDisposable through track, and the adapter exists only after
 * the option list has arrived.
 */
package com.quatezo.tracking.ui.component.setting.main

import android.Manifest
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.BuildConfig
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.commons.error.isAuthenticationIncorrect
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.data.remote.dto.isCanBeChangePassword
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment
import com.quatezo.tracking.ui.component.login.LoginActivity
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversFragment
import com.quatezo.tracking.ui.component.setting.guide.GuideAppFragment
import com.quatezo.tracking.ui.component.setting.main.adapter.SettingAdapter
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingFragment
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountFragment
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoFragment
import com.quatezo.tracking.utils.extension.AppFontType
import com.quatezo.tracking.utils.extension.LocaleExt
import com.quatezo.tracking.utils.extension.applyFont
import com.quatezo.tracking.utils.extension.makeCallAction
import com.quatezo.tracking.utils.extension.openWeb
import com.quatezo.tracking.utils.extension.setAppLanguage
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.LanguageView
import es.dmoral.toasty.Toasty
import me.yokeyword.fragmentation.ISupportFragment
import org.jetbrains.anko.startActivity
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date

class SettingFragment : BaseSupportFragment(), LanguageView.CallBackProtocol {

    companion object {
        fun newInstance() = SettingFragment()
    }

    /**
     * Lazy, so the RxPermissions helper is built from the host activity only on the first call
     * request; requireActivity throws if the fragment is detached at that moment.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(requireActivity()) }

    /**
     * Two-digit day and full month name in the LocaleExt.VN locale; used only to print the build
     * date in the version footer.
     */
    private val dateFormat by lazy { SimpleDateFormat("dd-MMMM", LocaleExt.VN) }

    /**
     * Accessing this before initializeViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingViewModel
    override fun getLayoutId(): Int = R.layout.setting_fragment

    override fun baseViewModel(): BaseViewModel = viewModel

    /**
     * Assigned only inside the option-list success callback; the click handler and
     * attachVersionAppToBottomView both rely on it already being set.
     */
    private lateinit var mAdapter: SettingAdapter
    override fun initView() {
        val btnLanguage = requireView().findViewById<LanguageView>(R.id.btnLanguage)
        btnLanguage.updateLanguageType(vcsTracking().appLanguageType)
        btnLanguage.setCallBack(this)

        val settingRV = requireView().findViewById<RecyclerView>(R.id.settingRV)
        settingRV.layoutManager = LinearLayoutManager(requireContext())

        // The list arrives asynchronously, so the adapter, click handling and footer are all built
        // inside the success callback; until it emits, the RecyclerView has no adapter, and an
        // error is only logged.
        viewModel.getListOptionSetting()
            .subscribe(
                {
                    mAdapter = SettingAdapter(it)
                    mAdapter.setOnItemClickListener { _, _, position ->
                        when ((mAdapter.data[position] as SettingModel.ItemSetting).type) {
                            SettingModel.TypeAction.AppLogout -> confirmToLogout()
                            SettingModel.TypeAction.SwitchAccount -> {
                                start(SwitchAccountFragment.newInstance(), ISupportFragment.SINGLETASK)
                            }
                            SettingModel.TypeAction.ContactNorth,
                            SettingModel.TypeAction.ContactMiddle,
                            SettingModel.TypeAction.ContactSouth ->
                                callToCustomerCare(region = (mAdapter.data[position] as SettingModel.ItemSetting).type)

                            SettingModel.TypeAction.ContactZalo -> {
                                requireContext().openWeb(getString(R.string.zalo_support_link))
                            }

                            SettingModel.TypeAction.AppGuile -> start(GuideAppFragment.newInstance(), ISupportFragment.SINGLETASK)
                            SettingModel.TypeAction.AccountChangePassword -> showPopupChangePassword()

                            SettingModel.TypeAction.AppGetAddressBased -> {
                                MaterialDialog(requireContext()).apply {
                                    title(text = getString(R.string.AppGetAddressBy))
                                    // Item order fixes the meaning of index: 0 is the default
                                    // lookup and 1 is Google Maps, so only the second choice sends
                                    // true to changeGetAddressByGoogle.
                                    listItemsSingleChoice(items = mutableListOf(
                                        getString(R.string.Default),
                                        getString(R.string.GoogleMap)
                                    )) { _, index, _ ->
                                        dismiss()
                                        val isUseGoogleGecode = (index == 1)
                                        viewModel.changeGetAddressByGoogle(isUseGoogleGecode)
                                            .subscribe(
                                                {
                                                    // After the choice is saved, the row is found again
                                                    // by its type rather than by the clicked position,
                                                    // its displayed value is replaced and only that row
                                                    // is redrawn.
                                                    val i = mAdapter.data.indices.first { (mAdapter.getItem(it) as SettingModel.ItemSetting).type == SettingModel.TypeAction.AppGetAddressBased }
                                                    val dataItem = mAdapter.data[i] as SettingModel.ItemSetting
                                                    dataItem.value =
                                                        getString(if (isUseGoogleGecode) R.string.GoogleMap else R.string.Default)
                                                    mAdapter.notifyItemChanged(i)
                                                },
                                                Timber::e
                                            )
                                            .track(compositeDisposable)
                                    }
                                }.show()
                            }

                            SettingModel.TypeAction.DownloadHistory -> {
                                start(DownloadedFragment.newInstance(), ISupportFragment.SINGLETASK)
                            }

                            SettingModel.TypeAction.TakePhoto -> {
                                start(UploadPhotoFragment.newInstance(), ISupportFragment.SINGLETASK)
                            }

                            SettingModel.TypeAction.NotificationSetting -> {
                                start(NotificationSettingFragment.newInstance(), ISupportFragment.SINGLETASK)
                            }

                            SettingModel.TypeAction.LoginDriver -> {
                                start(ListDriversFragment.newInstance(), ISupportFragment.SINGLETASK)
                            }

                            else -> {}
                        }
                    }

                    // The footer is added before the adapter is attached to the RecyclerView, so
                    // it is present on the first layout.
                    attachVersionAppToBottomView()

                    requireView().findViewById<RecyclerView>(R.id.settingRV).adapter = mAdapter
                },
                Timber::e
            )
            .track(compositeDisposable)

        // If there is no signed-in user, the greeting is formatted with an empty name.
        requireView().findViewById<TextView>(R.id.tvNameAccount).text =
            getString(R.string.WelcomUser, vcsTracking().user?.fullName ?: "")
    }

    /**
     * Users whose permissions fail isCanBeChangePassword get a toast and no dialog.
     */
    private fun showPopupChangePassword() {
        if (!vcsTracking().userPermissions.isCanBeChangePassword()) {
            Toast.makeText(requireContext(), getString(R.string.UserNotPermissionChangePassword), Toast.LENGTH_LONG).show()
            return
        }

        MaterialDialog(requireContext()).show {
            customView(viewRes = R.layout.dialog_change_password)

            positiveButton(text = getString(R.string.Update)) {
                val strOldPwd = getCustomView().findViewById<EditText>(R.id.edtOldPassword).text.toString()
                val strNewPwd = getCustomView().findViewById<EditText>(R.id.edtNewPassword).text.toString()
                val strCfrNewPwd = getCustomView().findViewById<EditText>(R.id.edtConfirmPassword).text.toString()
                // Fields are checked in order (old, new, confirm non-blank, then match), and the
                // first failure shows a toast and leaves the dialog open. The match compares
                // untrimmed text while trimmed text is sent, so "abc " and "abc " pass and "abc"
                // is sent, but "abc " and "abc" do not match.
                if (strOldPwd.trim().isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.AlertEnterOldPassword), Toast.LENGTH_LONG).show()
                    return@positiveButton
                }
                if (strNewPwd.trim().isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.AlertEnterNewPassword), Toast.LENGTH_LONG).show()
                    return@positiveButton
                }
                if (strCfrNewPwd.trim().isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.AlertEnterConfirmPassword), Toast.LENGTH_LONG).show()
                    return@positiveButton
                }
                if (strCfrNewPwd != strNewPwd) {
                    Toast.makeText(requireContext(), getString(R.string.PasswordNotMatch), Toast.LENGTH_LONG).show()
                    return@positiveButton
                }
                // The result is not returned here; it comes back through
                // psChangePasswordSuccessful or errorLive, observed in observeViewModel.
                viewModel.changePassword(strOldPwd.trim(), strNewPwd.trim())
            }
            negativeButton(R.string.Cancel)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(SettingViewModel::class.java)
    }

    override fun observeViewModel() {
        // Shows or hides the shared progress indicator for whatever request the view model is
        // running.
        viewModel.loadingLive
            .subscribe(
                {
                    if (it) {
                        progressBar.show()
                    } else {
                        progressBar.dismiss()
                    }
                },
                Timber::e
            )
            .track(compositeDisposable)

        viewModel.psChangePasswordSuccessful
            .subscribe({
                Toasty.success(requireContext(), getString(R.string.ChangePasswordSuccess), Toast.LENGTH_LONG).show()
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.errorLive
            .subscribe({
                // Every authentication-incorrect error on errorLive shows the wrong-old-password
                // message, whichever request raised it; other errors show their localized message.
                if (it.isAuthenticationIncorrect()) {
                    Toasty.error(requireContext(), getString(R.string.AlertChangePasswordIncorrectOldPassword), Toast.LENGTH_LONG).show()
                } else {
                    Toasty.error(requireContext(), it.toMessageLocalized(), Toast.LENGTH_LONG).show()
                }
            }, Timber::e)
            .track(compositeDisposable)

        // Applies the new locale to the activity and then recreates it so every screen reloads its
        // resources in the chosen language.
        viewModel.changedLanguageSuccess
            .subscribe(
                { type ->
                    activity?.let {
                        it.setAppLanguage(type)
                    }
                    activity?.recreate()
                },
                Timber::e
            )
            .track(compositeDisposable)
    }


    /**
     * Both logout choices, once the view model's logout completes, open LoginActivity and finish
     * the current activity. The positive button passes false and the negative button passes true;
     * the neutral button only closes the dialog.
     */
    private fun confirmToLogout() {
        MaterialDialog(requireContext()).show {
            title(R.string.AppLogout)
            message(text = getString(R.string.ConfirmLogoutMessage))
            positiveButton(R.string.AppLogout) {
                viewModel.logout(false)
                    .subscribe({
                        activity?.startActivity<LoginActivity>()
                        activity?.finish()
                    }, Timber::e)
                    .track(compositeDisposable)
            }
            negativeButton(R.string.AppLogoutAndDoneSaveAccount) {
                viewModel.logout(true)
                    .subscribe({
                        activity?.startActivity<LoginActivity>()
                        activity?.finish()
                    }, Timber::e)
                    .track(compositeDisposable)
            }
            neutralButton(R.string.Cancel)
        }
    }

    /**
     * Any region other than north or middle dials the south number, so the else branch also covers
     * ContactSouth.
     */
    private fun callToCustomerCare(
        region: SettingModel.TypeAction
    ) {
        // Strip dots and spaces so the number can be dialed
        val phone = when (region) {
            SettingModel.TypeAction.ContactNorth -> getString(R.string.support_care_north).trim().replace(".", "").replace(" ", "")
            SettingModel.TypeAction.ContactMiddle -> getString(R.string.support_care_middle).trim().replace(".", "").replace(" ", "")
            else -> getString(R.string.support_care_south).trim().replace(".", "").replace(" ", "")
        }

        // The call is placed only if CALL_PHONE is granted; a denial is silently ignored and an
        // error is only logged.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
            .subscribe(
                {
                    if (it) context?.makeCallAction(phone)
                },
                Timber::e
            )
            .track(compositeDisposable)
    }

    /**
     * Reuses a header item layout as a list footer that shows the app version and, when available,
     * the build date.
     */
    private fun attachVersionAppToBottomView() {
        val layoutInflater = LayoutInflater.from(requireContext()).inflate(R.layout.item_vehicle_detail_header, null, false)
        layoutInflater.findViewById<TextView>(R.id.tvTitle).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(this@apply.context, R.color.text_color_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_normal))
            // BUILD_TIME is read as epoch milliseconds. A value that fails to parse as a Long is
            // logged and leaves the date empty, so the footer shows the version without the
            // parenthesised date.
            val releaseDateApp = try {
                dateFormat.format(Date(BuildConfig.BUILD_TIME.toLong()))
            } catch (e: NumberFormatException) {
                Timber.e(e)
                ""
            }
            text = getString(
                R.string.CurrentVersionApp,
                BuildConfig.VERSION_NAME,
                if (releaseDateApp.isNotEmpty()) "($releaseDateApp)" else ""
            )
            // Falls back to 40 raw pixels if the view has no context.
            height = this@apply.context?.resources?.getDimensionPixelSize(R.dimen.dp_40) ?: 40
            applyFont(this@apply.context, AppFontType.Regular)
        }
        mAdapter.addFooterView(layoutInflater)
    }

    /**
     * Called by LanguageView when the user picks a language; it only forwards the choice, and the
     * actual switch happens when changedLanguageSuccess emits.
     */
    override fun onLanguageChanged(languageType: LanguageType) {
        viewModel.setAppLanguage(languageType)
    }

}
