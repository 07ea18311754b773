/*
 * Lists the stored accounts by user name and lets the user pick one to switch to. A tap passes the
 * row position to the view model. The fragment then reacts to one of two view model streams: an
 * alert that the account is already logged in, or a confirmation dialog. Confirming runs the
 * switch and, on success, restarts the app from SplashActivity.
 */
package com.quatezo.tracking.ui.component.setting.switch2

import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.quatezo.tracking.R
import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.commons.CommonsAdapter1
import com.quatezo.tracking.ui.component.commons.CommonCellData1
import com.quatezo.tracking.ui.component.splash.SplashActivity
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.toGone
import kotlinx.android.synthetic.main.switch_account_fragment.*
import org.jetbrains.anko.startActivity
import timber.log.Timber

class SwitchAccountFragment : BaseSupportFragment() {

    private lateinit var mAdapter: CommonsAdapter1

    override fun getLayoutId(): Int = R.layout.switch_account_fragment

    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    companion object {
        fun newInstance() = SwitchAccountFragment()
    }

    override fun initView() {
        configureBackToPrevious(this.imbToolBarLeft)
        this.viewToolbarTitle.imgDropDown.toGone()
        this.viewToolbarTitle.tvTitle.text = getString(R.string.SwitchAccount)
        this.accountRV.layoutManager = LinearLayoutManager(context)
        this.accountRV.addSeparator(requireContext(), R.drawable.separator_style_trip)

        // Rows are built in the same order as accountList, so an adapter position can be used
        // directly as an index into that list.
        val list = viewModel.accountList.map {
            SwitchAccountModel.Account(it.userName)
        }.toMutableList<CommonCellData1>()

        mAdapter = CommonsAdapter1(list).apply {
            // Only the position is sent, and the view model decides which dialog stream to emit.
            setOnItemClickListener { _, _, position ->
                viewModel.onSwitchAccount(position)
            }
        }

        this.accountRV.adapter = mAdapter
    }

    lateinit var viewModel: SwitchAccountViewModel

    /**
     * initView reads viewModel.accountList, so this must already have run before the view is set
     * up.
     */
    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(SwitchAccountViewModel::class.java)
    }

    /**
     * Both subscriptions are added to compositeDisposable, so they end when the base class
     * disposes it, and errors are only logged.
     */
    override fun observeViewModel() {
        viewModel.psAccountHasLogin
            .subscribe({
                showDialogAlertAccountHasAlreadyLogin()
            }, {
                Timber.e(it)
            }).track(compositeDisposable)

        viewModel.psConfirmToSwitchAccount
            .subscribe({
                showDialogConfirmSwitchAccount(it)
            }, {
                Timber.e(it)
            }).track(compositeDisposable)
    }

    private fun showDialogAlertAccountHasAlreadyLogin() {
        // context!! throws if the fragment is detached when the event arrives.
        val dialog = MaterialDialog(context!!)

        dialog.apply {
            title(R.string.AlertSwitchAccount1)
            message(R.string.AlertSwitchAccountMessage1)
            show()
        }
    }

    private fun showDialogConfirmSwitchAccount(account: AccountCaching) {
        val dialog = MaterialDialog(context!!)
        dialog.apply {
            title(R.string.AlertSwitchAccount1)
            // The message is formatted with the account's user name and the label of the Agree
            // button.
            message(text = getString(R.string.AlertSwitchAccountMessage2,
                    account.userName,
                    getString(R.string.Agree)))

            // Agreeing subscribes to the switch operation; only when it succeeds is SplashActivity
            // started and the current activity finished, while a failure is only logged and the
            // user stays here.
            positiveButton(R.string.Agree) {
                viewModel.onSwitchAccount(account)
                    .subscribe({
                        activity?.startActivity<SplashActivity>()
                        activity?.finish()
                    }, {
                        Timber.e(it)
                    }).track(compositeDisposable)
            }
            negativeButton(R.string.Cancel)
            show()
        }
    }
}
