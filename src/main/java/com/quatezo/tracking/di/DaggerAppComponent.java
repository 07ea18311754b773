/*
 * Builds the application's object graph and hands dependencies to the App object, three activities
 * and thirty-eight fragments. initialize() creates every provider once, in dependency order:
 * context and database name first, then the database, local repository, Gson, service generator
 * and data source, then use cases and view models, and finally a class-to-provider map that feeds
 * one cached ViewModelFactory. Injecting App installs two dispatching injectors built from a
 * class-keyed map of subcomponent factories. When a screen is injected, the dispatcher picks that
 * screen's factory, the factory creates a subcomponent, and the subcomponent sets the screen's
 * fields. Long-lived objects (context, database, local repository, data source, view-model
 * factory) are cached, while use cases and view models are built anew for each request.
 */
package com.quatezo.tracking.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.quatezo.tracking.App;
import com.quatezo.tracking.App_MembersInjector;
import com.quatezo.tracking.data.DataRepository;
import com.quatezo.tracking.data.DataRepository_Factory;
import com.quatezo.tracking.data.DataSource;
import com.quatezo.tracking.data.local.LocalRepository;
import com.quatezo.tracking.data.local.database.AppDB;
import com.quatezo.tracking.data.local.database.AppDbHelper;
import com.quatezo.tracking.data.local.database.AppDbHelper_Factory;
import com.quatezo.tracking.data.local.database.DbHelper;
import com.quatezo.tracking.data.remote.RemoteRepository;
import com.quatezo.tracking.data.remote.RemoteRepository_Factory;
import com.quatezo.tracking.data.remote.ServiceGenerator;
import com.quatezo.tracking.data.remote.ServiceGenerator_Factory;
import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.ViewModelFactory_Factory;
import com.quatezo.tracking.ui.base.BaseActivity_MembersInjector;
import com.quatezo.tracking.ui.base.main.BaseMainActivity_MembersInjector;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment;
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment_MembersInjector;
import com.quatezo.tracking.ui.component.detail.VehicleDetailViewModel;
import com.quatezo.tracking.ui.component.detail.VehicleDetailViewModel_Factory;
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment;
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment_MembersInjector;
import com.quatezo.tracking.ui.component.downloading.DownloadingViewModel;
import com.quatezo.tracking.ui.component.downloading.DownloadingViewModel_Factory;
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment;
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedViewModel;
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedViewModel_Factory;
import com.quatezo.tracking.ui.component.home.detail.HomeFragment;
import com.quatezo.tracking.ui.component.home.detail.HomeFragment_MembersInjector;
import com.quatezo.tracking.ui.component.home.detail.HomeViewModel;
import com.quatezo.tracking.ui.component.home.detail.HomeViewModel_Factory;
import com.quatezo.tracking.ui.component.home.search.SearchVehicleFragment;
import com.quatezo.tracking.ui.component.home.search.SearchVehicleViewModel;
import com.quatezo.tracking.ui.component.home.search.SearchVehicleViewModel_Factory;
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardFragment;
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardViewModel;
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardViewModel_Factory;
import com.quatezo.tracking.ui.component.login.LoginActivity;
import com.quatezo.tracking.ui.component.login.LoginActivity_MembersInjector;
import com.quatezo.tracking.ui.component.login.LoginViewModel;
import com.quatezo.tracking.ui.component.login.LoginViewModel_Factory;
import com.quatezo.tracking.ui.component.main.MainActivity;
import com.quatezo.tracking.ui.component.main.MainActivity_MembersInjector;
import com.quatezo.tracking.ui.component.main.MainViewModel;
import com.quatezo.tracking.ui.component.main.MainViewModel_Factory;
import com.quatezo.tracking.ui.component.map.MapVehicleFragment;
import com.quatezo.tracking.ui.component.map.MapVehicleFragment_MembersInjector;
import com.quatezo.tracking.ui.component.map.MapVehicleViewModel;
import com.quatezo.tracking.ui.component.map.MapVehicleViewModel_Factory;
import com.quatezo.tracking.ui.component.media.MediaFragment;
import com.quatezo.tracking.ui.component.media.MediaViewModel;
import com.quatezo.tracking.ui.component.media.MediaViewModel_Factory;
import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment;
import com.quatezo.tracking.ui.component.media.cam.track.CamMapViewModel;
import com.quatezo.tracking.ui.component.media.cam.track.CamMapViewModel_Factory;
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment;
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment_MembersInjector;
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleViewModel;
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleViewModel_Factory;
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusFragment;
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusViewModel;
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusViewModel_Factory;
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoFragment;
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoViewModel;
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoViewModel_Factory;
import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment;
import com.quatezo.tracking.ui.component.media.stream.CamLiveViewModel;
import com.quatezo.tracking.ui.component.media.stream.CamLiveViewModel_Factory;
import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoFragment;
import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoViewModel;
import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoViewModel_Factory;
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryFragment;
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryViewModel;
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryViewModel_Factory;
import com.quatezo.tracking.ui.component.photos.detail.PhotoDetailFragment;
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment;
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment_MembersInjector;
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailViewModel;
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailViewModel_Factory;
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment;
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment_MembersInjector;
import com.quatezo.tracking.ui.component.photos.main.PhotosViewModel;
import com.quatezo.tracking.ui.component.photos.main.PhotosViewModel_Factory;
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryFragment;
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryViewModel;
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryViewModel_Factory;
import com.quatezo.tracking.ui.component.report.detail.DetailReportFragment;
import com.quatezo.tracking.ui.component.report.detail.DetailReportViewModel;
import com.quatezo.tracking.ui.component.report.detail.DetailReportViewModel_Factory;
import com.quatezo.tracking.ui.component.report.main.ReportFragment;
import com.quatezo.tracking.ui.component.report.main.ReportViewModel;
import com.quatezo.tracking.ui.component.report.main.ReportViewModel_Factory;
import com.quatezo.tracking.ui.component.router.RouterFragment;
import com.quatezo.tracking.ui.component.router.RouterViewModel;
import com.quatezo.tracking.ui.component.router.RouterViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversFragment;
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversViewModel;
import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverFragment;
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverViewModel;
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleFragment;
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleViewModel;
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidFragment;
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidViewModel;
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.guide.GuideAppFragment;
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideHomeFragment;
import com.quatezo.tracking.ui.component.setting.guide.detail.GuidePhotosFragment;
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideReportFragment;
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideTripsFragment;
import com.quatezo.tracking.ui.component.setting.main.SettingFragment;
import com.quatezo.tracking.ui.component.setting.main.SettingViewModel;
import com.quatezo.tracking.ui.component.setting.main.SettingViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingFragment;
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingViewModel;
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountFragment;
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountViewModel;
import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountViewModel_Factory;
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoFragment;
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoViewModel;
import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoViewModel_Factory;
import com.quatezo.tracking.ui.component.splash.SplashActivity;
import com.quatezo.tracking.ui.component.splash.SplashActivity_MembersInjector;
import com.quatezo.tracking.ui.component.splash.SplashViewModel;
import com.quatezo.tracking.ui.component.splash.SplashViewModel_Factory;
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment;
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportViewModel;
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportViewModel_Factory;
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment;
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment_MembersInjector;
import com.quatezo.tracking.ui.component.tripsreport.main.TripViewModel;
import com.quatezo.tracking.ui.component.tripsreport.main.TripViewModel_Factory;
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripFragment;
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripViewModel;
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripViewModel_Factory;
import com.quatezo.tracking.usecase.app.AppUseCase;
import com.quatezo.tracking.usecase.app.AppUseCase_Factory;
import com.quatezo.tracking.usecase.authen.AuthUseCase;
import com.quatezo.tracking.usecase.authen.AuthUseCase_Factory;
import com.quatezo.tracking.usecase.authen.AuthUseCase_MembersInjector;
import com.quatezo.tracking.usecase.driver.DriverUseCase;
import com.quatezo.tracking.usecase.driver.DriverUseCase_Factory;
import com.quatezo.tracking.usecase.report.ReportUseCase;
import com.quatezo.tracking.usecase.report.ReportUseCase_Factory;
import com.quatezo.tracking.usecase.store.StoreUseCase;
import com.quatezo.tracking.usecase.store.StoreUseCase_Factory;
import com.quatezo.tracking.usecase.upload.UploadImageUseCase;
import com.quatezo.tracking.usecase.upload.UploadImageUseCase_Factory;
import com.quatezo.tracking.usecase.user.UserUseCase;
import com.quatezo.tracking.usecase.user.UserUseCase_Factory;
import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase;
import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase_Factory;
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase_Factory;
import com.quatezo.tracking.usecase.vms.VMSUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent behind a private constructor that is reached only through builder() or
 * create(). Every provider field is written once in initialize() and read later by the inner
 * subcomponent classes. Those classes are non-static, so they share this instance's graph. The raw
 * Provider casts in this class are what the suppressed unchecked and rawtypes warnings cover.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // One provider field per activity or fragment class, each keyed in
  // getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). Every get() on these providers returns
  // a new factory object, so nothing about a screen's injection is kept from one call to the next.
  private Provider<ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory>
      splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory>
      loginActivitySubcomponentFactoryProvider;

  // The MainActivity entry leads to a subcomponent that uses BaseMainActivity_MembersInjector for
  // the factory field, not the BaseActivity injector used by the splash and login screens.
  private Provider<ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent.Factory>
      mapVehicleFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent.Factory>
      settingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent.Factory>
      vehicleDetailFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent.Factory>
      tripFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent.Factory>
      mapTripFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent.Factory>
      reportFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent.Factory>
      detailReportFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent.Factory>
      photosFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent.Factory>
      photoDetailFragmentSubcomponentFactoryProvider;

  // The builder type carries the spelling ContributeSerachVehicleFragment while the fragment and
  // subcomponent use SearchVehicle. The field name follows the fragment name, so searches for one
  // spelling miss the other.
  private Provider<FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent.Factory>
      searchVehicleFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent.Factory>
      guideAppFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent.Factory>
      guideHomeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent.Factory>
      guideTripsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent.Factory>
      guidePhotosFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent.Factory>
      guideReportFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent.Factory>
      mediaFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent.Factory>
      camLiveFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent.Factory>
      camVehicleStatusFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent.Factory>
      previewVideoFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent.Factory>
      switchAccountFragmentSubcomponentFactoryProvider;

  // The subcomponent this provider leads to sets the factory through
  // ImageDetailFragment_MembersInjector rather than BaseSupportFragment_MembersInjector, unlike
  // every other fragment here.
  private Provider<FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent.Factory>
      imageDetailFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent.Factory>
      mapSimpleVehicleFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent.Factory>
      camMapFragmentSubcomponentFactoryProvider;

  // The Downloading subcomponent injects a view model constructed inline with new, not one from a
  // getter or from the view-model map.
  private Provider<FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent.Factory>
      downloadingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent.Factory>
      downloadedFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent.Factory>
      notificationHistoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent.Factory>
      menuTripAndReportFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent.Factory>
      playerVLCVideoFragmentSubcomponentFactoryProvider;

  // The key is UploadPhotoFragment, while the builder type is named ContributeUploadImageFragment.
  // Renaming either side must keep the map entry and this field in step.
  private Provider<FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent.Factory>
      uploadPhotoFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent.Factory>
      chartFuelHistoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent.Factory>
      warningVehicleSdCardFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent.Factory>
      notificationSettingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent.Factory>
      addDriverFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent.Factory>
      listDriversFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent.Factory>
      sendDriverToRfidFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent.Factory>
      selectVehicleFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent.Factory>
      routerFragmentSubcomponentFactoryProvider;

  // Unscoped AppDbHelper factory over the cached AppDB. Its only reader here is the DbHelper
  // provider, and because that provider is wrapped in DoubleCheck, it asks this factory at most
  // once.
  private Provider<AppDbHelper> appDbHelperProvider;

  // Application context from AppModule, cached after the first get(). It is shared by the
  // database, the local repository and every view model that takes a Context.
  private Provider<Context> provideContextProvider;

  // Database name from DbModule, cached. It is read only when the AppDB provider runs for the
  // first time.
  private Provider<String> provideDbNameProvider;

  // Cached Gson whose only consumer in this graph is ServiceGenerator.
  private Provider<Gson> provideGsonProvider;

  // Single AppDB built from the cached context and database name.
  private Provider<AppDB> provideAppDbProvider;

  // Cached DbHelper that exposes the AppDbHelper instance under its interface type for the local
  // repository.
  private Provider<DbHelper> provideDbHelperProvider;

  // The one LocalRepository of this component. It is shared by AppUseCase, StoreUseCase,
  // DownloadedViewModel, the member injection of AuthUseCase and the App object.
  private Provider<LocalRepository> provideLocalRepositoryProvider;

  // Cached ServiceGenerator built from Gson. RemoteRepository is its consumer.
  private Provider<ServiceGenerator> serviceGeneratorProvider;

  // Unscoped RemoteRepository factory. It is read when the cached data source builds its
  // DataRepository.
  private Provider<RemoteRepository> remoteRepositoryProvider;

  // The data source typed as DataSource. DoubleCheck makes every get() return the same
  // DataRepository, which App and most use cases share.
  private Provider<DataSource> provideDataRepositoryProvider;

  // The unwrapped DataRepository factory, which is also the delegate inside the DataSource
  // provider. DriverUseCase reads this field directly rather than the cached wrapper.
  private Provider<DataRepository> dataRepositoryProvider;

  // AuthUseCase provider used only by view-model providers on the map path. getAuthUseCase()
  // builds its instances separately.
  private Provider<AuthUseCase> authUseCaseProvider;

  // View-model provider fields like this one are registered in the class-keyed map that
  // ViewModelFactory reads. They are not wrapped in DoubleCheck, so nothing here caches their
  // result.
  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<AppUseCase> appUseCaseProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<VMSUseCase> vMSUseCaseProvider;

  private Provider<VCSVideoUseCase> vCSVideoUseCaseProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<VehicleUseCase> vehicleUseCaseProvider;

  private Provider<StoreUseCase> storeUseCaseProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<MapVehicleViewModel> mapVehicleViewModelProvider;

  private Provider<VehicleDetailViewModel> vehicleDetailViewModelProvider;

  private Provider<TripViewModel> tripViewModelProvider;

  private Provider<MapTripViewModel> mapTripViewModelProvider;

  private Provider<SettingViewModel> settingViewModelProvider;

  private Provider<ReportUseCase> reportUseCaseProvider;

  private Provider<ReportViewModel> reportViewModelProvider;

  private Provider<DetailReportViewModel> detailReportViewModelProvider;

  private Provider<PhotosViewModel> photosViewModelProvider;

  private Provider<SearchVehicleViewModel> searchVehicleViewModelProvider;

  private Provider<MediaViewModel> mediaViewModelProvider;

  private Provider<CamVehicleStatusViewModel> camVehicleStatusViewModelProvider;

  private Provider<PreviewVideoViewModel> previewVideoViewModelProvider;

  private Provider<CamLiveViewModel> camLiveViewModelProvider;

  private Provider<SwitchAccountViewModel> switchAccountViewModelProvider;

  private Provider<ImageDetailViewModel> imageDetailViewModelProvider;

  private Provider<MapSimpleVehicleViewModel> mapSimpleVehicleViewModelProvider;

  private Provider<CamMapViewModel> camMapViewModelProvider;

  private Provider<DownloadedViewModel> downloadedViewModelProvider;

  private Provider<NotificationHistoryViewModel> notificationHistoryViewModelProvider;

  private Provider<UploadPhotoViewModel> uploadPhotoViewModelProvider;

  private Provider<UserUseCase> userUseCaseProvider;

  private Provider<WarningVehicleSdCardViewModel> warningVehicleSdCardViewModelProvider;

  private Provider<NotificationSettingViewModel> notificationSettingViewModelProvider;

  private Provider<DriverUseCase> driverUseCaseProvider;

  private Provider<AddDriverViewModel> addDriverViewModelProvider;

  private Provider<ListDriversViewModel> listDriversViewModelProvider;

  private Provider<SendDriverToRfidViewModel> sendDriverToRfidViewModelProvider;

  private Provider<SelectVehicleViewModel> selectVehicleViewModelProvider;

  private Provider<RouterViewModel> routerViewModelProvider;

  private Provider<UploadImageUseCase> uploadImageUseCaseProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Provider of the map from ViewModel class to its provider. It is the only input to the cached
  // ViewModelFactory.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  // Called only from Builder.build(). All wiring is delegated to initialize(), so every provider
  // field is set before any inject method can run.
  private DaggerAppComponent(AppModule appModuleParam, DbModule dbModuleParam) {

    initialize(appModuleParam, dbModuleParam);
  }

  // Returns a new Builder. Its build() takes no module arguments, so each component receives
  // default-constructed AppModule and DbModule.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Equivalent to builder().build(). Each call creates an independent graph with its own cached
  // AppDB, LocalRepository and DataSource, so two components do not share those objects.
  public static AppComponent create() {
    return new Builder().build();
  }

  // Builds a new immutable map on every call, from activity or fragment class to the provider of
  // its subcomponent factory. The expected size of 41 equals 3 activities plus 38 fragments. A new
  // screen needs a field, an assignment in initialize() and an entry here, or the dispatcher has
  // no factory for its class. ImmutableMap's builder rejects duplicate keys when build() runs.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The raw (Provider) casts let each typed factory provider fit the map's wildcard value type.
    // The expected size only presizes the builder and does not cap the number of entries.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(41)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(MapVehicleFragment.class, (Provider) mapVehicleFragmentSubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
        .put(SettingFragment.class, (Provider) settingFragmentSubcomponentFactoryProvider)
        .put(VehicleDetailFragment.class,
            (Provider) vehicleDetailFragmentSubcomponentFactoryProvider)
        .put(TripFragment.class, (Provider) tripFragmentSubcomponentFactoryProvider)
        .put(MapTripFragment.class, (Provider) mapTripFragmentSubcomponentFactoryProvider)
        .put(ReportFragment.class, (Provider) reportFragmentSubcomponentFactoryProvider)
        .put(DetailReportFragment.class,
            (Provider) detailReportFragmentSubcomponentFactoryProvider)
        .put(PhotosFragment.class, (Provider) photosFragmentSubcomponentFactoryProvider)
        .put(PhotoDetailFragment.class, (Provider) photoDetailFragmentSubcomponentFactoryProvider)
        .put(SearchVehicleFragment.class,
            (Provider) searchVehicleFragmentSubcomponentFactoryProvider)
        .put(GuideAppFragment.class, (Provider) guideAppFragmentSubcomponentFactoryProvider)
        .put(GuideHomeFragment.class, (Provider) guideHomeFragmentSubcomponentFactoryProvider)
        .put(GuideTripsFragment.class, (Provider) guideTripsFragmentSubcomponentFactoryProvider)
        .put(GuidePhotosFragment.class, (Provider) guidePhotosFragmentSubcomponentFactoryProvider)
        .put(GuideReportFragment.class, (Provider) guideReportFragmentSubcomponentFactoryProvider)
        .put(MediaFragment.class, (Provider) mediaFragmentSubcomponentFactoryProvider)
        .put(CamLiveFragment.class, (Provider) camLiveFragmentSubcomponentFactoryProvider)
        .put(CamVehicleStatusFragment.class,
            (Provider) camVehicleStatusFragmentSubcomponentFactoryProvider)
        .put(PreviewVideoFragment.class, (Provider) previewVideoFragmentSubcomponentFactoryProvider)
        .put(SwitchAccountFragment.class,
            (Provider) switchAccountFragmentSubcomponentFactoryProvider)
        .put(ImageDetailFragment.class, (Provider) imageDetailFragmentSubcomponentFactoryProvider)
        .put(MapSimpleVehicleFragment.class,
            (Provider) mapSimpleVehicleFragmentSubcomponentFactoryProvider)
        .put(CamMapFragment.class, (Provider) camMapFragmentSubcomponentFactoryProvider)
        .put(DownloadingFragment.class, (Provider) downloadingFragmentSubcomponentFactoryProvider)
        .put(DownloadedFragment.class, (Provider) downloadedFragmentSubcomponentFactoryProvider)
        .put(NotificationHistoryFragment.class,
            (Provider) notificationHistoryFragmentSubcomponentFactoryProvider)
        .put(MenuTripAndReportFragment.class,
            (Provider) menuTripAndReportFragmentSubcomponentFactoryProvider)
        .put(PlayerVLCVideoFragment.class,
            (Provider) playerVLCVideoFragmentSubcomponentFactoryProvider)
        .put(UploadPhotoFragment.class, (Provider) uploadPhotoFragmentSubcomponentFactoryProvider)
        .put(ChartFuelHistoryFragment.class,
            (Provider) chartFuelHistoryFragmentSubcomponentFactoryProvider)
        .put(WarningVehicleSdCardFragment.class,
            (Provider) warningVehicleSdCardFragmentSubcomponentFactoryProvider)
        .put(NotificationSettingFragment.class,
            (Provider) notificationSettingFragmentSubcomponentFactoryProvider)
        .put(AddDriverFragment.class, (Provider) addDriverFragmentSubcomponentFactoryProvider)
        .put(ListDriversFragment.class, (Provider) listDriversFragmentSubcomponentFactoryProvider)
        .put(SendDriverToRfidFragment.class,
            (Provider) sendDriverToRfidFragmentSubcomponentFactoryProvider)
        .put(SelectVehicleFragment.class,
            (Provider) selectVehicleFragmentSubcomponentFactoryProvider)
        .put(RouterFragment.class, (Provider) routerFragmentSubcomponentFactoryProvider).build();
  }

  // Creates the activity dispatcher over the full class map, fragment keys included. The second,
  // empty map means lookups go only through the class keys.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  // Creates the fragment dispatcher for androidx fragments over the same key set as the activity
  // dispatcher. Each call builds a fresh map, so the two dispatchers hold separate map objects
  // with equal contents.
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  // Builds an AuthUseCase outside the provider graph. The constructor receives the cached
  // DataSource, and injectAuthUseCase() then sets its LocalRepository field. Each call yields a
  // new instance, so getMainViewModel() and getHomeViewModel() hold different AuthUseCase objects
  // that share one DataSource and one LocalRepository.
  private AuthUseCase getAuthUseCase() {
    return injectAuthUseCase(AuthUseCase_Factory.newInstance(provideDataRepositoryProvider.get()));
  }

  // Gives SplashActivity a SplashViewModel with a new AuthUseCase. This object is separate from
  // anything splashViewModelProvider in the map would return.
  private SplashViewModel getSplashViewModel() {
    return new SplashViewModel(getAuthUseCase());
  }

  // A new AppUseCase on each call, wrapping the single cached LocalRepository.
  private AppUseCase getAppUseCase() {
    return new AppUseCase(provideLocalRepositoryProvider.get());
  }

  // Login needs both use cases, passed in constructor order: authentication first, then the app
  // use case. Each call builds new instances of both.
  private LoginViewModel getLoginViewModel() {
    return new LoginViewModel(getAuthUseCase(), getAppUseCase());
  }

  // A new VMSUseCase over the shared DataSource. It is used by the main, map, home and photos view
  // models built directly.
  private VMSUseCase getVMSUseCase() {
    return new VMSUseCase(provideDataRepositoryProvider.get());
  }

  // A new VCSVideoUseCase over the shared DataSource. Among the direct getters, only
  // getMainViewModel() uses it.
  private VCSVideoUseCase getVCSVideoUseCase() {
    return new VCSVideoUseCase(provideDataRepositoryProvider.get());
  }

  // The Context argument is the cached application context, so every MainViewModel sees the same
  // object. The three use cases are new on each call.
  private MainViewModel getMainViewModel() {
    return new MainViewModel(getAuthUseCase(), provideContextProvider.get(), getVMSUseCase(),
        getVCSVideoUseCase());
  }

  // A new VehicleUseCase over the shared DataSource, used by every direct getter that deals with
  // vehicles, trips or photos.
  private VehicleUseCase getVehicleUseCase() {
    return new VehicleUseCase(provideDataRepositoryProvider.get());
  }

  // The argument order differs from MainViewModel: context first, then authentication, VMS and
  // vehicle use cases. A change to the constructor must match this order.
  private MapVehicleViewModel getMapVehicleViewModel() {
    return new MapVehicleViewModel(provideContextProvider.get(), getAuthUseCase(), getVMSUseCase(),
        getVehicleUseCase());
  }

  // StoreUseCase reads the LocalRepository, not the remote-backed DataSource, so its data stays on
  // the device side of the graph.
  private StoreUseCase getStoreUseCase() {
    return new StoreUseCase(provideLocalRepositoryProvider.get());
  }

  // Traced: one call creates five objects (a VehicleUseCase, a StoreUseCase, a VMSUseCase, an
  // AuthUseCase and the HomeViewModel). It reads the cached DataSource three times and the
  // LocalRepository twice, receiving the same instance each time.
  private HomeViewModel getHomeViewModel() {
    return new HomeViewModel(provideContextProvider.get(), getVehicleUseCase(), getStoreUseCase(),
        getVMSUseCase(), getAuthUseCase());
  }

  // Builds VehicleDetailViewModel from the cached context plus new authentication and vehicle use
  // cases.
  private VehicleDetailViewModel getVehicleDetailViewModel() {
    return new VehicleDetailViewModel(provideContextProvider.get(), getAuthUseCase(),
        getVehicleUseCase());
  }

  // TripViewModel needs only the context and a new VehicleUseCase.
  private TripViewModel getTripViewModel() {
    return new TripViewModel(provideContextProvider.get(), getVehicleUseCase());
  }

  // PhotosViewModel combines vehicle and VMS use cases with the cached context.
  private PhotosViewModel getPhotosViewModel() {
    return new PhotosViewModel(provideContextProvider.get(), getVehicleUseCase(), getVMSUseCase());
  }

  // The simplest direct getter: one new VehicleUseCase, with no context and no authentication.
  private MapSimpleVehicleViewModel getMapSimpleVehicleViewModel() {
    return new MapSimpleVehicleViewModel(getVehicleUseCase());
  }

  // Assigns every provider field in one pass, and the order matters. Each create call receives the
  // current value of the fields it names, so a field used before its assignment would be passed as
  // null. For example, provideAppDbProvider needs provideContextProvider and provideDbNameProvider
  // to be set above it. The subcomponent factory providers come first because they need nothing at
  // setup time; their get() bodies touch other fields only at injection time.
  private void initialize(final AppModule appModuleParam, final DbModule dbModuleParam) {
    // Anonymous provider whose get() creates a new SplashActivitySubcomponentFactory on each call.
    // The factory is an inner class, so it reaches this component's providers and getters without
    // being handed them.
    this.splashActivitySubcomponentFactoryProvider =
        new Provider<ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
          @Override
          public ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    this.loginActivitySubcomponentFactoryProvider =
        new Provider<ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory>() {
          @Override
          public ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory get(
              ) {
            return new LoginActivitySubcomponentFactory();
          }
        };
    // Same pattern for MainActivity. Nothing is cached, so each MainActivity injection goes
    // through a new factory and a new subcomponent.
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory get(
              ) {
            return new MainActivitySubcomponentFactory();
          }
        };
    // The first of the thirty-eight fragment entries. Like the activity entries, get() allocates a
    // new factory and keeps no reference to it.
    this.mapVehicleFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent.Factory get(
              ) {
            return new MapVehicleFragmentSubcomponentFactory();
          }
        };
    this.homeFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory get(
              ) {
            return new HomeFragmentSubcomponentFactory();
          }
        };
    this.settingFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent.Factory get(
              ) {
            return new SettingFragmentSubcomponentFactory();
          }
        };
    this.vehicleDetailFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent.Factory get(
              ) {
            return new VehicleDetailFragmentSubcomponentFactory();
          }
        };
    this.tripFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent.Factory get(
              ) {
            return new TripFragmentSubcomponentFactory();
          }
        };
    this.mapTripFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent.Factory get(
              ) {
            return new MapTripFragmentSubcomponentFactory();
          }
        };
    this.reportFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent.Factory get(
              ) {
            return new ReportFragmentSubcomponentFactory();
          }
        };
    this.detailReportFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent.Factory get(
              ) {
            return new DetailReportFragmentSubcomponentFactory();
          }
        };
    this.photosFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent.Factory get(
              ) {
            return new PhotosFragmentSubcomponentFactory();
          }
        };
    this.photoDetailFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent.Factory get(
              ) {
            return new PhotoDetailFragmentSubcomponentFactory();
          }
        };
    this.searchVehicleFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent.Factory get(
              ) {
            return new SearchVehicleFragmentSubcomponentFactory();
          }
        };
    this.guideAppFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent.Factory get(
              ) {
            return new GuideAppFragmentSubcomponentFactory();
          }
        };
    this.guideHomeFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent.Factory get(
              ) {
            return new GuideHomeFragmentSubcomponentFactory();
          }
        };
    this.guideTripsFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent.Factory get(
              ) {
            return new GuideTripsFragmentSubcomponentFactory();
          }
        };
    this.guidePhotosFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent.Factory get(
              ) {
            return new GuidePhotosFragmentSubcomponentFactory();
          }
        };
    this.guideReportFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent.Factory get(
              ) {
            return new GuideReportFragmentSubcomponentFactory();
          }
        };
    this.mediaFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent.Factory get(
              ) {
            return new MediaFragmentSubcomponentFactory();
          }
        };
    this.camLiveFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent.Factory get(
              ) {
            return new CamLiveFragmentSubcomponentFactory();
          }
        };
    this.camVehicleStatusFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent.Factory get(
              ) {
            return new CamVehicleStatusFragmentSubcomponentFactory();
          }
        };
    this.previewVideoFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent.Factory get(
              ) {
            return new PreviewVideoFragmentSubcomponentFactory();
          }
        };
    this.switchAccountFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent.Factory get(
              ) {
            return new SwitchAccountFragmentSubcomponentFactory();
          }
        };
    this.imageDetailFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent.Factory get(
              ) {
            return new ImageDetailFragmentSubcomponentFactory();
          }
        };
    this.mapSimpleVehicleFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent.Factory get(
              ) {
            return new MapSimpleVehicleFragmentSubcomponentFactory();
          }
        };
    this.camMapFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent.Factory get(
              ) {
            return new CamMapFragmentSubcomponentFactory();
          }
        };
    this.downloadingFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent.Factory get(
              ) {
            return new DownloadingFragmentSubcomponentFactory();
          }
        };
    this.downloadedFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent.Factory get(
              ) {
            return new DownloadedFragmentSubcomponentFactory();
          }
        };
    this.notificationHistoryFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent.Factory get(
              ) {
            return new NotificationHistoryFragmentSubcomponentFactory();
          }
        };
    this.menuTripAndReportFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent.Factory get(
              ) {
            return new MenuTripAndReportFragmentSubcomponentFactory();
          }
        };
    this.playerVLCVideoFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent.Factory get(
              ) {
            return new PlayerVLCVideoFragmentSubcomponentFactory();
          }
        };
    this.uploadPhotoFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent.Factory get(
              ) {
            return new UploadPhotoFragmentSubcomponentFactory();
          }
        };
    this.chartFuelHistoryFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent.Factory get(
              ) {
            return new ChartFuelHistoryFragmentSubcomponentFactory();
          }
        };
    this.warningVehicleSdCardFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent.Factory get(
              ) {
            return new WarningVehicleSdCardFragmentSubcomponentFactory();
          }
        };
    this.notificationSettingFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent.Factory get(
              ) {
            return new NotificationSettingFragmentSubcomponentFactory();
          }
        };
    this.addDriverFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent.Factory get(
              ) {
            return new AddDriverFragmentSubcomponentFactory();
          }
        };
    this.listDriversFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent.Factory get(
              ) {
            return new ListDriversFragmentSubcomponentFactory();
          }
        };
    this.sendDriverToRfidFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent.Factory get(
              ) {
            return new SendDriverToRfidFragmentSubcomponentFactory();
          }
        };
    this.selectVehicleFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent.Factory get(
              ) {
            return new SelectVehicleFragmentSubcomponentFactory();
          }
        };
    // The last fragment entry, for RouterFragment. After this line, every key put into the
    // injector map has a non-null provider behind it.
    this.routerFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent.Factory get(
              ) {
            return new RouterFragmentSubcomponentFactory();
          }
        };
    // DoubleCheck keeps the first context AppModule returns and hands back that same object on
    // every later get().
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // The database name is cached, so the AppDB provider below always receives the same value.
    this.provideDbNameProvider = DoubleCheck.provider(DbModule_ProvideDbNameFactory.create(dbModuleParam));
    // AppDB is created from the context and the database name, which must both be assigned above.
    // DoubleCheck ensures only one database instance per component.
    this.provideAppDbProvider = DoubleCheck.provider(DbModule_ProvideAppDbFactory.create(dbModuleParam, provideContextProvider, provideDbNameProvider));
    // Not cached itself. The DbHelper provider on the next line is the single reader that wraps
    // it.
    this.appDbHelperProvider = AppDbHelper_Factory.create(provideAppDbProvider);
    // Cached DbHelper, so the AppDbHelper behind it is created once through this path.
    this.provideDbHelperProvider = DoubleCheck.provider(DbModule_ProvideDbHelperFactory.create(dbModuleParam, appDbHelperProvider));
    // LocalRepository combines the cached context and DbHelper. Caching it lets App and every use
    // case see the same local store.
    this.provideLocalRepositoryProvider = DoubleCheck.provider(AppModule_ProvideLocalRepositoryFactory.create(appModuleParam, provideContextProvider, provideDbHelperProvider));
    // Gson is cached so that ServiceGenerator, built next, receives one shared instance.
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    // ServiceGenerator is cached, so all RemoteRepository instances made from it share one
    // generator.
    this.serviceGeneratorProvider = DoubleCheck.provider(ServiceGenerator_Factory.create(provideGsonProvider));
    // RemoteRepository is unscoped. The cached data source on the next line asks for it when it
    // first builds a DataRepository.
    this.remoteRepositoryProvider = RemoteRepository_Factory.create(serviceGeneratorProvider);
    // Stores the raw DataRepository factory in dataRepositoryProvider and, in the same expression,
    // wraps it with DoubleCheck as the DataSource provider. The raw cast is needed because a
    // Provider<DataRepository> is not a Provider<DataSource> in Java generics. Every reader of
    // provideDataRepositoryProvider sees one DataRepository, built on the first get().
    this.provideDataRepositoryProvider = DoubleCheck.provider((Provider) (dataRepositoryProvider = DataRepository_Factory.create(remoteRepositoryProvider)));
    // The map-path AuthUseCase receives both the DataSource and LocalRepository providers.
    // getAuthUseCase() instead passes the DataSource to the constructor and sets the
    // LocalRepository by field injection.
    this.authUseCaseProvider = AuthUseCase_Factory.create(provideDataRepositoryProvider, provideLocalRepositoryProvider);
    // Splash entry for the map. It reads authUseCaseProvider, so that provider must be assigned
    // first.
    this.splashViewModelProvider = SplashViewModel_Factory.create(authUseCaseProvider);
    this.appUseCaseProvider = AppUseCase_Factory.create(provideLocalRepositoryProvider);
    // Login on the map path combines the two use-case providers assigned just above.
    this.loginViewModelProvider = LoginViewModel_Factory.create(authUseCaseProvider, appUseCaseProvider);
    this.vMSUseCaseProvider = VMSUseCase_Factory.create(provideDataRepositoryProvider);
    this.vCSVideoUseCaseProvider = VCSVideoUseCase_Factory.create(provideDataRepositoryProvider);
    // Main needs the authentication, VMS and VCS providers plus the context, all assigned earlier
    // in this method.
    this.mainViewModelProvider = MainViewModel_Factory.create(authUseCaseProvider, provideContextProvider, vMSUseCaseProvider, vCSVideoUseCaseProvider);
    this.vehicleUseCaseProvider = VehicleUseCase_Factory.create(provideDataRepositoryProvider);
    this.storeUseCaseProvider = StoreUseCase_Factory.create(provideLocalRepositoryProvider);
    // The same five inputs as getHomeViewModel(), in the same order, but fed as providers so the
    // map can create the view model on demand.
    this.homeViewModelProvider = HomeViewModel_Factory.create(provideContextProvider, vehicleUseCaseProvider, storeUseCaseProvider, vMSUseCaseProvider, authUseCaseProvider);
    // The map-path counterpart of getMapVehicleViewModel(), with an identical argument order.
    this.mapVehicleViewModelProvider = MapVehicleViewModel_Factory.create(provideContextProvider, authUseCaseProvider, vMSUseCaseProvider, vehicleUseCaseProvider);
    this.vehicleDetailViewModelProvider = VehicleDetailViewModel_Factory.create(provideContextProvider, authUseCaseProvider, vehicleUseCaseProvider);
    this.tripViewModelProvider = TripViewModel_Factory.create(provideContextProvider, vehicleUseCaseProvider);
    // MapTripViewModel has only a vehicle use case and no direct getter. MapTripFragment receives
    // just the factory, so this map entry is its source.
    this.mapTripViewModelProvider = MapTripViewModel_Factory.create(vehicleUseCaseProvider);
    // SettingViewModel reuses the authentication and app use-case providers. SettingFragment gets
    // only the factory.
    this.settingViewModelProvider = SettingViewModel_Factory.create(authUseCaseProvider, appUseCaseProvider);
    // ReportUseCase appears only on the map path; no direct getter builds one.
    this.reportUseCaseProvider = ReportUseCase_Factory.create(provideDataRepositoryProvider);
    this.reportViewModelProvider = ReportViewModel_Factory.create(reportUseCaseProvider);
    // DetailReportViewModel depends only on the cached context.
    this.detailReportViewModelProvider = DetailReportViewModel_Factory.create(provideContextProvider);
    this.photosViewModelProvider = PhotosViewModel_Factory.create(provideContextProvider, vehicleUseCaseProvider, vMSUseCaseProvider);
    this.searchVehicleViewModelProvider = SearchVehicleViewModel_Factory.create(vehicleUseCaseProvider);
    // The media, camera status, live camera, image detail and camera map view models each need
    // only the VMS use-case provider.
    this.mediaViewModelProvider = MediaViewModel_Factory.create(vMSUseCaseProvider);
    this.camVehicleStatusViewModelProvider = CamVehicleStatusViewModel_Factory.create(vMSUseCaseProvider);
    // PreviewVideoViewModel is the only map entry that pairs VMS with the VCS video use case.
    this.previewVideoViewModelProvider = PreviewVideoViewModel_Factory.create(vMSUseCaseProvider, vCSVideoUseCaseProvider);
    this.camLiveViewModelProvider = CamLiveViewModel_Factory.create(vMSUseCaseProvider);
    this.switchAccountViewModelProvider = SwitchAccountViewModel_Factory.create(authUseCaseProvider);
    this.imageDetailViewModelProvider = ImageDetailViewModel_Factory.create(vMSUseCaseProvider);
    this.mapSimpleVehicleViewModelProvider = MapSimpleVehicleViewModel_Factory.create(vehicleUseCaseProvider);
    this.camMapViewModelProvider = CamMapViewModel_Factory.create(vMSUseCaseProvider);
    // DownloadedViewModel reads the LocalRepository provider directly, with no use case in
    // between.
    this.downloadedViewModelProvider = DownloadedViewModel_Factory.create(provideLocalRepositoryProvider);
    this.notificationHistoryViewModelProvider = NotificationHistoryViewModel_Factory.create(authUseCaseProvider);
    // Assigned before the upload photo view model because that provider's create call reads this
    // field.
    this.uploadImageUseCaseProvider = UploadImageUseCase_Factory.create(provideDataRepositoryProvider);
    // Upload combines the image upload use case with the VMS use case.
    this.uploadPhotoViewModelProvider = UploadPhotoViewModel_Factory.create(uploadImageUseCaseProvider, vMSUseCaseProvider);
    this.warningVehicleSdCardViewModelProvider = WarningVehicleSdCardViewModel_Factory.create(vehicleUseCaseProvider);
    // UserUseCase must precede the notification setting provider, which is its only reader here.
    this.userUseCaseProvider = UserUseCase_Factory.create(provideDataRepositoryProvider);
    this.notificationSettingViewModelProvider = NotificationSettingViewModel_Factory.create(userUseCaseProvider);
    // Takes the undecorated DataRepository factory rather than provideDataRepositoryProvider, so
    // the DataRepository it reaches is not the cached DataSource instance. This line must stay
    // after the assignment inside the DataSource line above.
    this.driverUseCaseProvider = DriverUseCase_Factory.create(dataRepositoryProvider);
    // The add, list and RFID driver view models share driverUseCaseProvider.
    this.addDriverViewModelProvider = AddDriverViewModel_Factory.create(driverUseCaseProvider);
    this.listDriversViewModelProvider = ListDriversViewModel_Factory.create(driverUseCaseProvider);
    this.sendDriverToRfidViewModelProvider = SendDriverToRfidViewModel_Factory.create(driverUseCaseProvider);
    // The select vehicle and router view models each need only the vehicle use case.
    this.selectVehicleViewModelProvider = SelectVehicleViewModel_Factory.create(vehicleUseCaseProvider);
    this.routerViewModelProvider = RouterViewModel_Factory.create(vehicleUseCaseProvider);
    // Builds the class-to-provider map that the ViewModelFactory reads, and 35 matches the number
    // of put calls. Four entries (Downloading, MenuTripAndReport, PlayerVLCVideo and
    // ChartFuelHistory) use a no-argument factory created inline instead of a stored field,
    // because their factories take no providers.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(35)
        .put(SplashViewModel.class, (Provider) splashViewModelProvider)
        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(MapVehicleViewModel.class, (Provider) mapVehicleViewModelProvider)
        .put(VehicleDetailViewModel.class, (Provider) vehicleDetailViewModelProvider)
        .put(TripViewModel.class, (Provider) tripViewModelProvider)
        .put(MapTripViewModel.class, (Provider) mapTripViewModelProvider)
        .put(SettingViewModel.class, (Provider) settingViewModelProvider)
        .put(ReportViewModel.class, (Provider) reportViewModelProvider)
        .put(DetailReportViewModel.class, (Provider) detailReportViewModelProvider)
        .put(PhotosViewModel.class, (Provider) photosViewModelProvider)
        .put(SearchVehicleViewModel.class, (Provider) searchVehicleViewModelProvider)
        .put(MediaViewModel.class, (Provider) mediaViewModelProvider)
        .put(CamVehicleStatusViewModel.class, (Provider) camVehicleStatusViewModelProvider)
        .put(PreviewVideoViewModel.class, (Provider) previewVideoViewModelProvider)
        .put(CamLiveViewModel.class, (Provider) camLiveViewModelProvider)
        .put(SwitchAccountViewModel.class, (Provider) switchAccountViewModelProvider)
        .put(ImageDetailViewModel.class, (Provider) imageDetailViewModelProvider)
        .put(MapSimpleVehicleViewModel.class, (Provider) mapSimpleVehicleViewModelProvider)
        .put(CamMapViewModel.class, (Provider) camMapViewModelProvider)
        .put(DownloadingViewModel.class, (Provider) DownloadingViewModel_Factory.create())
        .put(DownloadedViewModel.class, (Provider) downloadedViewModelProvider)
        .put(NotificationHistoryViewModel.class, (Provider) notificationHistoryViewModelProvider)
        .put(MenuTripAndReportViewModel.class, (Provider) MenuTripAndReportViewModel_Factory.create())
        .put(PlayerVLCVideoViewModel.class, (Provider) PlayerVLCVideoViewModel_Factory.create())
        .put(UploadPhotoViewModel.class, (Provider) uploadPhotoViewModelProvider)
        .put(ChartFuelHistoryViewModel.class, (Provider) ChartFuelHistoryViewModel_Factory.create())
        .put(WarningVehicleSdCardViewModel.class, (Provider) warningVehicleSdCardViewModelProvider)
        .put(NotificationSettingViewModel.class, (Provider) notificationSettingViewModelProvider)
        .put(AddDriverViewModel.class, (Provider) addDriverViewModelProvider)
        .put(ListDriversViewModel.class, (Provider) listDriversViewModelProvider)
        .put(SendDriverToRfidViewModel.class, (Provider) sendDriverToRfidViewModelProvider)
        .put(SelectVehicleViewModel.class, (Provider) selectVehicleViewModelProvider)
        .put(RouterViewModel.class, (Provider) routerViewModelProvider).build();
    // Cached ViewModelFactory, so every activity and fragment receives the same factory instance.
    // The view models it hands out come from the unscoped map providers.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Entry point for the application object. It forwards to injectApp(), which fills App's four
  // injected fields.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Sets the two dispatchers, each built over a freshly made class map, then the cached
  // LocalRepository and DataSource. App therefore shares those two objects with every use case
  // created later.
  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    App_MembersInjector.injectDispatchingAndroidFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    App_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    App_MembersInjector.injectDataSource(instance, provideDataRepositoryProvider.get());
    return instance;
  }

  // Field-injects the LocalRepository into an AuthUseCase built by getAuthUseCase(), after its
  // constructor has received the data source. It returns the same instance so the getter can chain
  // the call.
  private AuthUseCase injectAuthUseCase(AuthUseCase instance) {
    AuthUseCase_MembersInjector.injectLocalRepository(instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  // Stateless builder. build() creates default modules every time, so there is no way to pass
  // preconfigured AppModule or DbModule instances through it.
  private static final class Builder implements AppComponent.Builder {
    @Override
    public AppComponent build() {
      // New module objects per build, so the component's cached singletons belong to this
      // component alone.
      return new DaggerAppComponent(new AppModule(), new DbModule());
    }
  }

  // create() rejects a null SplashActivity, because Preconditions.checkNotNull throws
  // NullPointerException, and then returns a new subcomponent for it.
  private final class SplashActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SplashActivitySubcomponentImpl(instance);
    }
  }

  // The subcomponent holds no state: the constructor ignores the activity, and inject() forwards
  // to the helper below.
  private final class SplashActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity splashActivityParam) {

    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Sets BaseActivity's factory field first, then the splash view model. The factory is the
     * single cached instance, while getSplashViewModel() builds a new SplashViewModel with a new
     * AuthUseCase on each injection.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectSplashViewModel(instance, getSplashViewModel());
      return instance;
    }
  }

  // Null LoginActivity instances stop here with NullPointerException; any other instance gets a
  // new subcomponent.
  private final class LoginActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent create(
        LoginActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LoginActivitySubcomponentImpl(instance);
    }
  }

  // The LoginActivity argument is discarded. The subcomponent relies only on the outer component's
  // providers and getters.
  private final class LoginActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivityParam) {

    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * After the shared factory, the login view model is set from getLoginViewModel(). That creates
     * one new AuthUseCase and one new AppUseCase, both over the cached LocalRepository.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivity_MembersInjector.injectViewModel(instance, getLoginViewModel());
      return instance;
    }
  }

  // Null-checks the MainActivity and returns a new subcomponent for it.
  private final class MainActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  // Stateless wrapper. inject() passes the activity to the helper below.
  private final class MainActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity mainActivityParam) {

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Uses BaseMainActivity_MembersInjector for the factory field, then sets a MainViewModel
     * holding new authentication, VMS and VCS use cases together with the cached context.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseMainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectViewModel(instance, getMainViewModel());
      return instance;
    }
  }

  // Guards against a null MapVehicleFragment before creating its subcomponent.
  private final class MapVehicleFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent create(
        MapVehicleFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MapVehicleFragmentSubcomponentImpl(instance);
    }
  }

  // Carries no fields. The constructor argument is unused, and injection reads the outer
  // providers.
  private final class MapVehicleFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent {
    private MapVehicleFragmentSubcomponentImpl(MapVehicleFragment mapVehicleFragmentParam) {

    }

    @Override
    public void inject(MapVehicleFragment fragment) {
      injectMapVehicleFragment(fragment);
    }

    /**
     * BaseSupportFragment's factory field comes first, then a new MapVehicleViewModel from
     * getMapVehicleViewModel(), built from the context, authentication, VMS and vehicle use cases.
     */
    private MapVehicleFragment injectMapVehicleFragment(MapVehicleFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MapVehicleFragment_MembersInjector.injectViewModel(instance, getMapVehicleViewModel());
      return instance;
    }
  }

  // A null HomeFragment fails the precondition; otherwise a new subcomponent is returned.
  private final class HomeFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent create(
        HomeFragment instance) {
      Preconditions.checkNotNull(instance);
      return new HomeFragmentSubcomponentImpl(instance);
    }
  }

  // No state is kept between injections of HomeFragment.
  private final class HomeFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragment homeFragmentParam) {

    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    /**
     * Receives the cached factory and a HomeViewModel whose five inputs are traced at
     * getHomeViewModel(). The factory could also create a separate HomeViewModel from the map.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      HomeFragment_MembersInjector.injectViewModel(instance, getHomeViewModel());
      return instance;
    }
  }

  // Checks the SettingFragment for null and wraps it in a new subcomponent.
  private final class SettingFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent create(
        SettingFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SettingFragmentSubcomponentImpl(instance);
    }
  }

  // Holds nothing. The fragment parameter is ignored.
  private final class SettingFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent {
    private SettingFragmentSubcomponentImpl(SettingFragment settingFragmentParam) {

    }

    @Override
    public void inject(SettingFragment fragment) {
      injectSettingFragment(fragment);
    }

    /**
     * Only the factory field is set. SettingViewModel is registered in the map, so the factory can
     * supply it.
     */
    private SettingFragment injectSettingFragment(SettingFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null VehicleDetailFragment instances are rejected before a subcomponent is made.
  private final class VehicleDetailFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent create(
        VehicleDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new VehicleDetailFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent. Its only work happens in the helper below.
  private final class VehicleDetailFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent {
    private VehicleDetailFragmentSubcomponentImpl(VehicleDetailFragment vehicleDetailFragmentParam) {

    }

    @Override
    public void inject(VehicleDetailFragment fragment) {
      injectVehicleDetailFragment(fragment);
    }

    /**
     * Sets the shared factory, then a VehicleDetailViewModel with new authentication and vehicle
     * use cases and the cached context.
     */
    private VehicleDetailFragment injectVehicleDetailFragment(VehicleDetailFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      VehicleDetailFragment_MembersInjector.injectViewModel(instance, getVehicleDetailViewModel());
      return instance;
    }
  }

  // Precondition on the TripFragment, then a new subcomponent.
  private final class TripFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent create(
        TripFragment instance) {
      Preconditions.checkNotNull(instance);
      return new TripFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps no reference to the TripFragment it was created for.
  private final class TripFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent {
    private TripFragmentSubcomponentImpl(TripFragment tripFragmentParam) {

    }

    @Override
    public void inject(TripFragment fragment) {
      injectTripFragment(fragment);
    }

    /**
     * The factory is set, then a TripViewModel built from the context and one new VehicleUseCase.
     */
    private TripFragment injectTripFragment(TripFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      TripFragment_MembersInjector.injectViewModel(instance, getTripViewModel());
      return instance;
    }
  }

  // The MapTripFragment must be non-null. The returned subcomponent is new on each call.
  private final class MapTripFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent create(
        MapTripFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MapTripFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor ignores its argument, so the subcomponent is interchangeable across
  // MapTripFragment instances.
  private final class MapTripFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent {
    private MapTripFragmentSubcomponentImpl(MapTripFragment mapTripFragmentParam) {

    }

    @Override
    public void inject(MapTripFragment fragment) {
      injectMapTripFragment(fragment);
    }

    /**
     * Sets only the factory. MapTripViewModel exists only in the map, with no direct getter.
     */
    private MapTripFragment injectMapTripFragment(MapTripFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the ReportFragment before building the subcomponent.
  private final class ReportFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent create(
        ReportFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ReportFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless. inject() hands off to the helper below.
  private final class ReportFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent {
    private ReportFragmentSubcomponentImpl(ReportFragment reportFragmentParam) {

    }

    @Override
    public void inject(ReportFragment fragment) {
      injectReportFragment(fragment);
    }

    /**
     * Only the shared factory is set. ReportViewModel, backed by ReportUseCase, is available
     * through it from the map.
     */
    private ReportFragment injectReportFragment(ReportFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null DetailReportFragment; otherwise it returns a new subcomponent.
  private final class DetailReportFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent create(
        DetailReportFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DetailReportFragmentSubcomponentImpl(instance);
    }
  }

  // No fields. The fragment argument is unused.
  private final class DetailReportFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent {
    private DetailReportFragmentSubcomponentImpl(DetailReportFragment detailReportFragmentParam) {

    }

    @Override
    public void inject(DetailReportFragment fragment) {
      injectDetailReportFragment(fragment);
    }

    /**
     * Gets just the factory. DetailReportViewModel in the map needs only the context.
     */
    private DetailReportFragment injectDetailReportFragment(DetailReportFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Guards the PhotosFragment against null and creates its subcomponent.
  private final class PhotosFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent create(
        PhotosFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PhotosFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent for PhotosFragment.
  private final class PhotosFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent {
    private PhotosFragmentSubcomponentImpl(PhotosFragment photosFragmentParam) {

    }

    @Override
    public void inject(PhotosFragment fragment) {
      injectPhotosFragment(fragment);
    }

    /**
     * After the factory, a PhotosViewModel is set from getPhotosViewModel(), combining new vehicle
     * and VMS use cases with the cached context.
     */
    private PhotosFragment injectPhotosFragment(PhotosFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PhotosFragment_MembersInjector.injectViewModel(instance, getPhotosViewModel());
      return instance;
    }
  }

  // PhotoDetailFragment instances must be non-null; each call returns a new subcomponent.
  private final class PhotoDetailFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent create(
        PhotoDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PhotoDetailFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps nothing from its constructor argument.
  private final class PhotoDetailFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent {
    private PhotoDetailFragmentSubcomponentImpl(PhotoDetailFragment photoDetailFragmentParam) {

    }

    @Override
    public void inject(PhotoDetailFragment fragment) {
      injectPhotoDetailFragment(fragment);
    }

    /**
     * Only the factory field is set. No PhotoDetail view model class is registered in the map.
     */
    private PhotoDetailFragment injectPhotoDetailFragment(PhotoDetailFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the SearchVehicleFragment and returns a new subcomponent. The builder type keeps
  // its spelling as declared.
  private final class SearchVehicleFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent create(
        SearchVehicleFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SearchVehicleFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor discards the fragment, and inject() forwards to the helper below.
  private final class SearchVehicleFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent {
    private SearchVehicleFragmentSubcomponentImpl(
        SearchVehicleFragment searchVehicleFragmentParam) {

    }

    @Override
    public void inject(SearchVehicleFragment fragment) {
      injectSearchVehicleFragment(fragment);
    }

    /**
     * Sets only the factory. SearchVehicleViewModel, registered in the map with a vehicle use
     * case, can be obtained through it.
     */
    private SearchVehicleFragment injectSearchVehicleFragment(SearchVehicleFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null GuideAppFragment, then builds a new subcomponent.
  private final class GuideAppFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent create(
        GuideAppFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GuideAppFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless wrapper around the helper below.
  private final class GuideAppFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent {
    private GuideAppFragmentSubcomponentImpl(GuideAppFragment guideAppFragmentParam) {

    }

    @Override
    public void inject(GuideAppFragment fragment) {
      injectGuideAppFragment(fragment);
    }

    /**
     * Receives the shared factory and nothing else. The map has no entry for a guide view model.
     */
    private GuideAppFragment injectGuideAppFragment(GuideAppFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // GuideHomeFragment must be non-null before its subcomponent is created.
  private final class GuideHomeFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent create(
        GuideHomeFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GuideHomeFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor parameter is unused. No state is kept.
  private final class GuideHomeFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent {
    private GuideHomeFragmentSubcomponentImpl(GuideHomeFragment guideHomeFragmentParam) {

    }

    @Override
    public void inject(GuideHomeFragment fragment) {
      injectGuideHomeFragment(fragment);
    }

    /**
     * The factory is the only dependency this guide page receives.
     */
    private GuideHomeFragment injectGuideHomeFragment(GuideHomeFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the GuideTripsFragment and returns a fresh subcomponent.
  private final class GuideTripsFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent create(
        GuideTripsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GuideTripsFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no reference to the GuideTripsFragment.
  private final class GuideTripsFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent {
    private GuideTripsFragmentSubcomponentImpl(GuideTripsFragment guideTripsFragmentParam) {

    }

    @Override
    public void inject(GuideTripsFragment fragment) {
      injectGuideTripsFragment(fragment);
    }

    /**
     * Sets the factory field only, like the other guide pages.
     */
    private GuideTripsFragment injectGuideTripsFragment(GuideTripsFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // A null GuidePhotosFragment triggers NullPointerException here.
  private final class GuidePhotosFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent create(
        GuidePhotosFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GuidePhotosFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent. inject() delegates directly.
  private final class GuidePhotosFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent {
    private GuidePhotosFragmentSubcomponentImpl(GuidePhotosFragment guidePhotosFragmentParam) {

    }

    @Override
    public void inject(GuidePhotosFragment fragment) {
      injectGuidePhotosFragment(fragment);
    }

    /**
     * Only BaseSupportFragment's factory field is filled.
     */
    private GuidePhotosFragment injectGuidePhotosFragment(GuidePhotosFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Precondition on the GuideReportFragment, then a new subcomponent.
  private final class GuideReportFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent create(
        GuideReportFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GuideReportFragmentSubcomponentImpl(instance);
    }
  }

  // Ignores its constructor argument.
  private final class GuideReportFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent {
    private GuideReportFragmentSubcomponentImpl(GuideReportFragment guideReportFragmentParam) {

    }

    @Override
    public void inject(GuideReportFragment fragment) {
      injectGuideReportFragment(fragment);
    }

    /**
     * The last guide page, which also receives only the shared factory.
     */
    private GuideReportFragment injectGuideReportFragment(GuideReportFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null MediaFragment before creating the subcomponent.
  private final class MediaFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent create(
        MediaFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MediaFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps no state across MediaFragment injections.
  private final class MediaFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent {
    private MediaFragmentSubcomponentImpl(MediaFragment mediaFragmentParam) {

    }

    @Override
    public void inject(MediaFragment fragment) {
      injectMediaFragment(fragment);
    }

    /**
     * Sets only the factory. MediaViewModel in the map depends on the VMS use case.
     */
    private MediaFragment injectMediaFragment(MediaFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the CamLiveFragment and returns a new subcomponent.
  private final class CamLiveFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent create(
        CamLiveFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CamLiveFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor argument is discarded.
  private final class CamLiveFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent {
    private CamLiveFragmentSubcomponentImpl(CamLiveFragment camLiveFragmentParam) {

    }

    @Override
    public void inject(CamLiveFragment fragment) {
      injectCamLiveFragment(fragment);
    }

    /**
     * Gets the shared factory. CamLiveViewModel is reachable through the map with a VMS use case.
     */
    private CamLiveFragment injectCamLiveFragment(CamLiveFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // CamVehicleStatusFragment must be non-null; the builder type is named
  // ContributeCamVehiclesFragment.
  private final class CamVehicleStatusFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent create(
        CamVehicleStatusFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CamVehicleStatusFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent for the camera status fragment.
  private final class CamVehicleStatusFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent {
    private CamVehicleStatusFragmentSubcomponentImpl(
        CamVehicleStatusFragment camVehicleStatusFragmentParam) {

    }

    @Override
    public void inject(CamVehicleStatusFragment fragment) {
      injectCamVehicleStatusFragment(fragment);
    }

    /**
     * Sets only the factory. CamVehicleStatusViewModel in the map needs the VMS use case.
     */
    private CamVehicleStatusFragment injectCamVehicleStatusFragment(
        CamVehicleStatusFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Guards the PreviewVideoFragment against null before building a subcomponent.
  private final class PreviewVideoFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent create(
        PreviewVideoFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PreviewVideoFragmentSubcomponentImpl(instance);
    }
  }

  // No fields. inject() forwards to the helper below.
  private final class PreviewVideoFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent {
    private PreviewVideoFragmentSubcomponentImpl(PreviewVideoFragment previewVideoFragmentParam) {

    }

    @Override
    public void inject(PreviewVideoFragment fragment) {
      injectPreviewVideoFragment(fragment);
    }

    /**
     * Receives the factory alone. PreviewVideoViewModel in the map pairs the VMS and VCS video use
     * cases.
     */
    private PreviewVideoFragment injectPreviewVideoFragment(PreviewVideoFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the SwitchAccountFragment, then returns a new subcomponent.
  private final class SwitchAccountFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent create(
        SwitchAccountFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SwitchAccountFragmentSubcomponentImpl(instance);
    }
  }

  // Holds nothing from its constructor.
  private final class SwitchAccountFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent {
    private SwitchAccountFragmentSubcomponentImpl(
        SwitchAccountFragment switchAccountFragmentParam) {

    }

    @Override
    public void inject(SwitchAccountFragment fragment) {
      injectSwitchAccountFragment(fragment);
    }

    /**
     * Sets only the factory. SwitchAccountViewModel in the map uses the authentication use-case
     * provider.
     */
    private SwitchAccountFragment injectSwitchAccountFragment(SwitchAccountFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null ImageDetailFragment and creates its subcomponent.
  private final class ImageDetailFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent create(
        ImageDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ImageDetailFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent for the image detail screen.
  private final class ImageDetailFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent {
    private ImageDetailFragmentSubcomponentImpl(ImageDetailFragment imageDetailFragmentParam) {

    }

    @Override
    public void inject(ImageDetailFragment fragment) {
      injectImageDetailFragment(fragment);
    }

    /**
     * Unlike the other fragments, the factory field is set through ImageDetailFragment's own
     * injector, not BaseSupportFragment's. No view model is injected directly.
     */
    private ImageDetailFragment injectImageDetailFragment(ImageDetailFragment instance) {
      ImageDetailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // MapSimpleVehicleFragment must be non-null; each call yields a new subcomponent.
  private final class MapSimpleVehicleFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent create(
        MapSimpleVehicleFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MapSimpleVehicleFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor ignores the fragment.
  private final class MapSimpleVehicleFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent {
    private MapSimpleVehicleFragmentSubcomponentImpl(
        MapSimpleVehicleFragment mapSimpleVehicleFragmentParam) {

    }

    @Override
    public void inject(MapSimpleVehicleFragment fragment) {
      injectMapSimpleVehicleFragment(fragment);
    }

    private MapSimpleVehicleFragment injectMapSimpleVehicleFragment(
        MapSimpleVehicleFragment instance) {
      // Sets the factory, then a view model from getMapSimpleVehicleViewModel(), which holds only
      // a new VehicleUseCase.
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MapSimpleVehicleFragment_MembersInjector.injectViewModel(instance, getMapSimpleVehicleViewModel());
      return instance;
    }
  }

  // Null-checks the CamMapFragment and wraps it in a new subcomponent.
  private final class CamMapFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent create(
        CamMapFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CamMapFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps no state. inject() delegates directly.
  private final class CamMapFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent {
    private CamMapFragmentSubcomponentImpl(CamMapFragment camMapFragmentParam) {

    }

    @Override
    public void inject(CamMapFragment fragment) {
      injectCamMapFragment(fragment);
    }

    /**
     * Gets just the factory. CamMapViewModel in the map depends on the VMS use case.
     */
    private CamMapFragment injectCamMapFragment(CamMapFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null DownloadingFragment before creating the subcomponent.
  private final class DownloadingFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent create(
        DownloadingFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DownloadingFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless. The fragment argument is unused.
  private final class DownloadingFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent {
    private DownloadingFragmentSubcomponentImpl(DownloadingFragment downloadingFragmentParam) {

    }

    @Override
    public void inject(DownloadingFragment fragment) {
      injectDownloadingFragment(fragment);
    }

    /**
     * After the factory, a DownloadingViewModel created with new is set, bypassing both the map
     * and any getter. The map's no-argument DownloadingViewModel factory would make a different
     * instance.
     */
    private DownloadingFragment injectDownloadingFragment(DownloadingFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      DownloadingFragment_MembersInjector.injectViewModel(instance, new DownloadingViewModel());
      return instance;
    }
  }

  // DownloadedFragment must be non-null before its subcomponent is returned.
  private final class DownloadedFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent create(
        DownloadedFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DownloadedFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no reference to the DownloadedFragment.
  private final class DownloadedFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent {
    private DownloadedFragmentSubcomponentImpl(DownloadedFragment downloadedFragmentParam) {

    }

    @Override
    public void inject(DownloadedFragment fragment) {
      injectDownloadedFragment(fragment);
    }

    /**
     * Sets only the factory. DownloadedViewModel in the map reads the LocalRepository directly.
     */
    private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the NotificationHistoryFragment and returns a new subcomponent.
  private final class NotificationHistoryFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent create(
        NotificationHistoryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new NotificationHistoryFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor argument is ignored.
  private final class NotificationHistoryFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent {
    private NotificationHistoryFragmentSubcomponentImpl(
        NotificationHistoryFragment notificationHistoryFragmentParam) {

    }

    @Override
    public void inject(NotificationHistoryFragment fragment) {
      injectNotificationHistoryFragment(fragment);
    }

    /**
     * Receives the factory alone. NotificationHistoryViewModel in the map uses the authentication
     * use case.
     */
    private NotificationHistoryFragment injectNotificationHistoryFragment(
        NotificationHistoryFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Guards the MenuTripAndReportFragment against null.
  private final class MenuTripAndReportFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent create(
        MenuTripAndReportFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MenuTripAndReportFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent for the trip and report menu.
  private final class MenuTripAndReportFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent {
    private MenuTripAndReportFragmentSubcomponentImpl(
        MenuTripAndReportFragment menuTripAndReportFragmentParam) {

    }

    @Override
    public void inject(MenuTripAndReportFragment fragment) {
      injectMenuTripAndReportFragment(fragment);
    }

    /**
     * Only the factory is set. The map's MenuTripAndReportViewModel factory takes no providers.
     */
    private MenuTripAndReportFragment injectMenuTripAndReportFragment(
        MenuTripAndReportFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null PlayerVLCVideoFragment, then creates its subcomponent.
  private final class PlayerVLCVideoFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent create(
        PlayerVLCVideoFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PlayerVLCVideoFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps nothing from its constructor.
  private final class PlayerVLCVideoFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent {
    private PlayerVLCVideoFragmentSubcomponentImpl(
        PlayerVLCVideoFragment playerVLCVideoFragmentParam) {

    }

    @Override
    public void inject(PlayerVLCVideoFragment fragment) {
      injectPlayerVLCVideoFragment(fragment);
    }

    /**
     * Sets the shared factory. PlayerVLCVideoViewModel in the map is created without dependencies.
     */
    private PlayerVLCVideoFragment injectPlayerVLCVideoFragment(PlayerVLCVideoFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // UploadPhotoFragment must be non-null; the builder type is named ContributeUploadImageFragment.
  private final class UploadPhotoFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent create(
        UploadPhotoFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UploadPhotoFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless. inject() forwards to the helper below.
  private final class UploadPhotoFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent {
    private UploadPhotoFragmentSubcomponentImpl(UploadPhotoFragment uploadPhotoFragmentParam) {

    }

    @Override
    public void inject(UploadPhotoFragment fragment) {
      injectUploadPhotoFragment(fragment);
    }

    /**
     * Sets only the factory. UploadPhotoViewModel in the map combines the image upload and VMS use
     * cases.
     */
    private UploadPhotoFragment injectUploadPhotoFragment(UploadPhotoFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the ChartFuelHistoryFragment before building its subcomponent.
  private final class ChartFuelHistoryFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent create(
        ChartFuelHistoryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChartFuelHistoryFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor parameter is unused.
  private final class ChartFuelHistoryFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent {
    private ChartFuelHistoryFragmentSubcomponentImpl(
        ChartFuelHistoryFragment chartFuelHistoryFragmentParam) {

    }

    @Override
    public void inject(ChartFuelHistoryFragment fragment) {
      injectChartFuelHistoryFragment(fragment);
    }

    /**
     * Receives just the factory. ChartFuelHistoryViewModel's map factory takes no providers.
     */
    private ChartFuelHistoryFragment injectChartFuelHistoryFragment(
        ChartFuelHistoryFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null WarningVehicleSdCardFragment and returns a new subcomponent.
  private final class WarningVehicleSdCardFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent create(
        WarningVehicleSdCardFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WarningVehicleSdCardFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state between injections.
  private final class WarningVehicleSdCardFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent {
    private WarningVehicleSdCardFragmentSubcomponentImpl(
        WarningVehicleSdCardFragment warningVehicleSdCardFragmentParam) {

    }

    @Override
    public void inject(WarningVehicleSdCardFragment fragment) {
      injectWarningVehicleSdCardFragment(fragment);
    }

    /**
     * Sets only the factory. WarningVehicleSdCardViewModel in the map needs the vehicle use case.
     */
    private WarningVehicleSdCardFragment injectWarningVehicleSdCardFragment(
        WarningVehicleSdCardFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // NotificationSettingFragment must be non-null; each call creates a new subcomponent.
  private final class NotificationSettingFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent create(
        NotificationSettingFragment instance) {
      Preconditions.checkNotNull(instance);
      return new NotificationSettingFragmentSubcomponentImpl(instance);
    }
  }

  // Ignores the fragment passed to its constructor.
  private final class NotificationSettingFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent {
    private NotificationSettingFragmentSubcomponentImpl(
        NotificationSettingFragment notificationSettingFragmentParam) {

    }

    @Override
    public void inject(NotificationSettingFragment fragment) {
      injectNotificationSettingFragment(fragment);
    }

    /**
     * Gets the factory alone. NotificationSettingViewModel in the map is the only reader of
     * UserUseCase.
     */
    private NotificationSettingFragment injectNotificationSettingFragment(
        NotificationSettingFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the AddDriverFragment and wraps it in a subcomponent.
  private final class AddDriverFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent create(
        AddDriverFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AddDriverFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless subcomponent for adding a driver.
  private final class AddDriverFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent {
    private AddDriverFragmentSubcomponentImpl(AddDriverFragment addDriverFragmentParam) {

    }

    @Override
    public void inject(AddDriverFragment fragment) {
      injectAddDriverFragment(fragment);
    }

    /**
     * Only the factory is set. AddDriverViewModel in the map depends on DriverUseCase, which uses
     * the unwrapped DataRepository factory.
     */
    private AddDriverFragment injectAddDriverFragment(AddDriverFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null ListDriversFragment before creating the subcomponent.
  private final class ListDriversFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent create(
        ListDriversFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ListDriversFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps no reference to its constructor argument.
  private final class ListDriversFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent {
    private ListDriversFragmentSubcomponentImpl(ListDriversFragment listDriversFragmentParam) {

    }

    @Override
    public void inject(ListDriversFragment fragment) {
      injectListDriversFragment(fragment);
    }

    /**
     * Receives the factory. ListDriversViewModel shares driverUseCaseProvider with the add and
     * RFID screens.
     */
    private ListDriversFragment injectListDriversFragment(ListDriversFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // SendDriverToRfidFragment must be non-null before its subcomponent is returned.
  private final class SendDriverToRfidFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent create(
        SendDriverToRfidFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SendDriverToRfidFragmentSubcomponentImpl(instance);
    }
  }

  // Stateless. inject() delegates to the helper below.
  private final class SendDriverToRfidFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent {
    private SendDriverToRfidFragmentSubcomponentImpl(
        SendDriverToRfidFragment sendDriverToRfidFragmentParam) {

    }

    @Override
    public void inject(SendDriverToRfidFragment fragment) {
      injectSendDriverToRfidFragment(fragment);
    }

    /**
     * Sets only the factory. SendDriverToRfidViewModel in the map is built over DriverUseCase.
     */
    private SendDriverToRfidFragment injectSendDriverToRfidFragment(
        SendDriverToRfidFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Null-checks the SelectVehicleFragment and creates a new subcomponent.
  private final class SelectVehicleFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent create(
        SelectVehicleFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SelectVehicleFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor argument is discarded.
  private final class SelectVehicleFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent {
    private SelectVehicleFragmentSubcomponentImpl(
        SelectVehicleFragment selectVehicleFragmentParam) {

    }

    @Override
    public void inject(SelectVehicleFragment fragment) {
      injectSelectVehicleFragment(fragment);
    }

    /**
     * Gets the factory alone. SelectVehicleViewModel in the map needs the vehicle use case.
     */
    private SelectVehicleFragment injectSelectVehicleFragment(SelectVehicleFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null RouterFragment, then returns a new subcomponent.
  private final class RouterFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent create(
        RouterFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RouterFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state. The RouterFragment passed in is not stored.
  private final class RouterFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent {
    private RouterFragmentSubcomponentImpl(RouterFragment routerFragmentParam) {

    }

    @Override
    public void inject(RouterFragment fragment) {
      injectRouterFragment(fragment);
    }

    /**
     * Sets only the factory. RouterViewModel in the map, the last entry, depends on the vehicle
     * use case.
     */
    private RouterFragment injectRouterFragment(RouterFragment instance) {
      BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }
}
