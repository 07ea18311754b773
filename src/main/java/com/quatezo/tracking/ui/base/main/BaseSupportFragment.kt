/*
 * Base fragment for content screens. In onCreate it injects dependencies, then sets up the view
 * model and its observers; it then inflates the subclass layout and calls initView once the view
 * exists. It also offers a lazily built blocking progress dialog, lazily built error and empty
 * views, a shared Rx subscription container, and a helper that pops this fragment on a back click.
 */
package com.quatezo.tracking.ui.base.main

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.ViewModelFactory
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.utils.widget.ErrorEmptyView

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import me.yokeyword.fragmentation.SupportFragment

abstract class BaseSupportFragment : SupportFragment() {

    // region objects
    protected val progressBar by lazy {
        // Built on first use; context!! throws if that happens while the fragment is detached.
        // Neither an outside touch nor back can dismiss the dialog.
        ProgressDialog(context!!)
                .apply {
                    setMessage(getString(R.string.PleaseWait))
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }
    }

    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Both views are built lazily from the fragment's context on first access.
     */
    val emptyView by lazy {
        ErrorEmptyView(context)
    }

    protected val errorView by lazy {
        ErrorEmptyView(context)
    }
    // endregion


    abstract fun getLayoutId(): Int

    abstract fun baseViewModel(): BaseViewModel?

    abstract fun initializeViewModel()

    abstract fun observeViewModel()

    abstract fun initView()

    // region Override
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        this.initializeViewModel()
        // observeViewModel runs before onCreateView, so no view exists yet when observers are
        // registered.
        this.observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView
        initView()
    }

    override fun onDestroy() {
        // A null view model skips clearing; Rx subscriptions are cleared after the superclass
        // teardown.
        baseViewModel()?.onCleared()
        super.onDestroy()
        compositeDisposable.clear()
    }
    // endregion

    // region Custom
    // This function is used when the parent container need to handle the back to previous button to go to previous screen when click on the button
    protected fun configureBackToPrevious(backView: View) {
        backView.setOnClickListener {
            // Pops the back stack this fragment belongs to, returning to the previous screen.
            this.pop()
        }
    }
    // endregion

    protected open fun isSafe() = !isRemoving && activity != null && !isDetached && isAdded && view != null

}
