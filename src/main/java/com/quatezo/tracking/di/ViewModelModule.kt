/*
 * Collects the app's ViewModels into a Dagger multibound map. Each @Binds @IntoMap method adds one
 * entry whose key is the @ViewModelKey class and whose value is the concrete ViewModel upcast to
 * ViewModel. Dagger can then inject Map<Class<out ViewModel>, ViewModel>, and the same map with
 * Provider<ViewModel> values, into any consumer. Because the map lives in AppComponent, each
 * ViewModel's own dependencies must be resolvable there.
 */
package com.quatezo.tracking.di

import androidx.lifecycle.ViewModel

import com.quatezo.tracking.ui.component.detail.VehicleDetailViewModel
import com.quatezo.tracking.ui.component.downloading.DownloadingViewModel
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedViewModel
import com.quatezo.tracking.ui.component.home.detail.HomeViewModel
import com.quatezo.tracking.ui.component.home.search.SearchVehicleViewModel
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardViewModel
import com.quatezo.tracking.ui.component.login.LoginViewModel
import com.quatezo.tracking.ui.component.main.MainViewModel
import com.quatezo.tracking.ui.component.map.MapVehicleViewModel
import com.quatezo.tracking.ui.component.media.MediaViewModel
import com.quatezo.tracking.ui.component.media.cam.track.CamMapViewModel
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleViewModel
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusViewModel
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoViewModel
import com.quatezo.tracking.ui.component.media.stream.CamLiveViewModel
import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoViewModel
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryViewModel
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailViewModel
import com.quatezo.tracking.ui.component.photos.main.PhotosViewModel
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryViewModel
import com.quatezo.tracking.ui.component.report.detail.DetailReportViewModel
import com.quatezo.tracking.ui.component.report.main.ReportViewModel
import com.quatezo.tracking.ui.component.router.RouterViewModel
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversViewModel
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverViewModel
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleViewModel
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidViewModel
import com.quatezo.tracking.ui.component.setting.main.SettingViewModel
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingViewModel
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountViewModel
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoViewModel
import com.quatezo.tracking.ui.component.splash.SplashViewModel
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportViewModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripViewModel
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The abstract methods are compile-time declarations that Dagger never calls, hence the suppressed
 * unused warnings.
 */
@Suppress("unused")
@Module
abstract class ViewModelModule {


