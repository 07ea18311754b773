/*
 * Robolectric tests that drive the settings tab of the main screen through its visible widgets:
 * notification switches, the call and web links, the address-source choice, the guide, photo
 * upload, the driver list and form, and writing a driver onto an NFC-V card. Each test logs in
 * through Host.login, switches the bottom navigation to settings, then taps rows and buttons found
 * by walking the window's view tree, waiting through Host.idleUntil between steps. The card tests
 * swap in the Card shadow, whose companion keeps the commands sent and the reply given across
 * tests, so a test that reads them resets them first.
 */
package com.quatezo.tracking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.setting.main.SettingFragment
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoFragment
import com.quatezo.tracking.utils.PathUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingJobsTest {
    /**
     * Reads Host.server before every test, so this runs ahead of any login or screen a test opens.
     */
    @Before fun server() { Host.server }

    /** The NFC-V card under Robolectric: records the commands sent and answers with [answer]. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
    class Card {
        /**
         * Connecting does nothing, so a mock tag with no hardware behind it can still be written
         * to.
         */
        @Implementation fun connect() {}
        @Implementation fun isConnected() = false
        /**
         * Keeps each command in the order sent and gives back the same answer whatever was asked;
         * for NFC-V the first reply byte holds the ISO 15693 flags, where 0 means no error, so the
         * tests set 0 for a good card and 1 for a failing one.
         */
        @Implementation fun transceive(data: ByteArray, raw: Boolean): ByteArray { sent += data; return answer }
        /**
         * Static, so sent and answer outlive a single test: the failing-card test leaves answer at
         * 1, and commands pile up until cleared.
         */
        companion object { val sent = mutableListOf<ByteArray>(); var answer = byteArrayOf(0) }
    }

    /**
     * The last visible fragment of type T among those Host.fragments gives for the activity's
     * support manager, or null; the cast fails for an activity that is not a FragmentActivity.
     */
    private inline fun <reified T : Fragment> Activity.frag(): T? =
        Host.fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isVisible }

    /**
     * Shown views in pre-order, a parent before its children and children in index order; a view
     * that is not shown (it or an ancestor hidden, or not attached) drops its whole subtree, so
     * the `last` picks below take the match latest in this order, such as one in a fragment added
     * on top.
     */
    private fun views(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Buttons, EditTexts and other TextView subclasses are included, so button labels and typed
     * input count as shown text.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
    /**
     * True once every given string is on screen at the same time.
     */
    private fun shows(a: Activity, vararg s: String) = Host.idleUntil { texts(a.window.decorView).containsAll(s.toList()) }

    /** Taps the list row (or dialog list item) that shows [text]. */
    private fun tap(root: View, text: String) {
        // Waiting first keeps `last()` below from throwing while the list is still loading.
        Host.idleUntil { texts(root).contains(text) }
        // From each TextView with exactly this text, climbs to the ancestor whose parent is a
        // RecyclerView, which is the list row; text outside any list climbs past the root to null
        // and is dropped, and if nothing is left `last()` throws.
        val row = views(root).filterIsInstance<TextView>().filter { it.text.toString() == text }.mapNotNull { tv ->
            var v: View? = tv
            while (v != null && v.parent !is RecyclerView) v = v.parent as? View
            v
        }.last()
        // The click goes to the row itself because an adapter such as BaseQuickAdapter puts its
        // item listener on the row view, not on the text inside it.
        row.performClick()
        Host.idleUntil(400)
    }
    private fun tap(a: Activity, res: Int) = tap(a.window.decorView, a.getString(res))
    private fun click(a: Activity, id: Int) {
        // Several shown views can carry the same id when screens built from one toolbar layout are
        // stacked; the last one in traversal order is taken.
        Host.idleUntil { views(a.window.decorView).any { it.id == id } }
        views(a.window.decorView).last { it.id == id }.performClick()
        Host.idleUntil(400)
    }
    /**
     * Fails when no dialog has been shown or the latest one is not a MaterialDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    /**
     * Only the latest toast is compared, against the resource formatted with args; a matching
     * toast that another one replaced does not count.
     */
    private fun toast(a: Activity, res: Int, vararg args: Any) = Host.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(res, *args) }

    /**
     * Logs in as user unless an activity is passed in, as the address-source test does to reopen a
     * fresh MainActivity on settings.
     */
    private fun settings(user: String = "admin", main: Activity = Host.login(user)): Activity {
        // Setting selectedItemId acts like tapping the tab; the wait below ends once the settings
        // list has an adapter.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_setting
        Host.idleUntil { main.frag<SettingFragment>()?.view?.findViewById<RecyclerView>(R.id.settingRV)?.adapter != null }
        Host.idleUntil(300)
        return main
    }

    @Test
    fun notificationTogglesAreSavedOnTheServer() {
        val main = settings()
        // Opens the notification page and waits for exactly seven switches; they come back in
        // screen order, so index 5 is the sixth.
        fun open(): List<SwitchMaterial> {
            tap(main, R.string.NotificationSetting)
            Host.idleUntil { views(main.window.decorView).filterIsInstance<SwitchMaterial>().size == 7 }
            return views(main.window.decorView).filterIsInstance<SwitchMaterial>()
        }
        val sw = open()
        assertEquals(List(7) { true }, sw.map { it.isChecked }) // admin's config 191: all seven on
        sw[5].apply { isPressed = true; performClick(); isPressed = false } // a tap: Fuel off
        Host.idleUntil(1500)
        // Leaving and reopening rebuilds the switches, so the sixth coming back off shows the
        // change was kept, not just drawn on the old switch.
        click(main, R.id.imbToolBarLeft)
        assertEquals(listOf(true, true, true, true, true, false, true), open().map { it.isChecked })
    }

    @Test
    fun settingMenuCallsOpensZaloAndKeepsTheAddressSource() {
        // ACTION_CALL needs CALL_PHONE on Android; it is granted before the screen opens.
        shadowOf(Host.app).grantPermissions(Manifest.permission.CALL_PHONE)
        val main = settings()
        tap(main, R.string.ContactNorth)
        // The !! fails the test if tapping the row started nothing.
        val call = Host.nextStarted()!!
        // Compared as pairs, so a failure prints action and data together.
        assertEquals(Intent.ACTION_CALL to "tel:19000000", call.action to call.dataString)
        tap(main, R.string.contact_zalo_app)
        val web = Host.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW to main.getString(R.string.zalo_support_link), web.action to web.dataString)

        tap(main, R.string.AppGetAddressBased)
        // The source choices are listed in a dialog, so the dialog's own window is searched
        // instead of the activity's.
        tap(dialog().window!!.decorView, main.getString(R.string.GoogleMap))
        assertTrue(shows(main, main.getString(R.string.GoogleMap)))
        // A fresh MainActivity opened on settings must still show Google Maps, so the choice
        // outlives the first activity.
        val again = settings(main = Host.start(Intent(Host.app, MainActivity::class.java)))
        assertTrue(shows(again, again.getString(R.string.GoogleMap)))

        tap(again, R.string.downloaded_history)
        assertNotNull(again.frag<DownloadedFragment>())
    }

    @Test
    fun driversRowOnlyForUsersAllowedToWriteCards() {
        val main = settings("viewer")
        // The guide row showing proves the list has loaded, so the missing driver row below is not
        // just a list still on its way.
        assertTrue(shows(main, main.getString(R.string.AppGuile)))
        assertFalse(texts(main.window.decorView).contains(main.getString(R.string.DriverLogin)))
    }

    @Test
    fun guideOpensItsFourPages() {
        val main = settings()
        tap(main, R.string.AppGuile)
        // Each page's title joins the guide title and the page title with "- "; the left toolbar
        // button returns to the page list before the next tap.
        for (page in listOf(R.string.HomeTitle, R.string.TripsTitle, R.string.PhotosTitle, R.string.ReportTitle)) {
            tap(main, page)
            assertTrue(shows(main, main.getString(R.string.AppGuile) + "- " + main.getString(page)))
            click(main, R.id.imbToolBarLeft)
        }
    }

    @Test
    fun photoTakenIsStampedResizedAndUploaded() {
        shadowOf(Host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // As on a device, the public Pictures folder lies inside external storage (Robolectric keeps them apart),
        // and a new process has none of the earlier tests' storage roots in FileProvider's cache.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val main = settings("viewer")
        tap(main, R.string.TakePhotoFormDevice)
        // Uploading before a vehicle is picked must only raise the choose-vehicle toast.
        click(main, R.id.btnUploadData)
        assertTrue(toast(main, R.string.error_choose_vehicle_first))
        // Waits for the view model's vehicle list before opening the picker from the title.
        Host.idleUntil { main.frag<UploadPhotoFragment>()!!.viewModel.vehicleMenuList != null }
        click(main, R.id.viewToolbarTitle)
        tap(main.window.decorView, "29A-123.45")
        // The right toolbar button should start the camera; each poll takes the next
        // started-for-result intent, so ones with another action are passed over and lost.
        click(main, R.id.tvToolBaRight)
        var camera: ShadowActivity.IntentForResult? = null
        assertTrue(Host.idleUntil { camera = shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }; camera != null })
        // The camera writes to EXTRA_OUTPUT; PathUtil turns that Uri into a file path so the test
        // can write the shot there itself.
        val uri = camera!!.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val file = File(PathUtil.getPath(uri)!!)
        file.outputStream().use { Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) } // the camera's shot
        // Delivers RESULT_OK for the same intent as the camera's answer to that request.
        shadowOf(main).receiveResult(camera!!.intent, Activity.RESULT_OK, Intent())
        // No location service runs here: the last fix the fused provider would give.
        main.frag<UploadPhotoFragment>()!!.lastKnowCurrentLocation = Location("gps").apply { latitude = 21.03; longitude = 105.85 }
        click(main, R.id.btnUploadData)
        // Waits up to 15000 for the success text in the latest dialog's window.
        assertTrue(Host.idleUntil(15000) { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains(main.getString(R.string.upload_images_success)) == true })
        val photo = BitmapFactory.decodeFile(file.path)
        // The 4:3 shape is kept: 2000 × 0.64 = 1280 and 1500 × 0.64 = 960.
        assertEquals(1280 to 960, photo.width to photo.height)
        // The shot is an all-zero ARGB bitmap, which JPEG, having no alpha, stores as black, so
        // any pixel with red above 128 in the lower-left 640 × 80 area must come from the stamp.
        assertTrue((0 until 640).any { x -> (880 until 960).any { y -> Color.red(photo.getPixel(x, y)) > 128 } }) // the white stamp
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_photo
        Host.idleUntil { main.frag<PhotosFragment>() != null }
        click(main, R.id.viewToolbarTitle)
        tap(main.window.decorView, "29A-123.45")
        // Reads the photo list's BaseQuickAdapter data as PhotosModel.PhotoSource items and passes
        // once any url contains "/up/".
        assertTrue(Host.idleUntil { main.frag<PhotosFragment>()!!.requireView().findViewById<RecyclerView>(R.id.photoRV).adapter.let { it as BaseQuickAdapter<*, *> }.data.any { "/up/" in (it as PhotosModel.PhotoSource).url } })
    }

    /**
     * Logs in as admin, whose settings list has the driver row, and opens it; the tap throws if
     * the row is missing.
     */
    private fun drivers(): Activity = settings().also { tap(it, R.string.DriverLogin) }

    @Test
    fun driversListShowsTheGroupsDrivers() {
        val main = drivers()
        assertTrue(shows(main, "Nguyễn Văn An", "010123456701", "Trần Minh Đức", "Lê Thị Hoa"))
    }

    /**
     * Appends one character at a time, so any per-change input handling sees each keystroke,
     * unlike the single text assignment in the paste check below.
     */
    private fun type(v: TextView, s: String) = s.forEach { v.append(it.toString()) }

    @Test
    fun addDriverRefusesMissingFields() {
        val main = drivers()
        // The right toolbar button opens the add-driver form.
        click(main, R.id.imbToolBarRight)
        // Each submit with one more field filled shows the order of the checks: name, then licence
        // number, then issue date.
        click(main, R.id.btnSubmit)
        assertTrue(toast(main, R.string.DriverFullNameInvalid))
        type(main.findViewById(R.id.edtFullName), "Pham Van Tuan")
        click(main, R.id.btnSubmit)
        assertTrue(toast(main, R.string.DriverLicenseNoInvalid))
        type(main.findViewById(R.id.edtLicenseNo), "079123456789")
        click(main, R.id.btnSubmit)
        assertTrue(toast(main, R.string.LicenseDateOfIssueInvalid))
        // pasted text is kept whole, upper-cased and without accents
        val name = main.findViewById<TextView>(R.id.edtFullName).apply { text = "Phạm Văn Tuấn" }
        val licence = main.findViewById<TextView>(R.id.edtLicenseNo).apply { text = "079123456789" }
        assertEquals("PHAM VAN TUAN" to "079123456789", name.text.toString() to licence.text.toString())
    }

    @Test
    fun addDriverSavesItOnTheServer() {
        val main = drivers()
        click(main, R.id.imbToolBarRight)
        type(main.findViewById(R.id.edtFullName), "Pham Van Tuan")
        type(main.findViewById(R.id.edtLicenseNo), "079123456789")
        // Both date buttons open a picker dialog; its positive button accepts the date it shows.
        for (b in listOf(R.id.btnUpdateIssueDate, R.id.btnUpdateExpiredDate)) {
            click(main, b)
            dialog().getActionButton(WhichButton.POSITIVE).performClick()
        }
        click(main, R.id.btnSubmit)
        assertTrue(Host.idleUntil(15000) { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains(main.getString(R.string.AddDriverSuccess)) == true })
        // Closes the success dialog with its negative button before going back.
        dialog().getActionButton(WhichButton.NEGATIVE).performClick()
        Host.idleUntil(400)
        click(main, R.id.imbToolBarLeft)
        tap(main, R.string.DriverLogin)
        // The name typed as "Pham Van Tuan" comes back upper-cased in the reopened list.
        assertTrue(shows(main, "PHAM VAN TUAN", "079123456789"))
    }

    /** Drivers → a driver → search and pick a vehicle: the server pairs them and the card screen opens. */
    private fun toCardScreen(): Activity {
        val main = drivers()
        tap(main.window.decorView, "Trần Minh Đức")
        // Tapping a driver opens a vehicle picker with a SearchView.
        Host.idleUntil { views(main.window.decorView).any { it is SearchView } }
        // setQuery with submit false only filters; waiting for 29C-678.90 to vanish makes sure the
        // filter ran before the plate is tapped.
        views(main.window.decorView).filterIsInstance<SearchView>().last().setQuery("29A-123", false)
        Host.idleUntil { !texts(main.window.decorView).contains("29C-678.90") }
        tap(main.window.decorView, "29A-123.45")
        // The driver's licence number appearing marks the card screen as open.
        Host.idleUntil { texts(main.window.decorView).contains("010123456702") }
        return main
    }

    @Test
    fun assignDriverToVehicleOpensTheCardScreen() {
        val main = toCardScreen()
        assertTrue(shows(main, "Trần Minh Đức", "010123456702", "29A-123.45"))
    }

    private fun tagIntent(vararg tech: Int): Intent {
        // An 8-byte tag id and the given tech ids, with one empty extras Bundle per tech, as
        // createMockTag takes one per tech.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8), tech, Array(tech.size) { Bundle() }, 0L)
        return Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
    }
    private fun scan(main: Activity, intent: Intent) {
        // onNewIntent is protected, so it is called by reflection, as if the system had handed the
        // tag to the running activity.
        ReflectionHelpers.callInstanceMethod<Any>(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
    }

    @Test
    @Config(shadows = [Card::class])
    fun driverIsWrittenToTheCardInBlocks() {
        val main = toCardScreen()
        // Reset here because the companion state survives other tests.
        Card.sent.clear(); Card.answer = byteArrayOf(0)
        scan(main, tagIntent(5)) // NfcV
        assertTrue(toast(main, R.string.WriteRfidSuccess))
        // Bytes 11 to 14 of each command are one 4-byte block of data.
        val blocks = Card.sent.map { it.copyOfRange(11, it.size) }
        // Each command is 15 bytes: flags 0x22 (addressed), command 0x21 (write single block), the
        // 8-byte tag id, the block number, then 4 data bytes.
        assertTrue(Card.sent.all { it[0] == 0x22.toByte() && it[1] == 0x21.toByte() && it.size == 15 })
        // Byte 10 is the block number, counting 0, 1, 2 in the order sent.
        assertEquals(Card.sent.indices.toList(), Card.sent.map { it[10].toInt() })
        // The record is licence|unaccented name|2: 12 + 1 + 13 + 1 + 1 = 28 ASCII bytes, exactly 7
        // blocks and so 7 commands; any zero padding at the end is trimmed.
        assertEquals("010123456702|Tran Minh Duc|2", String(blocks.reduce { a, b -> a + b }, Charsets.US_ASCII).trimEnd('\u0000'))
    }

    @Test
    @Config(shadows = [Card::class])
    fun cardWriteFailsOnOtherTagsAndOnCardError() {
        val main = toCardScreen()
        // A tag with only NFC-A gets the not-supported toast.
        scan(main, tagIntent(1)) // NFC-A only
        assertTrue(toast(main, R.string.RifdNotSupport))
        // A non-zero first reply byte makes the write fail; the error toast is formatted with
        // "----".
        Card.answer = byteArrayOf(1)
        scan(main, tagIntent(5))
        assertTrue(toast(main, R.string.WriteRfidError, "----"))
        // The card screen stays open after both failures.
        assertTrue(shows(main, "010123456702"))
    }
}
