/*
 * Shows the notification settings as a list of toggles driven by a view model. initView sets up
 * the toolbar and a RecyclerView with an empty adapter, then asks the view model to fetch the
 * settings. observeViewModel subscribes to the loading, config and error streams, and fills the
 * adapter when the config stream emits. Flipping a row calls onCheckedChangeSetting, which passes
 * that row's type to viewModel.toggleSetting. Because viewModel is lateinit, initializeViewModel
 * must assign it before baseViewModel, initView or observeViewModel read it, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.quatezo.tracking.ui.component.setting.notification

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.setting.notification.adapter.NotificationSettingAdapter
import com.quatezo.tracking.ui.component.setting.notification.adapter.OnCheckedChangeNotificationSetting
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import es.dmoral.toasty.Toasty
import timber.log.Timber

class NotificationSettingFragment : BaseSupportFragment(), OnCheckedChangeNotificationSetting {

    private lateinit var mAdapter: NotificationSettingAdapter
    /**
     * This is assigned only in initializeViewModel, through the injected viewModelFactory.
     */
    lateinit var viewModel: NotificationSettingViewModel

    override fun baseViewModel(): NotificationSettingViewModel {
        return this.viewModel
    }

    companion object {
        fun newInstance(): NotificationSettingFragment {
            return NotificationSettingFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification_setting
    }

    override fun initView() {
        configureBackToPrevious(requireView().findViewById(R.id.imbToolBarLeft))
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
                getString(R.string.NotificationSetting)
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()

        requireView().findViewById<RecyclerView>(R.id.settingRV).layoutManager =
                LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.settingRV).addSeparator(requireContext())
        // The list starts empty, and rows arrive later through psFetchConfigSuccessful. Passing
        // this makes the fragment the adapter's checked-change listener.
        mAdapter = NotificationSettingAdapter(arrayListOf(),this)
        requireView().findViewById<RecyclerView>(R.id.settingRV).adapter = mAdapter

        // The fetch runs after the adapter is attached, so the setList subscriber always finds
        // mAdapter initialized when the fetch result arrives.
        viewModel.fetchNotificationSetting(requireContext())
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(NotificationSettingViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.loadingLive
                .subscribe({
                    when (it) {
                        // A true value shows the progress bar, and any other value dismisses it.
                        true -> progressBar.show()
                        else -> progressBar.dismiss()
                    }
                }, { Timber.e(it) })
                .track(compositeDisposable)

        viewModel.psFetchConfigSuccessful
                .subscribe({
                    // Each emission replaces the adapter's rows with the list as given.
                    mAdapter.setList(it)
                }, { Timber.e(it) })
                .track(compositeDisposable)

        viewModel.errorLive
                .subscribe({
                    // The error is shown as a long Toasty toast. context!! throws if the fragment
                    // is detached when the error arrives.
                    Toasty.error(context!!, it.toMessageLocalized(), Toast.LENGTH_LONG).show()
                }, { Timber.e(it) })
                .track(compositeDisposable)
    }

    override fun onCheckedChangeSetting(item: NotificationSettingModel.ItemSetting) {
        // Only the item's type is sent, and item.isEnable is ignored, so the view model decides
        // the new state for that type.
        viewModel.toggleSetting(requireContext(), item.type)

    }
}
