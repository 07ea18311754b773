/*
 * Sets up process-wide state when the app starts. onCreate stores the app and its context in the
 * companion, creates the shared AppData holder, and fills the @Inject fields through Dagger. It
 * then installs a default font and load-more view, builds the ExoPlayer user agent, starts
 * PRDownloader, and reads the saved language into AppData. The order matters: AppData must exist,
 * and injection must have run, before loadAppLanguage uses both. Activities and support fragments
 * get their injectors from the two dispatching injectors returned below.
 */
package com.quatezo.tracking

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication

import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.downloader.PRDownloader
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.util.Util
import com.quatezo.tracking.commons.AppData
import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.local.LocalRepository
import com.quatezo.tracking.di.DaggerAppComponent
import com.quatezo.tracking.utils.widget.CustomLoadMoreView

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import javax.inject.Inject

import timber.log.Timber

open class App : MultiDexApplication(), HasActivityInjector, HasSupportFragmentInjector {

    /**
     * Handed out by supportFragmentInjector; it holds a value only after initDagger has run.
     */
    @Inject
    lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var localRepository: LocalRepository

    @Inject
    lateinit var dataSource: DataSource

    /**
     * Created new on each onCreate; other code reaches it through shared.vcsTracking.
     */
    lateinit var vcsTracking: AppData
    var userAgent: String? = null

    override fun onCreate() {
        super.onCreate()
        // Both companion fields are set first, so later steps can read them; reading either before
        // onCreate throws, because they are lateinit.
        context = applicationContext
        shared = this
        vcsTracking = AppData()
        // This must run before loadAppLanguage, which reads the injected localRepository.
        initDagger()
        configureResources()
        userAgent = Util.getUserAgent(this, "$packageName.ExoPlayer")
        PRDownloader.initialize(applicationContext)
        loadAppLanguage()
    }

    // Reads the stored language synchronously so it is set before any screen is shown
    private fun loadAppLanguage() {
        // If the stream errors or completes empty, blockingFirst throws; runCatching only logs it,
        // so appLanguageType keeps its VIETNAMESE default.
        runCatching {
            vcsTracking.appLanguageType = localRepository.getAppLanguage().blockingFirst()
        }.onFailure { Timber.e(it) }
    }

    open fun initDagger() {
        DaggerAppComponent.builder().build().inject(this)
    }

    private fun configureResources() {
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/NunitoSans-SemiBold.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            ))
            .build())

        // This sets a library-wide default, so load-more modules created after this point use
        // CustomLoadMoreView.
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return dispatchingAndroidInjector
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidFragmentInjector
    }

    companion object {
        private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"

        /**
         * Both fields are lateinit and are assigned only in onCreate.
         */
        lateinit var context: Context
        lateinit var shared: App
    }

    /**
     * preferExtensionRenderer is not read; extension renderers stay off for either value.
     */
    open fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory {
        return DefaultRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
    }
}
