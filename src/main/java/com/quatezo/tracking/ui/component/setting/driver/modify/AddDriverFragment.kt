/*
 * Registers a new driver. The name and license fields are filtered to upper-case text without
 * accents, and two buttons pick an issue date and an expiry date that are stored on the view
 * model. Submit passes the raw text to the view model. The view model's streams decide what
 * happens next: errors become toasts or a "driver exists" dialog, the loading flag toggles the
 * progress bar, and success opens a dialog. Both dialogs can hand a result bundle back through
 * setFragmentResult before pop() closes the screen.
 */
package com.quatezo.tracking.ui.component.setting.driver.modify

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.InputFilter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.ui.base.hideKeyboard
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.utils.extension.removeAccent
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import es.dmoral.toasty.Toasty
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

class AddDriverFragment :
    BaseSupportFragment() {

    companion object {
        fun newInstance(): AddDriverFragment {
            return AddDriverFragment()
        }
    }

    /**
     * Assigned only in initializeViewModel. initView, observeViewModel and baseViewModel all read
     * it, so calling any of them first throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AddDriverViewModel

    override fun getLayoutId(): Int = R.layout.login_driver_fragment

    override fun baseViewModel(): AddDriverViewModel = viewModel

    override fun initView() {
        configureBackToPrevious(requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft))
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AddDriver)

        requireView().findViewById<AppCompatEditText>(R.id.edtFullName).run {
            // Filters run in array order and each receives the previous one's output, so the
            // accent filter sees text already upper-cased by AllCaps.
            filters = arrayOf(InputFilter.AllCaps(), filterRemoveAccentForName)
        }

        requireView().findViewById<AppCompatEditText>(R.id.edtLicenseNo).run {
            filters = arrayOf(InputFilter.AllCaps(), filterRemoveAccentForLicense)
        }

        // Sends the field text exactly as shown. Any error the view model reports comes back
        // through errorLive, which observeViewModel handles.
        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            viewModel.submit(
                requireView().findViewById<AppCompatEditText>(R.id.edtFullName).text.toString(),
                requireView().findViewById<AppCompatEditText>(R.id.edtLicenseNo).text.toString()
            )
        }

        // Issue date picker
        requireView().findViewById<AppCompatButton>(R.id.btnUpdateIssueDate).setOnClickListener {
            // Opens on the previously chosen issue date if there is one. The picked Calendar is
            // stored on the view model and also written into the field in dd/MM/yyyy form.
            showDatePickerDialog(viewModel.issueDate?.time) { selected ->
                viewModel.issueDate = selected
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edtDateIssue).setText(
                    displayDateFormat.format(selected.time)
                )
            }
        }

        // Expire date picker
        requireView().findViewById<AppCompatButton>(R.id.btnUpdateExpiredDate)
            .setOnClickListener {
                // Works the same way as the issue date picker, but for the expiry date and its own
                // field.
                showDatePickerDialog(viewModel.expireDate?.time) { selected ->
                    viewModel.expireDate = selected
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edtExpiredDate)
                        .setText(
                            displayDateFormat.format(selected.time)
                        )
                }
            }
    }

    override fun initializeViewModel() {
        viewModel =
            viewModelFactory.create(AddDriverViewModel::class.java)
    }

    /**
     * If any inserted character is neither a letter, a digit nor a space, the filter returns ""
     * and the whole insertion is dropped. Pasting "ANNA-MARIE" therefore inserts nothing rather
     * than "ANNAMARIE".
     */
    private val filterRemoveAccentForName = InputFilter { source, start, end, _, _, _ ->

        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i]) && source[i].toString() != " ") return@InputFilter ""
        }

        // Every character of the inserted range is kept, with its accent stripped. Null keeps the
        // input as typed, with a keyboard's composing span, when nothing had an accent.
        val stripped = (start until end).joinToString("") { source[it].toString().removeAccent() }
        return@InputFilter if (stripped == source.subSequence(start, end).toString()) null else stripped
    }

    /**
     * Same check as the name filter, except that spaces are rejected too, so a license number can
     * only hold letters and digits.
     */
    private val filterRemoveAccentForLicense = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i])) return@InputFilter ""
        }
        val stripped = (start until end).joinToString("") { source[it].toString().removeAccent() }
        return@InputFilter if (stripped == source.subSequence(start, end).toString()) null else stripped
    }

    /**
     * Built on first use and shared by both date fields. It formats with the default locale.
     */
    private val displayDateFormat by lazy { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()) }

    private fun showDatePickerDialog(selectedDate: Date?, onPicked: (Calendar) -> Unit) {
        val calendar = Calendar.getInstance()
        // With no earlier choice the picker starts at the current date.
        calendar.time = selectedDate ?: Date()
        MaterialDialog(context!!).show {
            datePicker(currentDate = calendar) { _, date ->
                onPicked(date)
            }
        }
    }

    override fun observeViewModel() {
        viewModel.errorLive.subscribe({
            // DriverExist is matched first and opens a dialog instead of a toast. Other InputError
            // values map to a string resource, and any other error shows its localized message.
            when (it) {
                is AddDriverModel.InputError.DriverExist -> {
                    showErrorExitDriver()
                }
                is AddDriverModel.InputError -> {
                    val msg = it.toResStringError()
                    Toasty.error(
                        context!!,
                        msg
                    ).show()

                }
                else -> Toasty.error(
                    context!!,
                    it.toMessageLocalized()
                ).show()

            }
        }, {
            // An onError ends the RxJava subscription, so errors after this one would not be
            // shown.
            Timber.e(it)
        }).track(compositeDisposable)

        // The progress bar follows each loading value the view model emits.
        viewModel.loadingLive.subscribe { isLoading ->
            if (isLoading) progressBar.show()
            else progressBar.dismiss()
        }.track(compositeDisposable)

        // Each successful creation opens the success dialog for the returned driver.
        viewModel.createDriverSuccess.subscribe { driver ->
            showSuccessDialog(driver)
        }.track(compositeDisposable)

    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Hides the bottom bar while this screen is visible, and onDestroy shows it again. The cast
     * assumes the host activity is MainActivity.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        (activity as MainActivity).setVisibilityBottomBar(false)
    }

    /**
     * Hides the keyboard only when an activity is still attached, then restores the bottom bar
     * before the base class tears down.
     */
    override fun onDestroy() {
        activity?.also { a ->
            a.hideKeyboard()
        }
        (activity as MainActivity).setVisibilityBottomBar(true)
        super.onDestroy()
    }

    private fun showSuccessDialog(driver: Driver) {
        MaterialDialog(requireContext()).show {
            title(R.string.NotificationTabTitle)
            message(R.string.AddDriverSuccess)
            cancelOnTouchOutside(false)
            positiveButton(R.string.DriverLogin) { dialog ->
                dialog.dismiss()
                // Returns the created driver as a Serializable under this key, so the screen that
                // opened this one receives it with RESULT_OK.
                setFragmentResult(
                    RESULT_OK, Bundle().apply {
                        putSerializable(
                            "ListDriversFragment_KEY_DATA_REQUEST_CREATE_DRIVER_SUCCESSD",
                            driver as Serializable
                        )
                    }
                )
                pop()
            }
            // Leaves without setting a result, so the caller gets nothing for this driver.
            negativeButton(R.string.Back) {
                pop()
            }

        }
    }

    private fun showErrorExitDriver() {
        // The license text is read when the error arrives, and that value is what Continue passes
        // back.
        val driverNo = requireView().findViewById<AppCompatEditText>(R.id.edtLicenseNo).text.toString()
        MaterialDialog(requireContext()).show {
            title(R.string.NotificationTabTitle)
            message(R.string.DriverExist)
            cancelOnTouchOutside(false)
            positiveButton(R.string.Continue) { dialog ->
                dialog.dismiss()
                setFragmentResult(
                    RESULT_OK, Bundle().apply {
                        // The caller gets the license number under this key instead of a Driver
                        // object.
                        putString("ListDriversFragment_KEY_DATA_REQUEST_SEND_TO_RFID", driverNo)
                    }
                )
                pop()
            }
            // Ignore only closes the dialog, so the form stays open for editing.
            negativeButton(R.string.Ignore)

        }
    }


}
