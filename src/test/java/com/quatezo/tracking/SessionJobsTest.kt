/*
 * Robolectric tests for login, session and account-setting flows against the stub server reached
 * through Host. They cover field validation, stored accounts, notification hand-off at launch,
 * customer-care intents, language switching, forced logout, logout with or without the account,
 * account switching and password change. next and follow consume started intents and turn them
 * into running activities. openRow opens Setting and clicks the row for a TypeAction, found by its
 * index in SettingModel.getAllItemSetting, which assumes the list shows items in that order.
 * dialogWith finds an open dialog by its text.
 */
package com.quatezo.tracking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.ui.component.login.LoginActivity
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.notification.NotificationArgs
import com.quatezo.tracking.ui.component.setting.main.SettingFragment
import com.quatezo.tracking.ui.component.setting.main.SettingModel
import com.quatezo.tracking.ui.component.setting.main.SettingModel.TypeAction
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    // The stub server's ports are shared with other test runs on this host: wait for them to be free.
    @Before fun server() { Host.idleUntil(600_000) { runCatching { Host.server }.isSuccess } }

    @Test
    fun logInWithUserAndPasswordOpensMain() {
        val main = Host.login()
        assertTrue(main.javaClass.name, main is MainActivity)
        assertEquals("admin", Host.app.vcsTracking.user?.userName)
        assertTrue(Host.app.vcsTracking.vehicles.isNotEmpty())
    }

    @Test
    fun storedAccountSignsInAtLaunchAndHandsNotificationToMain() {
        // Logs in first so the launch below finds a stored account.
        Host.login()
        val args = NotificationArgs.News("news", "http://127.0.0.1:90/news")
        // The extra key must be the one the launch path reads to forward the notification.
        val splash = Host.start(launcher().putExtra("VCSFirebaseMessagingService_args_key", args))
        // The launch screen hands off to main instead of login because an account is stored.
        val main = next()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(args, main.getParcelableExtra<NotificationArgs>("VCSFirebaseMessagingService_args_key"))
        assertTrue(splash.isFinishing)
        // Starting main with the forwarded extra makes it start another intent carrying the news
        // url.
        Host.start(main)
        // any = true because that intent may carry no explicit component, which next would
        // otherwise pass over.
        assertEquals(args.url, next(any = true)!!.data.toString())
    }

    @Test
    fun loginErrorsShowTheirMessages() {
        val login = Host.launch()
        fun tryLogin(user: String, pass: String, res: Int) {
            Host.type(login, R.id.edtUsername, user); Host.type(login, R.id.edtPassword, pass)
            login.findViewById<View>(R.id.btnLogin).performClick()
            val msg = login.getString(res)
            // On failure the message lists every text on the login screen.
            assertTrue(Host.texts(login).toString(), Host.idleUntil { Host.texts(login).contains(msg) })
        }
        // A username of one space must count as empty.
        tryLogin(" ", "123456", R.string.UserNameEmpty)
        tryLogin("admin", "", R.string.PasswordEmpty)
        tryLogin("admin", "wrong", R.string.UserOrPasswordIncorrect)
        // an option the server does not give fails the whole login chain
        options().remove("vmss-play-port")
        tryLogin("admin", "123456", R.string.UserOrPasswordIncorrect)
        // After that failure no activity is started, no user is kept, and a new launch still opens
        // login.
        assertNull(Host.nextStarted())
        assertNull(Host.app.vcsTracking.user)
        assertEquals(LoginActivity::class.java, Host.launch().javaClass)
    }

    @Test
    fun customerCareLinksSendIntents() {
        val login = Host.launch()
        // Grants the call permission so the north-care click starts the call intent directly.
        shadowOf(Host.app).grantPermissions(Manifest.permission.CALL_PHONE)
        login.findViewById<View>(R.id.tvCustomerCareNorth).performClick()
        // A fixed 2000 ms wait, since the condition never becomes true.
        Host.idleUntil(2000) { false }
        val call = Host.nextStarted()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        // The expected number has its spaces removed before the tel scheme is added.
        assertEquals("tel:" + login.getString(R.string.support_care_north).replace(" ", ""), call.data.toString())
        login.findViewById<View>(R.id.tvCustomerCareWebsite).performClick()
        assertEquals(login.getString(R.string.support_care_website), Host.nextStarted()!!.data.toString())
        login.findViewById<View>(R.id.tvOpenZaloApp).performClick()
        assertEquals(login.getString(R.string.zalo_support_link), Host.nextStarted()!!.data.toString())
        login.findViewById<View>(R.id.tvCustomerCareEmail).performClick()
        val mail = Host.nextStarted()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + login.getString(R.string.support_care_email), mail.data.toString())
    }

    @Test
    fun switchLanguageOnLoginAndInSettings() {
        val login = Host.launch()
        // Index 0 is the first item of the language popup.
        pickLanguage(login, 0) // English
        // Changing the language restarts the app; follow walks the restart to the screen it
        // settles on.
        val back = follow()
        assertEquals(LoginActivity::class.java, back.javaClass)
        assertTrue(Host.texts(back).toString(), Host.texts(back).contains("Log in"))
        val main = Host.login()
        setting(main)
        pickLanguage(main, 1) // Vietnamese
        // Waits until the stored language is Vietnamese before relaunching.
        Host.idleUntil { Host.app.vcsTracking.appLanguageType == LanguageType.VIETNAMESE }
        val again = Host.launch()
        setting(again)
        assertTrue(Host.texts(again).toString(), Host.texts(again).contains("Cài đặt"))
    }

    @Test
    fun passwordChangedElsewhereForcesLogoutOnResume() {
        val login = Host.launch()
        Host.type(login, R.id.edtUsername, "admin"); Host.type(login, R.id.edtPassword, "123456")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Takes the intent for main without starting it yet, so the password can change in
        // between.
        val intent = next()!!
        // Changes the password on the server directly and blocks until the call returns.
        Host.app.dataSource.changePassword(SettingModel.ChangePasswordRequest("admin", "654321")).blockingFirst()
        val main = Host.start(intent)
        // The resumed main must raise the force-logout dialog; confirming it returns to login and
        // clears the user.
        dialogWith(main.getString(R.string.ForceLogout)).getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
        assertNull(Host.app.vcsTracking.user)
    }

    @Test
    fun logoutKeepsOrForgetsTheAccount() {
        // Logs out keeping the account, so login offers it as a suggestion.
        var login = logout(Host.login(), keep = true)
        val user = login.findViewById<AutoCompleteTextView>(R.id.edtUsername)
        assertEquals("admin", user.adapter.getItem(0))
        // Calls the item listener directly at position 0, as picking the suggestion does, so the
        // stored password is filled in.
        user.setText("admin"); user.onItemClickListener.onItemClick(null, null, 0, 0) // as picking the suggestion does
        assertEquals("123456", login.findViewById<EditText>(R.id.edtPassword).text.toString())
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Fails with the login screen's texts when no activity is started.
        val main = Host.start(next() ?: error(Host.texts(login).toString()))
        login = logout(main, keep = false)
        // After logging out without keeping the account, the username suggestions are empty.
        assertEquals(0, login.findViewById<AutoCompleteTextView>(R.id.edtUsername).adapter.count)
        assertEquals(LoginActivity::class.java, Host.launch().javaClass)
    }

    @Test
    fun switchBetweenStoredAccounts() {
        // Keeps the viewer account, then logs in as admin, so two accounts are stored.
        val login = logout(Host.login("viewer"), keep = true)
        Host.type(login, R.id.edtUsername, "admin"); Host.type(login, R.id.edtPassword, "123456")
        login.findViewById<View>(R.id.btnLogin).performClick()
        val main = Host.start(next()!!)
        val switch = openRow(main, TypeAction.SwitchAccount) { find(main, SwitchAccountFragment::class.java) }!!
        val rv = switch.requireView().findViewById<RecyclerView>(R.id.accountRV)
        // Tapping the account already signed in only raises an alert.
        row(rv, 1) // admin: already signed in
        dialogWith(main.getString(R.string.AlertSwitchAccountMessage1))
        row(rv, 0)
        // Confirming the switch to the other account restarts into main as viewer.
        dialogWith(main.getString(R.string.AlertSwitchAccount1)).getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(MainActivity::class.java, follow().javaClass)
        assertEquals("viewer", Host.app.vcsTracking.user?.userName)
    }

    @Test
    fun changePasswordChecksOldAndNewWorksAtNextLogin() {
        val main = Host.login()
        // Fills the change-password dialog and returns the toast it raises. Toasts are reset first
        // so only this attempt's message counts.
        fun change(old: String, new: String): String? {
            val d = openRow(main, TypeAction.AccountChangePassword) {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.edtOldPassword) != null } as MaterialDialog?
            }!!
            d.getCustomView().findViewById<EditText>(R.id.edtOldPassword).setText(old)
            d.getCustomView().findViewById<EditText>(R.id.edtNewPassword).setText(new)
            d.getCustomView().findViewById<EditText>(R.id.edtConfirmPassword).setText(new)
            ShadowToast.reset()
            d.getActionButton(WhichButton.POSITIVE).performClick()
            Host.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals(main.getString(R.string.AlertChangePasswordIncorrectOldPassword), change("bad", "abcdef"))
        assertEquals(main.getString(R.string.ChangePasswordSuccess), change("123456", "abcdef"))
        logout(main, keep = false)
        // The old password no longer signs in and the new one does.
        assertTrue(Host.login("admin", "123456") is LoginActivity)
        assertTrue(Host.login("admin", "abcdef") is MainActivity)
    }

    private fun launcher() = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!

    /**
     * Waits for the next started intent. Unless any is true, intents without an explicit component
     * are passed over, and null is returned if none arrives.
     */
    private fun next(any: Boolean = false): Intent? {
        var n: Intent? = null
        Host.idleUntil { n = Host.nextStarted()?.takeIf { any || it.component != null }; n != null }
        return n
    }

    /** Follows the started activities (a restart through Splash) to the screen they settle on. */
    private fun follow(): Activity {
        var a = Host.start(next()!!)
        // Keeps starting each next intent until none comes, then returns the last activity
        // started.
        while (true) a = Host.start(next() ?: return a)
    }

    @Suppress("UNCHECKED_CAST")
    private fun options(): MutableMap<String, String> {
        // Reaches the server's private store by reflection, then its field d, then its options
        // map. That map is mutable, so removing a key changes what the server sends.
        val store = Host.server.javaClass.getDeclaredMethod("store").apply { isAccessible = true }.invoke(Host.server)
        val d = store.javaClass.getDeclaredField("d").apply { isAccessible = true }.get(store)
        return d.javaClass.getDeclaredField("options").apply { isAccessible = true }.get(d) as MutableMap<String, String>
    }

    private fun pickLanguage(a: Activity, index: Int) {
        a.findViewById<View>(R.id.btnLanguage).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Invokes the popup's click listener directly with the item at index.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(index))
    }

    private fun <T : Fragment> find(a: Activity, cls: Class<T>): T? {
        // Depth first: checks this level for an added instance of cls, then searches each
        // fragment's children.
        fun walk(fs: List<Fragment>): Fragment? = fs.firstOrNull { cls.isInstance(it) && it.isAdded } ?: fs.firstNotNullOfOrNull { walk(it.childFragmentManager.fragments) }
        @Suppress("UNCHECKED_CAST")
        return walk((a as FragmentActivity).supportFragmentManager.fragments) as T?
    }

    private fun setting(main: Activity): SettingFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_setting
        Host.idleUntil { find(main, SettingFragment::class.java)?.view != null }
        return find(main, SettingFragment::class.java)!!
    }

    private fun row(rv: RecyclerView, position: Int) {
        // Lays the list out 1080 by 8000 px so rows get view holders before the click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Clicks a row of the settings list and waits until [shown] gives the screen it opens. */
    private fun <T> openRow(main: Activity, type: TypeAction, shown: () -> T?): T? {
        val f = setting(main)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.settingRV)
        Host.idleUntil { rv.adapter != null }
        // Finds the row by the type's index in the full settings list.
        row(rv, SettingModel.getAllItemSetting().indexOfFirst { it.type == type })
        // Waits until shown gives a non-null value, which the caller uses to detect the screen or
        // dialog opened.
        Host.idleUntil { shown() != null }
        return shown()
    }

    /** The newest open dialog showing [text]; the update prompt, which the first login raises when its check returns, is passed over. */
    private fun dialogWith(text: String): MaterialDialog {
        // Waits for a showing dialog with the text, then returns the last one, so the newest match
        // wins.
        Host.idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && dialogText(it).contains(text) } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && dialogText(it).contains(text) } as MaterialDialog
    }

    private fun dialogText(d: android.app.Dialog): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is android.widget.TextView) out.append(v.text).append('\n')
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Collects the text of every TextView in the dialog's window, one per line, so matches
        // cover titles, messages and buttons alike.
        walk(d.window!!.decorView)
        return out.toString()
    }

    /** Logs out from Setting (keeping the account or not) and returns the login screen. */
    private fun logout(main: Activity, keep: Boolean): Activity {
        // The check returns true at once, so this only clicks the logout row.
        openRow(main, TypeAction.AppLogout) { true }
        // Positive keeps the stored account, negative forgets it.
        dialogWith(main.getString(R.string.AppLogout)).getActionButton(if (keep) WhichButton.POSITIVE else WhichButton.NEGATIVE).performClick()
        return Host.start(next()!!)
    }
}
