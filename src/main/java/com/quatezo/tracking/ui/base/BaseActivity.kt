package com.quatezo.tracking.ui.base

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.quatezo.tracking.ui.ViewModelFactory
import com.quatezo.tracking.utils.extension.setAppLanguage

import dagger.android.AndroidInjection

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Base of the screens outside the tab host (splash, login). Same order as BaseMainActivity.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set for initializeViewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The stored language is applied before the layout is inflated.
        setAppLanguage(vcsTracking().appLanguageType)
        setContentView(getLayoutId())
        initializeViewModel()
        initView()
        observeViewModel()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    protected abstract fun initializeViewModel()

    abstract fun observeViewModel()
}
