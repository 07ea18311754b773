/*
 * Registers injectors for the app's fragments with Dagger's Android support. At compile time, each
 * @ContributesAndroidInjector method makes Dagger generate a subcomponent and a factory keyed by
 * the fragment class, and these are gathered into the map that AndroidInjectionModule exposes.
 * This module is installed directly in AppComponent rather than inside an activity subcomponent.
 * As a result, each fragment subcomponent is a child of AppComponent and sees only app-level
 * bindings, such as the singletons and the ViewModel map.
 */
package com.quatezo.tracking.di

import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment
import com.quatezo.tracking.ui.component.home.detail.HomeFragment
import com.quatezo.tracking.ui.component.home.search.SearchVehicleFragment
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardFragment
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.ui.component.media.MediaFragment
import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusFragment
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoFragment
import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment
import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoFragment
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryFragment
import com.quatezo.tracking.ui.component.photos.detail.PhotoDetailFragment
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryFragment
import com.quatezo.tracking.ui.component.report.detail.DetailReportFragment
import com.quatezo.tracking.ui.component.report.main.ReportFragment
import com.quatezo.tracking.ui.component.router.RouterFragment
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversFragment
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverFragment
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleFragment
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidFragment
import com.quatezo.tracking.ui.component.setting.guide.GuideAppFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideHomeFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuidePhotosFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideReportFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideTripsFragment
import com.quatezo.tracking.ui.component.setting.main.SettingFragment
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingFragment
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountFragment
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoFragment
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger only reads these abstract signatures and never calls them, so the unused warnings are
 * suppressed.
 */
@Suppress("unused")
@Module
abstract class FragmentModuleBuilder {


    /**
     * The return type names the fragment to inject. Listing the same fragment twice gives Dagger
     * duplicate map keys and fails the build.
     */
    @ContributesAndroidInjector
    abstract fun contributeMediaFragment(): MediaFragment


    /**
     * No modules are passed to the annotation, so this subcomponent adds no bindings of its own.
     */
    @ContributesAndroidInjector
    abstract fun contributeDownloadingFragment(): DownloadingFragment

    @ContributesAndroidInjector
    abstract fun contributeDownloadedFragment(): DownloadedFragment


    @ContributesAndroidInjector
    abstract fun contributeMapSimpleVehicleFragment(): MapSimpleVehicleFragment


    @ContributesAndroidInjector
    abstract fun contributePreviewVideoFragment(): PreviewVideoFragment

    /**
     * A fragment that expects injection needs a method here. Without one, injecting it fails at
     * run time because no factory is bound for its class.
     */
    @ContributesAndroidInjector
    abstract fun contributeSerachVehicleFragment(): SearchVehicleFragment


    @ContributesAndroidInjector
    abstract fun contributeCamVehiclesFragment(): CamVehicleStatusFragment


    @ContributesAndroidInjector
    abstract fun contributeCamMapFragment(): CamMapFragment


    /**
     * No scope annotation is placed on these methods, so the generated subcomponents are unscoped
     * and unscoped dependencies are built new on each injection.
     */
    @ContributesAndroidInjector
    abstract fun contributeCamLiveFragment(): CamLiveFragment


    @ContributesAndroidInjector
    abstract fun contributeWarningVehicleSdCardFragment(): WarningVehicleSdCardFragment


    @ContributesAndroidInjector
    abstract fun contributeVehicleDetailFragment(): VehicleDetailFragment


    /**
     * Every fragment instance gets a fresh subcomponent when injected, so a recreated fragment is
     * injected anew.
     */
    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): HomeFragment


    @ContributesAndroidInjector
    abstract fun contributeMapVehicleFragment(): MapVehicleFragment


    @ContributesAndroidInjector
    abstract fun contributePhotosFragment(): PhotosFragment


    @ContributesAndroidInjector
    abstract fun contributeReportFragment(): ReportFragment


    /**
     * Lookup uses the exact runtime class, so a subclass of a listed fragment is not covered by
     * its parent's entry.
     */
    @ContributesAndroidInjector
    abstract fun contributeDetailReportFragment(): DetailReportFragment


    @ContributesAndroidInjector
    abstract fun contributeNotificationHistoryFragment(): NotificationHistoryFragment


    @ContributesAndroidInjector
    abstract fun contributeSettingFragment(): SettingFragment


    @ContributesAndroidInjector
    abstract fun contributePlayerVLCVideoFragment(): PlayerVLCVideoFragment


    @ContributesAndroidInjector
    abstract fun contributeListDriversFragment(): ListDriversFragment



    @ContributesAndroidInjector
    abstract fun contributeSelectVehicleFragment(): SelectVehicleFragment

    /**
     * Bindings that only one fragment needs would go in the annotation's modules array, which
     * stays empty on every method here.
     */
    @ContributesAndroidInjector
    abstract fun contributeGuideAppFragment(): GuideAppFragment



    @ContributesAndroidInjector
    abstract fun contributeAddDriverFragment(): AddDriverFragment



    @ContributesAndroidInjector
    abstract fun contributeSendDriverToRfidFragment(): SendDriverToRfidFragment



    @ContributesAndroidInjector
    abstract fun contributeGuideAppHomeFragment(): GuideHomeFragment

    @ContributesAndroidInjector
    abstract fun contributeGuideAppTripFragment(): GuideTripsFragment

    @ContributesAndroidInjector
    abstract fun contributeGuideAppPhotosFragment(): GuidePhotosFragment

    @ContributesAndroidInjector
    abstract fun contributeGuideAppReportFragment(): GuideReportFragment



    /**
     * Fragments reached through this module cannot get objects that live only in an activity's
     * graph, because their parent is AppComponent.
     */
    @ContributesAndroidInjector
    abstract fun contributeUploadImageFragment(): UploadPhotoFragment


    @ContributesAndroidInjector
    abstract fun contributeImageDetailFragment(): ImageDetailFragment


    @ContributesAndroidInjector
    abstract fun contributePhotosDetailFragment(): PhotoDetailFragment


    @ContributesAndroidInjector
    abstract fun contributeTripFragment(): TripFragment



    @ContributesAndroidInjector
    abstract fun contributeMapTripFragment(): MapTripFragment




    @ContributesAndroidInjector
    abstract fun contributeMenuTripAndReportFragment(): MenuTripAndReportFragment



    /**
     * The order of these methods does not change the generated graph, so new entries can be placed
     * anywhere.
     */
    @ContributesAndroidInjector
    abstract fun contributeChartFuelHistoryFragment(): ChartFuelHistoryFragment



    @ContributesAndroidInjector
    abstract fun contributeRouterFragment(): RouterFragment



    @ContributesAndroidInjector
    abstract fun contributeNotificationSettingFragment(): NotificationSettingFragment



    @ContributesAndroidInjector
    abstract fun contributeSwitchAccountFragment(): SwitchAccountFragment


}
