/*
 * Base activity that injects dependencies, applies the stored app language, then runs subclass
 * setup in a fixed order: layout, view model, views, observers. It wraps the base context with
 * ViewPump and clears its Rx subscriptions when destroyed.
 */
package com.quatezo.tracking.ui.base.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quatezo.tracking.ui.ViewModelFactory
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.utils.extension.setAppLanguage

import dagger.android.AndroidInjection

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import me.yokeyword.fragmentation.SupportActivity

abstract class BaseMainActivity : SupportActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory;

    // region variable
    protected val compositeDisposable by lazy {
        CompositeDisposable()
    }
    // endregion

    // region override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the lateinit viewModelFactory is set before initializeViewModel
        // runs; reading it earlier would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        this.setAppLanguage(vcsTracking(this).appLanguageType)
        setContentView(getLayoutId())
        // The view model is created before initView and observeViewModel, so both can rely on it
        // already existing.
        this.initializeViewModel()
        initView()
        this.observeViewModel()
    }

    // wrap the base context with ViewPump
    override
    fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The language is applied again when an existing instance receives a new intent, because
        // onCreate does not run a second time.
        this.setAppLanguage(vcsTracking(this).appLanguageType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes every current subscription but leaves the container usable.
        compositeDisposable.clear()
    }
    // endregion

    // abstract
    abstract fun getLayoutId(): Int

    abstract fun initView()

    protected abstract fun initializeViewModel()

    abstract fun observeViewModel()

}