    /**
     * Dagger does not check that the key class equals the parameter type. Keeping them the same is
     * what lets a consumer cast the looked-up value back to the requested class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MediaViewModel::class)
    abstract fun bindMediaViewModel(viewModel: MediaViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DownloadingViewModel::class)
    abstract fun bindDownloadingViewModel(viewModel: DownloadingViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(DownloadedViewModel::class)
    abstract fun bindDownloadedViewModel(viewModel: DownloadedViewModel): ViewModel





    /**
     * Activity ViewModels share this one map with fragment ViewModels, and the map is not split
     * per screen.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(PlayerVLCVideoViewModel::class)
    abstract fun bindPlayerVLCVideoViewModel(viewModel: PlayerVLCVideoViewModel): ViewModel


    /**
     * These bindings carry no scope, so each Provider.get() builds a new instance and nothing here
     * keeps one alive between calls.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MapVehicleViewModel::class)
    abstract fun bindMapVehicleViewModel(viewModel: MapVehicleViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(MapSimpleVehicleViewModel::class)
    abstract fun bindMapSimpleVehicleViewModel(viewModel: MapSimpleVehicleViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(PreviewVideoViewModel::class)
    abstract fun bindPreviewVideoViewModel(viewModel: PreviewVideoViewModel): ViewModel



    /**
     * The key comes from the annotation, not the method name, so this method adds the
     * CamVehicleStatusViewModel entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CamVehicleStatusViewModel::class)
    abstract fun bindCamVehiclesViewModel(viewModel: CamVehicleStatusViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(SearchVehicleViewModel::class)
    abstract fun bindSearchVehicleViewModel(viewModel: SearchVehicleViewModel): ViewModel






    /**
     * A ViewModel class with no method here has no map entry, so Map.get for its class returns
     * null.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel















    @Binds
    @IntoMap
    @ViewModelKey(VehicleDetailViewModel::class)
    abstract fun bindVehicleDetailViewModel(viewModel: VehicleDetailViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(CamMapViewModel::class)
    abstract fun bindCamMapViewModel(viewModel: CamMapViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(CamLiveViewModel::class)
    abstract fun bindCamLiveViewModel(viewModel: CamLiveViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WarningVehicleSdCardViewModel::class)
    abstract fun bindWarningVehicleSdCardViewModel(viewModel: WarningVehicleSdCardViewModel): ViewModel


    /**
     * Two methods with the same key class make Dagger fail the build with a duplicate map key
     * error.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(PhotosViewModel::class)
    abstract fun bindPhotosViewModel(viewModel: PhotosViewModel): ViewModel



    /**
     * Injecting the plain Map constructs every listed ViewModel at once, while the Provider form
     * builds only the one asked for.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReportViewModel::class)
    abstract fun bindReportViewModel(viewModel: ReportViewModel): ViewModel





    @Binds
    @IntoMap
    @ViewModelKey(DetailReportViewModel::class)
    abstract fun bindDetailReportViewModel(viewModel: DetailReportViewModel): ViewModel




    @Binds
    @IntoMap
    @ViewModelKey(NotificationHistoryViewModel::class)
    abstract fun bindNotificationHistoryViewModel(viewModel: NotificationHistoryViewModel): ViewModel




    @Binds
    @IntoMap
    @ViewModelKey(SettingViewModel::class)
    abstract fun bindSettingViewModel(viewModel: SettingViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(ListDriversViewModel::class)
    abstract fun bindListDriversViewModel(viewModel: ListDriversViewModel): ViewModel


    /**
     * Each method only upcasts, so it adds no construction logic of its own. How
     * SelectVehicleViewModel is built is decided wherever Dagger finds its binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SelectVehicleViewModel::class)
    abstract fun bindSelectVehicleViewModel(viewModel: SelectVehicleViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(AddDriverViewModel::class)
    abstract fun bindAddDriverViewModel(viewModel: AddDriverViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(SendDriverToRfidViewModel::class)
    abstract fun bindSendDriverToRfidViewModel(viewModel: SendDriverToRfidViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(UploadPhotoViewModel::class)
    abstract fun bindUploadPhotoViewModel(viewModel: UploadPhotoViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(ImageDetailViewModel::class)
    abstract fun bindImageDetailViewModel(viewModel: ImageDetailViewModel): ViewModel



    /**
     * A ViewModel in this map cannot depend on a fragment or activity instance, because component
     * bindings cannot reach subcomponent bindings.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripViewModel::class)
    abstract fun bindTripViewModel(viewModel: TripViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(MapTripViewModel::class)
    abstract fun bindMapTripViewModel(viewModel: MapTripViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(MenuTripAndReportViewModel::class)
    abstract fun bindMenuTripAndReportViewModel(viewModel: MenuTripAndReportViewModel): ViewModel





    @Binds
    @IntoMap
    @ViewModelKey(ChartFuelHistoryViewModel::class)
    abstract fun bindChartFuelHistoryViewModel(viewModel: ChartFuelHistoryViewModel): ViewModel



    @Binds
    @IntoMap
    @ViewModelKey(RouterViewModel::class)
    abstract fun bindRouterViewModel(viewModel: RouterViewModel): ViewModel





    @Binds
    @IntoMap
    @ViewModelKey(NotificationSettingViewModel::class)
    abstract fun bindNotificationSettingViewModel(viewModel: NotificationSettingViewModel): ViewModel

    /**
     * To add a screen's ViewModel, copy this three-annotation pattern with a new key class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SwitchAccountViewModel::class)
    abstract fun bindSwitchAccountViewModel(viewModel: SwitchAccountViewModel): ViewModel


}
