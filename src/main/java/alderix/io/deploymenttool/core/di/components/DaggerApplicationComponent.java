/*
 * Builds and holds the app's object graph with Dagger's runtime helpers: a root component created
 * through Builder from an AndroidModule and an ApplicationModule, plus nested components for the
 * authenticated, signed-in session and signed-out states. Each component's initialize wires module
 * factories into Provider fields in dependency order. Most providers are wrapped in DoubleCheck,
 * so the first get() result is kept for that component's lifetime; unwrapped providers call their
 * module method on every get(). Inner component classes read the enclosing component's providers
 * directly, so root singletons such as Routing, SessionManager and ErrorHandler are shared by
 * every child built from the same root, while each plus call creates a new child with its own
 * caches. Callers obtain objects through accessor methods or by passing an activity, fragment or
 * the application to inject, which fills its injected members from these providers.
 */
package alderix.io.deploymenttool.core.di.components;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvideEventBusFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesArchiveBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesAuthenticatedApiFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesCopyBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesCreateBeaconRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesCreateBeaconUploadPictureRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesCreateDeleteBeaconAssetRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesCreateGetBeaconAssetsRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetCurrentLocationRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetCustomerInfoRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetLocationBeaconsRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetLocationsRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesGetTagsRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesInstallBeaconByMajorMinorRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesLogoutRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesMuteBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesPicassoFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesReplaceBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesTokenFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesUninstallBeaconByMajorMinorRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesUnmuteBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesUpdateBeaconByIdRequestFactory;
import alderix.io.api.di.modules.AuthenticatedApiModule_ProvidesUpdateBeaconTagsByIdRequestFactory;
import alderix.io.api.di.modules.SDKApiModule;
import alderix.io.api.di.modules.UnauthenticatedApiModule;
import alderix.io.api.di.modules.UnauthenticatedApiModule_ProvideLoginRequestFactory;
import alderix.io.api.di.modules.UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory;
import alderix.io.api.request.authenticated.applications.GetPortalDpKitApplicationRequest;
import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CreateBeaconRequest;
import alderix.io.api.request.authenticated.beacon.CreateBeaconUploadAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateDeleteBeaconAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateGetBeaconAssetsRequest;
import alderix.io.api.request.authenticated.beacon.InstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UninstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconTagsByIdRequest;
import alderix.io.api.request.authenticated.customer.GetCustomerInfoRequest;
import alderix.io.api.request.authenticated.customer.GetTagsRequest;
import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.api.rest.UnAuthenticatedApi;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.MainApplication_MembersInjector;
import alderix.io.deploymenttool.core.di.modules.AndroidModule;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvideBluetoothAdapterFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvideLocationManagerFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvideSharedPrefsFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesApplicationContextFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesApplicationFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesInputMethodManagerFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesLocalBroadcastManagerFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesNotificationManagerFactory;
import alderix.io.deploymenttool.core.di.modules.AndroidModule_ProvidesPackageManagerFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvideApiErrorHandlerFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvideLoadingViewUtilsFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvideLocationStateFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvideSessionManagerFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidedBundleUtilsFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidedGsonFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidedCurrentLocationManagerFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesBeaconMatcherFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesBluetoothStateFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesErrorResolverFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesPersistenseFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesPostLoginActionFactory;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidesRoutingFactory;
import alderix.io.deploymenttool.core.di.modules.SessionModule;
import alderix.io.deploymenttool.core.di.modules.SessionModule_ProvidesBLEServiceFactory;
import alderix.io.deploymenttool.core.di.modules.SessionModule_ProvidesSessionFactory;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.services.BeaconAssetUploaderService;
import alderix.io.deploymenttool.core.session.PostLoginAction;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.BeaconMatcher;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.core.utils.PictureUtils;
import alderix.io.deploymenttool.core.utils.PictureUtils_Factory;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity_MembersInjector;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityModule;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityModule_ProvidesBeaconEditorDataSourceFactory;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconAssetImageViewFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconAssetImageViewFragment_MembersInjector;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment_MembersInjector;
import alderix.io.deploymenttool.ui.beacon.fragments.TagsFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.TagsFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.deploymenttool.ui.deploy.DeployActivity_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule_ProvidesDefaultBeaconsPresenterFactory;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule_ProvidesDefaultDeployPresenterFactory;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule_ProvidesDefaultLocationsPresenterFactory;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule_ProvidesDefaultScannerPresenterFactory;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule_ProvidesEventBusFactory;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsScannerFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsScannerFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.fragments.LocationsFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.LocationsFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconActionFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconInstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconInstallActionFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconUninstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconUninstallActionFragment_MembersInjector;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.deploymenttool.ui.launch.LaunchActivity;
import alderix.io.deploymenttool.ui.launch.LaunchActivity_MembersInjector;
import alderix.io.deploymenttool.ui.launch.SplashFragment;
import alderix.io.deploymenttool.ui.login.LoginAcitivity;
import alderix.io.deploymenttool.ui.login.LoginAcitivity_MembersInjector;
import alderix.io.deploymenttool.ui.login.LoginFragment;
import alderix.io.deploymenttool.ui.login.LoginFragment_MembersInjector;
import alderix.io.deploymenttool.ui.settings.SettingsActivity;
import alderix.io.deploymenttool.ui.settings.SettingsActivity_MembersInjector;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.statemonitor.BluetoothAdapterProxy;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

/**
 * Root component. It owns the application-wide providers and member injectors and creates the
 * three kinds of child component through the plus overloads. Instances come only from
 * Builder.build(), because the constructor is private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each Provider field here is assigned exactly once, in initialize, and is never reassigned
   * afterwards. Fields wrapped in DoubleCheck behave as singletons for this root instance, and the
   * child components reuse them as they are.
   */
  private Provider<SharedPreferences> provideSharedPrefsProvider;

  private Provider<MainApplication> providesApplicationProvider;

  private Provider<Gson> providedGsonProvider;

  private Provider<Persistence> providesPersistenseProvider;

  private Provider<Routing> providesRoutingProvider;

  private Provider<PostLoginAction> providesPostLoginActionProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<Context> providesApplicationContextProvider;

  private Provider<NotificationManager> providesNotificationManagerProvider;

  /**
   * Member injectors are created once and reused for every inject call. Each one calls get() on
   * its providers at injection time, so cached providers hand every injected target the same
   * object.
   */
  private MembersInjector<MainApplication> mainApplicationMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<LoadingViewUtils> provideLoadingViewUtilsProvider;

  private MembersInjector<LaunchActivity> launchActivityMembersInjector;

  private Provider<ErrorResolver> providesErrorResolverProvider;

  private Provider<ErrorHandler> provideApiErrorHandlerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<LocationState> provideLocationStateProvider;

  private Provider<CurrentLocationManager> providedCurrentLocationManagerProvider;

  private Provider<BluetoothAdapterProxy> provideBluetoothAdapterProvider;

  private Provider<BluetoothState> providesBluetoothStateProvider;

  private Provider<BeaconMatcher> providesBeaconMatcherProvider;

  private Provider<ExtrasUtils> providedBundleUtilsProvider;

  private Provider<PackageManager> providesPackageManagerProvider;

  private Provider<InputMethodManager> providesInputMethodManagerProvider;

  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

  /**
   * Only build() calls this, passing a Builder whose androidModule is set and whose
   * applicationModule is filled or defaulted. The assert runs only when JVM assertions are
   * enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the graph: set the modules on the returned Builder, then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every root provider and injector. Order matters because each create call captures the
   * Provider objects it is given at that moment. If, for example, providesRoutingProvider were
   * assigned before providesPersistenseProvider, the Routing factory would hold null and fail on
   * its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // SharedPreferences is cached once. The Persistence provider below, MainApplication and both
    // login screens all receive this same provider.
    this.provideSharedPrefsProvider = DoubleCheck.provider(AndroidModule_ProvideSharedPrefsFactory.create(builder.androidModule));

    // The MainApplication instance comes from AndroidModule and is cached. Many providers below
    // depend on it, including Context, Routing, SessionManager, ErrorResolver and LocationManager,
    // and so does the session-level BLEService.
    this.providesApplicationProvider =
        DoubleCheck.provider(AndroidModule_ProvidesApplicationFactory.create(builder.androidModule));

    // One Gson instance is shared by Persistence, Routing, ExtrasUtils and the login request
    // factory, so they all use the same serialization setup.
    this.providedGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvidedGsonFactory.create(builder.applicationModule));

    // Persistence is built from the cached SharedPreferences and Gson, so both must already be
    // assigned above. Its own DoubleCheck makes the module method run only once per root
    // component.
    this.providesPersistenseProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesPersistenseFactory.create(
            builder.applicationModule,
            provideSharedPrefsProvider,
            providedGsonProvider));

    // Routing depends on the application, Gson and Persistence. It is cached, so getRouting() and
    // every injected screen share one Routing object.
    this.providesRoutingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesRoutingFactory.create(
            builder.applicationModule,
            providesApplicationProvider,
            providedGsonProvider,
            providesPersistenseProvider));

    // Not wrapped in DoubleCheck, so each get() calls the module method again. The cached
    // SessionManager below calls it only when that SessionManager is first created, so it keeps
    // whatever PostLoginAction it received then.
    this.providesPostLoginActionProvider =
        ApplicationModule_ProvidesPostLoginActionFactory.create(
            builder.applicationModule,
            providesApplicationProvider);

    // SessionManager is the last link in the chain application → Persistence (prefs, Gson) →
    // Routing → PostLoginAction, so all four providers must be assigned before this line. It is
    // cached and shared by MainApplication, the login activity, DeployPresenter and
    // BeaconActivity.
    this.provideSessionManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSessionManagerFactory.create(
            builder.applicationModule,
            providesApplicationProvider,
            providesPersistenseProvider,
            providesRoutingProvider,
            providesPostLoginActionProvider));

    // The Context is derived from the cached application provider. The notification, package and
    // local-broadcast providers, the session-level Picasso and PictureUtils all take it from here.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(AndroidModule_ProvidesApplicationContextFactory.create(
            builder.androidModule,providesApplicationProvider));

    // NotificationManager is resolved from the cached Context rather than directly from the
    // application.
    this.providesNotificationManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvidesNotificationManagerFactory.create(
                builder.androidModule,  providesApplicationContextProvider));

    // Injects SharedPreferences, SessionManager and NotificationManager into the application.
    // Getting SessionManager also creates Persistence, Routing and a PostLoginAction if they do
    // not exist yet.
    this.mainApplicationMembersInjector =
        MainApplication_MembersInjector.create(
            provideSharedPrefsProvider,
            provideSessionManagerProvider,
            providesNotificationManagerProvider);

    // The settings screen receives only the shared Routing.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(providesRoutingProvider);

    // LoadingViewUtils is cached at root level, so every activity and fragment injected through
    // any child component shares one instance.
    this.provideLoadingViewUtilsProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLoadingViewUtilsFactory.create(
            builder.applicationModule));

    // The launch screen's injector is kept at root level. NoSessionComponentImpl reuses this same
    // injector for its own inject(LaunchActivity).
    this.launchActivityMembersInjector =
        LaunchActivity_MembersInjector.create(
            provideLoadingViewUtilsProvider,
            providesRoutingProvider);

    // ErrorResolver depends only on the application. It is cached so that the ErrorHandler and
    // both deploy presenters resolve errors with the same instance.
    this.providesErrorResolverProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesErrorResolverFactory.create(
            builder.applicationModule,
            providesApplicationProvider));

    // ErrorHandler is built from the application and the cached ErrorResolver. Screens in every
    // child component receive this one instance.
    this.provideApiErrorHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApiErrorHandlerFactory.create(
            builder.applicationModule,
            providesApplicationProvider,
            providesErrorResolverProvider));

    // LocationManager is cached, so the uncached LocationState and CurrentLocationManager
    // providers below are always built around the same LocationManager.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(AndroidModule_ProvideLocationManagerFactory.create(
            builder.androidModule,
            providesApplicationProvider));

    // Uncached: each get() calls the module again with the cached LocationManager. DeployPresenter
    // and CurrentLocationManager therefore each take their own call's result.
    this.provideLocationStateProvider =
        ApplicationModule_ProvideLocationStateFactory.create(
            builder.applicationModule,
            provideLocationManagerProvider);

    // Uncached. LocationsPresenter and BeaconInstallActionFragment each call get(). If the module
    // returns a new object per call, they end up with different CurrentLocationManager instances.
    this.providedCurrentLocationManagerProvider =
        ApplicationModule_ProvidedCurrentLocationManagerFactory.create(
            builder.applicationModule,
            provideLocationManagerProvider,
            provideLocationStateProvider);

    // The BluetoothAdapterProxy needs no arguments beyond the module and is cached for the whole
    // root component.
    this.provideBluetoothAdapterProvider = DoubleCheck.provider(
        AndroidModule_ProvideBluetoothAdapterFactory.create(builder.androidModule));

    // Uncached BluetoothState wraps the cached adapter proxy. Each get(), for example when the
    // DeployPresenter is first built, calls the module again.
    this.providesBluetoothStateProvider =
        ApplicationModule_ProvidesBluetoothStateFactory.create(
            builder.applicationModule,
            provideBluetoothAdapterProvider);

    // BeaconMatcher has no dependencies and is cached. It is consumed only by the DeployPresenter
    // provider.
    this.providesBeaconMatcherProvider = DoubleCheck.provider(
        ApplicationModule_ProvidesBeaconMatcherFactory.create(builder.applicationModule));

    // ExtrasUtils is built with the shared Gson and cached. Action fragments, the beacon editor
    // screens and the tags screen all read bundle extras through this one instance.
    this.providedBundleUtilsProvider = DoubleCheck.provider(
        ApplicationModule_ProvidedBundleUtilsFactory.create(
            builder.applicationModule, providedGsonProvider));

    // PackageManager is taken from the cached Context. Only BeaconActivity receives it.
    this.providesPackageManagerProvider =
        DoubleCheck.provider(AndroidModule_ProvidesPackageManagerFactory.create(builder.androidModule,
            providesApplicationContextProvider));

    // Unlike its neighbours, this provider is created from the application provider rather than
    // the Context provider. The login fragment and the beacon editor fragment share the cached
    // result.
    this.providesInputMethodManagerProvider = DoubleCheck
        .provider(AndroidModule_ProvidesInputMethodManagerFactory
            .create(builder.androidModule, providesApplicationProvider));

    // LocalBroadcastManager comes from the Context and is cached. Only BeaconEditorFragment
    // receives it.
    this.providesLocalBroadcastManagerProvider = DoubleCheck
        .provider(AndroidModule_ProvidesLocalBroadcastManagerFactory
            .create(builder.androidModule, providesApplicationContextProvider));
  }

  /**
   * Must be called after build() and before the application reads its injected fields; otherwise
   * those fields stay unset.
   */
  @Override
  public void inject(MainApplication application) {
    mainApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(LaunchActivity launchActivity) {
    launchActivityMembersInjector.injectMembers(launchActivity);
  }

  /**
   * Returns the cached Routing, so repeated calls give the same object, the one also injected into
   * screens.
   */
  @Override
  public Routing getRouting() {
    return providesRoutingProvider.get();
  }

  /**
   * Each call creates a new child with its own AuthenticatedApi cache. Two calls with the same
   * module therefore still give two separate AuthenticatedApi instances.
   */
  @Override
  public AuthenticatedComponent plus(AuthenticatedApiModule authenticatedApiModule) {
    return new AuthenticatedComponentImpl(authenticatedApiModule);
  }

  /**
   * Creates a signed-in session scope. Its providers and the deploy and beacon children it creates
   * are discarded along with it, while root singletons outlive it.
   */
  @Override
  public SessionComponent plus(AuthenticatedApiModule authenticatedApiModule, SessionModule sessionModule, SDKApiModule sdkApiModule) {
    return new SessionComponentImpl(authenticatedApiModule, sessionModule, sdkApiModule);
  }

  /**
   * Creates the signed-out scope used by the launch, splash and login screens, with a fresh
   * UnAuthenticatedApi cache on each call.
   */
  @Override
  public NoSessionComponent plus(UnauthenticatedApiModule unauthenticatedApiModule) {
    return new NoSessionComponentImpl(unauthenticatedApiModule);
  }

  /**
   * Collects modules before construction. androidModule is mandatory; applicationModule is
   * optional.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when no AndroidModule was given. A missing
     * ApplicationModule is replaced by a default instance. Calling build() twice returns two
     * independent graphs that share no singletons.
     */
    public ApplicationComponent build() {
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null immediately through Preconditions.checkNotNull, so build() only ever sees a
     * null androidModule when this setter was never called.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Also null-checked. Calling it is optional, because build() creates a default
     * ApplicationModule when none was set.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }

  /**
   * Child scope exposing the customer-info request, the access token and the DpKit applications
   * request. As an inner class it could read root providers, but its own providers depend only on
   * its module.
   */
  private final class AuthenticatedComponentImpl implements AuthenticatedComponent {
    private final AuthenticatedApiModule module;

    private Provider<AuthenticatedApi> providesAuthenticatedApiProvider;

    private Provider<GetCustomerInfoRequest> providesGetCustomerInfoRequestProvider;

    private Provider<AccessToken> providesTokenProvider;

    private Provider<GetPortalDpKitApplicationRequest> providesGetPortalDpKitApplicationsRequestProvider;

    /**
     * A null module throws at once. The module is stored and also passed to initialize, which
     * builds this scope's providers from it.
     */
    private AuthenticatedComponentImpl(AuthenticatedApiModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    /**
     * Assigns this scope's four providers. The AuthenticatedApi must be set first because both
     * request providers capture it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthenticatedApiModule module) {

      // Cached per AuthenticatedComponentImpl instance, so requests obtained from one instance
      // share one AuthenticatedApi object.
      this.providesAuthenticatedApiProvider =
          DoubleCheck.provider(AuthenticatedApiModule_ProvidesAuthenticatedApiFactory.create(module));

      // Uncached: each customerInfoRequest() call runs the module method again with the cached
      // AuthenticatedApi.
      this.providesGetCustomerInfoRequestProvider =
          AuthenticatedApiModule_ProvidesGetCustomerInfoRequestFactory.create(
              module, providesAuthenticatedApiProvider);

      // The AccessToken is cached on its first get(), so later getAccessToken() calls on this
      // component return that same object.
      this.providesTokenProvider =
          DoubleCheck.provider(AuthenticatedApiModule_ProvidesTokenFactory.create(module));

      // Uncached like the customer-info request, and built from the same cached AuthenticatedApi.
      this.providesGetPortalDpKitApplicationsRequestProvider =
          AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory.create(
              module, providesAuthenticatedApiProvider);
    }

    /**
     * Each call goes back to the module, because the provider is not wrapped in DoubleCheck.
     */
    @Override
    public GetCustomerInfoRequest customerInfoRequest() {
      return providesGetCustomerInfoRequestProvider.get();
    }

    /**
     * Returns the token cached by DoubleCheck.
     */
    @Override
    public AccessToken getAccessToken() {
      return providesTokenProvider.get();
    }

    /**
     * Each call goes back to the module through the uncached provider.
     */
    @Override
    public GetPortalDpKitApplicationRequest getPortalDpKitApplicationsRequest() {
      return providesGetPortalDpKitApplicationsRequestProvider.get();
    }
  }



  /**
   * Signed-in session scope. It holds the session-bound EventBus, Session, BLEService, Picasso,
   * its own AuthenticatedApi and one uncached provider per beacon, location, tag and logout
   * request. As an inner class it also uses root providers, and it creates the deploy and beacon
   * children, which can reach both levels.
   */
  private final class SessionComponentImpl implements SessionComponent {
    private final AuthenticatedApiModule authenticatedApiModule;

    private final SessionModule sessionModule;

    private final SDKApiModule sDKApiModule;

    private Provider<AuthenticatedApi> providesAuthenticatedApiProvider;

    private Provider<ArchiveBeaconByIdRequest> providesArchiveBeaconByIdRequestProvider;

    private Provider<CopyBeaconByIdRequest> providesCopyBeaconByIdRequestProvider;

    private Provider<CreateBeaconRequest> providesCreateBeaconRequestProvider;

    private Provider<CreateBeaconUploadAssetRequest> providesCreateBeaconUploadPictureRequestProvider;

    private Provider<CreateGetBeaconAssetsRequest> providesCreateGetBeaconAssetsRequestProvider;

    private Provider<CreateDeleteBeaconAssetRequest> providesCreateDeleteBeaconAssetRequestProvider;

    private Provider<MuteBeaconByIdRequest> providesMuteBeaconByIdRequestProvider;

    private Provider<UnmuteBeaconByIdRequest> providesUnmuteBeaconByIdRequestProvider;

    private Provider<GetCurrentLocationRequest> providesGetCurrentLocationRequestProvider;

    private Provider<GetLocationsRequest> providesGetLocationsRequestProvider;

    private Provider<GetLocationBeaconsRequest> providesGetLocationBeaconsRequestProvider;

    private Provider<GetTagsRequest> providesGetTagsRequestProvider;

    private Provider<LogoutRequest> providesLogoutRequestProvider;

    private Provider<InstallBeaconByMajorMinorRequest> providesInstallBeaconByMajorMinorRequestProvider;

    private Provider<UninstallBeaconByMajorMinorRequest> providesUninstallBeaconByMajorMinorRequestProvider;

    private Provider<ReplaceBeaconByIdRequest> providesReplaceBeaconByIdRequestProvider;

    private Provider<UpdateBeaconByIdRequest> providesUpdateBeaconByIdRequestProvider;

    private Provider<UpdateBeaconTagsByIdRequest> providesUpdateBeaconTagsByIdRequestProvider;

    private Provider<Session> providesSessionProvider;

    private Provider<EventBus> provideEventBusProvider;

    private Provider<BLEService> providesBLEServiceProvider;

    private Provider<Picasso> providesPicassoProvider;

    /**
     * All three modules are null-checked before initialize, so a missing module fails at
     * construction rather than on a later get().
     */
    private SessionComponentImpl(AuthenticatedApiModule authenticatedApiModule, SessionModule sessionModule, SDKApiModule sDKApiModule) {
      this.authenticatedApiModule = Preconditions.checkNotNull(authenticatedApiModule);
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      this.sDKApiModule = Preconditions.checkNotNull(sDKApiModule);
      initialize(authenticatedApiModule, sessionModule, sDKApiModule);
    }

    /**
     * Wires the session providers. Every request provider captures
     * providesAuthenticatedApiProvider, which is assigned before them. The BLEService and Picasso
     * providers take root providers for the application and Context.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final AuthenticatedApiModule authenticatedApiModule,
        final SessionModule sessionModule,
        final SDKApiModule sDKApiModule) {

      // This EventBus is cached per session component and is distinct from the EventBus built by
      // DeployActivityComponentImpl from its own module.
      this.provideEventBusProvider = DoubleCheck.provider(
          AuthenticatedApiModule_ProvideEventBusFactory.create(authenticatedApiModule));

      // The Session is created once per SessionComponentImpl and shared with the DeployPresenter
      // and session() callers.
      this.providesSessionProvider = DoubleCheck
          .provider(SessionModule_ProvidesSessionFactory.create(sessionModule));

      // A separate cached AuthenticatedApi, not shared with any AuthenticatedComponentImpl even
      // when both were given the same module.
      this.providesAuthenticatedApiProvider = DoubleCheck.provider(
          AuthenticatedApiModule_ProvidesAuthenticatedApiFactory.create(authenticatedApiModule));

      // Uncached upload request. Each createBeaconUploadAssetRequest() call asks the module again.
      this.providesCreateBeaconUploadPictureRequestProvider =
          AuthenticatedApiModule_ProvidesCreateBeaconUploadPictureRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // Location requests are uncached. The LocationsPresenter keeps the ones it received when it
      // was first built.
      this.providesGetLocationsRequestProvider =
          AuthenticatedApiModule_ProvidesGetLocationsRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesGetCurrentLocationRequestProvider =
          AuthenticatedApiModule_ProvidesGetCurrentLocationRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // The mute, unmute, copy, replace and archive providers are uncached and passed to the
      // beacons presenter below.
      this.providesMuteBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesMuteBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesUnmuteBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesUnmuteBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesCopyBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesCopyBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesReplaceBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesReplaceBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesArchiveBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesArchiveBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // BLEService is cached per session and built from the root application provider. The
      // DeployPresenter and all three beacon action fragments in one session share it.
      this.providesBLEServiceProvider = DoubleCheck.provider(
          SessionModule_ProvidesBLEServiceFactory.create(
              sessionModule, providesApplicationProvider));

      // Uncached. The DeployPresenter uses it to fetch the beacons of a location.
      this.providesGetLocationBeaconsRequestProvider =
          AuthenticatedApiModule_ProvidesGetLocationBeaconsRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // Uncached logout request, used by both the DeployPresenter and BeaconActivity.
      this.providesLogoutRequestProvider =
          AuthenticatedApiModule_ProvidesLogoutRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // Install and uninstall requests are uncached and handed to the matching action fragments.
      this.providesInstallBeaconByMajorMinorRequestProvider =
          AuthenticatedApiModule_ProvidesInstallBeaconByMajorMinorRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesUninstallBeaconByMajorMinorRequestProvider =
          AuthenticatedApiModule_ProvidesUninstallBeaconByMajorMinorRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      // Beacon create, update, tag and asset requests are uncached. Each BeaconEditorFragment
      // injection gets the module's result at that time.
      this.providesUpdateBeaconByIdRequestProvider =
          AuthenticatedApiModule_ProvidesUpdateBeaconByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesCreateBeaconRequestProvider =
          AuthenticatedApiModule_ProvidesCreateBeaconRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesUpdateBeaconTagsByIdRequestProvider =
          AuthenticatedApiModule_ProvidesUpdateBeaconTagsByIdRequestFactory.create(
              authenticatedApiModule, providesAuthenticatedApiProvider);

      this.providesCreateGetBeaconAssetsRequestProvider =
          AuthenticatedApiModule_ProvidesCreateGetBeaconAssetsRequestFactory.create(authenticatedApiModule,
              providesAuthenticatedApiProvider);

      this.providesCreateDeleteBeaconAssetRequestProvider =
          AuthenticatedApiModule_ProvidesCreateDeleteBeaconAssetRequestFactory.create(authenticatedApiModule,
              providesAuthenticatedApiProvider);

      // Picasso is cached per session and built from the root Context. The beacon editor and
      // image-view fragments share it.
      this.providesPicassoProvider = DoubleCheck
          .provider(AuthenticatedApiModule_ProvidesPicassoFactory
              .create(authenticatedApiModule,providesApplicationContextProvider));

      // Uncached tags request, injected into TagsFragment.
      this.providesGetTagsRequestProvider =
          AuthenticatedApiModule_ProvidesGetTagsRequestFactory
              .create(authenticatedApiModule, providesAuthenticatedApiProvider);
    }

    /**
     * Returns the session-level EventBus cached by DoubleCheck.
     */
    @Override
    public EventBus authenticatedApiEventBus() {
      return provideEventBusProvider.get();
    }

    /**
     * Returns the Session cached for this component.
     */
    @Override
    public Session session() {
      return providesSessionProvider.get();
    }

    /**
     * Each call goes back to the module through the uncached provider.
     */
    @Override
    public CreateBeaconUploadAssetRequest createBeaconUploadAssetRequest() {
      return providesCreateBeaconUploadPictureRequestProvider.get();
    }

    /**
     * Each call creates a new deploy scope with fresh presenter caches, while this session's
     * providers stay shared.
     */
    @Override
    public DeployActivityComponent plus(DeployActivityModule deployActivityModule) {
      return new DeployActivityComponentImpl(deployActivityModule);
    }

    /**
     * Each call creates a new beacon-editing scope with a fresh BeaconEditorDataSource.
     */
    @Override
    public BeaconActivityComponent plus(BeaconActivityModule beaconActivityModule) {
      return new BeaconActivityComponentImpl(beaconActivityModule);
    }

    @Override
    public void inject(BeaconAssetUploaderService beaconAssetUploaderService) {
      // Uses Dagger's no-op injector, so the service receives no members from this component.
      MembersInjectors.<BeaconAssetUploaderService>noOp().injectMembers(beaconAssetUploaderService);
    }

    /**
     * Deploy-screen scope nested in a session. It reads root providers (error handling, routing,
     * location and Bluetooth state) and session providers (requests, Session, BLEService), and it
     * caches its own EventBus and four presenters.
     */
    private final class DeployActivityComponentImpl implements DeployActivityComponent {
      private final DeployActivityModule deployActivityModule;

      private Provider<EventBus> providesEventBusProvider;

      private Provider<ScannerPresenter> providesDefaultScannerPresenterProvider;

      private Provider<LocationsPresenter> providesDefaultLocationsPresenterProvider;

      private Provider<BeaconsPresenter> providesDefaultBeaconsPresenterProvider;

      private Provider<DeployPresenter> providesDefaultDeployPresenterProvider;

      private MembersInjector<DeployActivity> deployActivityMembersInjector;

      private MembersInjector<BeaconsScannerFragment> beaconsScannerFragmentMembersInjector;

      private MembersInjector<BeaconsFragment> beaconsFragmentMembersInjector;

      private MembersInjector<BeaconActionFragment> beaconActionFragmentMembersInjector;

      private MembersInjector<BeaconInstallActionFragment> beaconInstallActionFragmentMembersInjector;

      private MembersInjector<BeaconUninstallActionFragment> beaconUninstallActionFragmentMembersInjector;

      private MembersInjector<LocationsFragment> locationsFragmentMembersInjector;

      /**
       * A null module throws. Otherwise initialize builds presenters that stay cached for this
       * instance.
       */
      private DeployActivityComponentImpl(DeployActivityModule deployActivityModule) {
        this.deployActivityModule = Preconditions.checkNotNull(deployActivityModule);
        initialize(deployActivityModule);
      }

      /**
       * The scanner, locations and beacons presenter providers must exist before the deploy
       * presenter provider, which captures all three. The member injectors come last because they
       * capture the presenters.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final DeployActivityModule deployActivityModule) {

        // A deploy-level EventBus, separate from the session's authenticatedApiEventBus. The
        // DeployPresenter receives this one.
        this.providesEventBusProvider = DoubleCheck.provider(
            DeployActivityModule_ProvidesEventBusFactory.create(deployActivityModule));

        // The scanner presenter depends only on the module. It is cached, so the DeployPresenter
        // and BeaconsScannerFragment share it.
        this.providesDefaultScannerPresenterProvider = DoubleCheck.provider(
            DeployActivityModule_ProvidesDefaultScannerPresenterFactory.create(
                deployActivityModule));

        // The locations presenter combines two session-level location requests with the root's
        // uncached CurrentLocationManager. Because it is cached, those dependencies are fetched
        // once, when it is first built.
        this.providesDefaultLocationsPresenterProvider =
            DoubleCheck.provider(DeployActivityModule_ProvidesDefaultLocationsPresenterFactory.create(
                deployActivityModule,
                providesGetLocationsRequestProvider,
                providedCurrentLocationManagerProvider,
                providesGetCurrentLocationRequestProvider));

        // The beacons presenter takes the shared ErrorResolver and five beacon action requests. It
        // is cached, so BeaconsFragment and the DeployPresenter use one instance.
        this.providesDefaultBeaconsPresenterProvider =
            DoubleCheck.provider(DeployActivityModule_ProvidesDefaultBeaconsPresenterFactory.create(
                deployActivityModule,
                providesErrorResolverProvider,
                providesMuteBeaconByIdRequestProvider,
                providesUnmuteBeaconByIdRequestProvider,
                providesCopyBeaconByIdRequestProvider,
                providesReplaceBeaconByIdRequestProvider,
                providesArchiveBeaconByIdRequestProvider));

        // The DeployPresenter ties the deploy flow together: it receives the three cached
        // sub-presenters, the session's Session and BLEService, and the root's SessionManager,
        // BluetoothState, LocationState and BeaconMatcher. It is cached, so getDeployPresenter()
        // and DeployActivity get the same instance.
        this.providesDefaultDeployPresenterProvider =
            DoubleCheck.provider(DeployActivityModule_ProvidesDefaultDeployPresenterFactory.create(
                deployActivityModule,
                providesApplicationProvider,
                providesEventBusProvider,
                provideSessionManagerProvider,
                providesDefaultScannerPresenterProvider,
                providesDefaultLocationsPresenterProvider,
                providesDefaultBeaconsPresenterProvider,
                providesSessionProvider,
                providesBLEServiceProvider,
                providesGetLocationBeaconsRequestProvider,
                providesErrorResolverProvider,
                providesBluetoothStateProvider,
                provideLocationStateProvider,
                providesLogoutRequestProvider,
                providesBeaconMatcherProvider));

        // DeployActivity is injected with the root ErrorHandler, LoadingViewUtils and Routing plus
        // the cached DeployPresenter.
        this.deployActivityMembersInjector =
            DeployActivity_MembersInjector.create(
                provideApiErrorHandlerProvider,
                provideLoadingViewUtilsProvider,
                providesRoutingProvider,
                providesDefaultDeployPresenterProvider);

        // The fragment receives the same cached scanner presenter that the DeployPresenter holds.
        this.beaconsScannerFragmentMembersInjector =
            BeaconsScannerFragment_MembersInjector.create(providesDefaultScannerPresenterProvider);

        this.beaconsFragmentMembersInjector =
            BeaconsFragment_MembersInjector.create(
                provideApiErrorHandlerProvider,
                providesDefaultBeaconsPresenterProvider,
                provideLoadingViewUtilsProvider);

        // The base action fragment and both subclasses below all receive the session's BLEService,
        // the root ErrorHandler and ExtrasUtils. The subclasses add their own request.
        this.beaconActionFragmentMembersInjector =
            BeaconActionFragment_MembersInjector.create(
                providesBLEServiceProvider,
                provideApiErrorHandlerProvider,
                providedBundleUtilsProvider);

        // Also receives the root's uncached CurrentLocationManager, fetched again at each
        // injection.
        this.beaconInstallActionFragmentMembersInjector =
            BeaconInstallActionFragment_MembersInjector.create(
                providesBLEServiceProvider,
                provideApiErrorHandlerProvider,
                providedBundleUtilsProvider,
                providesInstallBeaconByMajorMinorRequestProvider,
                providedCurrentLocationManagerProvider);

        // Adds the uninstall request to the shared action dependencies.
        this.beaconUninstallActionFragmentMembersInjector =
            BeaconUninstallActionFragment_MembersInjector.create(
                providesBLEServiceProvider,
                provideApiErrorHandlerProvider,
                providedBundleUtilsProvider,
                providesUninstallBeaconByMajorMinorRequestProvider);

        // The fragment shares the cached locations presenter with the DeployPresenter.
        this.locationsFragmentMembersInjector = LocationsFragment_MembersInjector.create(
            providesDefaultLocationsPresenterProvider,
            provideLoadingViewUtilsProvider);
      }

      /**
       * Each inject method hands its target to the matching injector built in initialize, so the
       * activity and its fragments see shared presenter instances.
       */
      @Override
      public void inject(DeployActivity activity) {
        deployActivityMembersInjector.injectMembers(activity);
      }

      @Override
      public void inject(BeaconsScannerFragment fragment) {
        beaconsScannerFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(BeaconsFragment fragment) {
        beaconsFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(BeaconActionFragment fragment) {
        beaconActionFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(BeaconInstallActionFragment fragment) {
        beaconInstallActionFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(BeaconUninstallActionFragment fragment) {
        beaconUninstallActionFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(LocationsFragment locationsFragment) {
        locationsFragmentMembersInjector.injectMembers(locationsFragment);
      }

      /**
       * Returns the cached presenter, the same one injected into DeployActivity.
       */
      @Override
      public DeployPresenter getDeployPresenter() {
        return providesDefaultDeployPresenterProvider.get();
      }
    }

    /**
     * Beacon-editing scope nested in a session. It caches one BeaconEditorDataSource, which is
     * shared by BeaconActivity, its editor and tags fragments and getBeaconEditorDataSource(), so
     * they all work on the same data.
     */
    private final class BeaconActivityComponentImpl implements BeaconActivityComponent {
      private final BeaconActivityModule beaconActivityModule;

      private Provider<BeaconEditorDataSource> providesBeaconEditorDataSourceProvider;

      private Provider<PictureUtils> pictureUtilsProvider;

      private MembersInjector<BeaconActivity> beaconActivityMembersInjector;

      private MembersInjector<BeaconEditorFragment> beaconEditorFragmentMembersInjector;

      private MembersInjector<TagsFragment> tagsFragmentMembersInjector;

      private MembersInjector<BeaconAssetImageViewFragment> beaconAssetImageViewFragmentMembersInjector;

      private BeaconActivityComponentImpl(BeaconActivityModule beaconActivityModule) {
        this.beaconActivityModule = Preconditions.checkNotNull(beaconActivityModule);
        initialize(beaconActivityModule);
      }

      /**
       * The data source provider and PictureUtils provider are set before the injectors that
       * capture them.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final BeaconActivityModule beaconActivityModule) {

        // Cached per BeaconActivityComponentImpl, so a new plus(BeaconActivityModule) call starts
        // a separate data source.
        this.providesBeaconEditorDataSourceProvider = DoubleCheck.provider(
            BeaconActivityModule_ProvidesBeaconEditorDataSourceFactory.create(
                beaconActivityModule));

        // Not wrapped in DoubleCheck, so each BeaconActivity injection makes a fresh factory call
        // with the root Context.
        this.pictureUtilsProvider = PictureUtils_Factory.create(providesApplicationContextProvider);

        // BeaconActivity receives root services (SessionManager, ExtrasUtils, LoadingViewUtils,
        // ErrorHandler, Routing, PackageManager), the session's logout request, and this scope's
        // data source and PictureUtils.
        this.beaconActivityMembersInjector = BeaconActivity_MembersInjector.create(
            providesLogoutRequestProvider,
            provideSessionManagerProvider,
            providedBundleUtilsProvider,
            provideLoadingViewUtilsProvider,
            provideApiErrorHandlerProvider,
            providesRoutingProvider,
            providesBeaconEditorDataSourceProvider,
            pictureUtilsProvider,
            providesPackageManagerProvider);

        // The editor fragment receives the uncached update, create, tag and asset requests, the
        // session's Picasso, the root keyboard and broadcast managers, and the shared data source.
        this.beaconEditorFragmentMembersInjector = BeaconEditorFragment_MembersInjector.create(
            providesInputMethodManagerProvider,
            providedBundleUtilsProvider,
            providesUpdateBeaconByIdRequestProvider,
            providesCreateBeaconRequestProvider,
            providesUpdateBeaconTagsByIdRequestProvider,
            provideLoadingViewUtilsProvider,
            provideApiErrorHandlerProvider,
            providesBeaconEditorDataSourceProvider,
            providesLocalBroadcastManagerProvider,
            providesCreateGetBeaconAssetsRequestProvider,
            providesCreateDeleteBeaconAssetRequestProvider,
            providesPicassoProvider);

        // TagsFragment reads and writes through the same cached data source as the editor, with a
        // fresh tags request at each injection.
        this.tagsFragmentMembersInjector = TagsFragment_MembersInjector.create(
            providedBundleUtilsProvider,
            providesGetTagsRequestProvider,
            provideLoadingViewUtilsProvider,
            provideApiErrorHandlerProvider,
            providesBeaconEditorDataSourceProvider);

        // Only Picasso is injected, the session-cached instance also used by the editor fragment.
        this.beaconAssetImageViewFragmentMembersInjector =
            BeaconAssetImageViewFragment_MembersInjector.create(providesPicassoProvider);

      }

      /**
       * Each inject method hands its target to the matching injector built in initialize.
       */
      @Override
      public void inject(BeaconActivity beaconActivity) {
        beaconActivityMembersInjector.injectMembers(beaconActivity);
      }

      @Override
      public void inject(BeaconEditorFragment configureBeaconFragment) {
        beaconEditorFragmentMembersInjector.injectMembers(configureBeaconFragment);
      }

      @Override
      public void inject(TagsFragment tagsFragment) {
        tagsFragmentMembersInjector.injectMembers(tagsFragment);
      }

      @Override
      public void inject(BeaconAssetImageViewFragment beaconAssetImageViewFragment) {
        beaconAssetImageViewFragmentMembersInjector.injectMembers(beaconAssetImageViewFragment);
      }

      /**
       * Returns the cached data source, the one injected into this scope's activity and fragments.
       */
      @Override
      public BeaconEditorDataSource getBeaconEditorDataSource() {
        return providesBeaconEditorDataSourceProvider.get();
      }
    }
  }

  /**
   * Signed-out scope for the launch, splash and login screens. It caches its own
   * UnAuthenticatedApi and builds the login request from it together with the root Gson.
   */
  private final class NoSessionComponentImpl implements NoSessionComponent {
    private final UnauthenticatedApiModule unauthenticatedApiModule;

    private Provider<UnAuthenticatedApi> provideUnAuthenticatedApiProvider;

    private Provider<LoginRequest> provideLoginRequestProvider;

    private MembersInjector<LoginAcitivity> loginAcitivityMembersInjector;

    private MembersInjector<LoginFragment> loginFragmentMembersInjector;

    /**
     * A null module throws. Otherwise initialize builds the login providers for this instance.
     */
    private NoSessionComponentImpl(UnauthenticatedApiModule unauthenticatedApiModule) {
      this.unauthenticatedApiModule = Preconditions.checkNotNull(unauthenticatedApiModule);
      initialize(unauthenticatedApiModule);
    }

    /**
     * The activity injector uses only root providers, so it can come first. The UnAuthenticatedApi
     * must be assigned before the login request provider, and that one before the fragment
     * injector that captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(UnauthenticatedApiModule unauthenticatedApiModule) {

      // The login activity receives the root SessionManager, LoadingViewUtils, SharedPreferences,
      // ErrorHandler and Routing.
      this.loginAcitivityMembersInjector =
          LoginAcitivity_MembersInjector.create(
              provideSessionManagerProvider,
              provideLoadingViewUtilsProvider,
              provideSharedPrefsProvider,
              provideApiErrorHandlerProvider,
              providesRoutingProvider);

      // Cached per NoSessionComponentImpl, so each plus(UnauthenticatedApiModule) call gets its
      // own UnAuthenticatedApi.
      this.provideUnAuthenticatedApiProvider = DoubleCheck.provider(
          UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory
              .create(unauthenticatedApiModule));

      // Uncached: each LoginFragment injection gets a fresh module call, built with the cached
      // UnAuthenticatedApi and the root Gson.
      this.provideLoginRequestProvider =
          UnauthenticatedApiModule_ProvideLoginRequestFactory.create(
              unauthenticatedApiModule, provideUnAuthenticatedApiProvider, providedGsonProvider);

      // The login fragment combines root services with this scope's login request.
      this.loginFragmentMembersInjector =
          LoginFragment_MembersInjector.create(
              provideLoadingViewUtilsProvider,
              provideSharedPrefsProvider,
              provideApiErrorHandlerProvider,
              provideLoginRequestProvider,
              providesInputMethodManagerProvider,
              providesRoutingProvider);
    }

    /**
     * Delegates to the root's launch injector, so the launch screen gets the same dependencies
     * whether it is injected through the root or through this scope.
     */
    @Override
    public void inject(LaunchActivity launchActivity) {
      launchActivityMembersInjector.injectMembers(launchActivity);
    }

    @Override
    public void inject(LoginAcitivity loginAcitivity) {
      loginAcitivityMembersInjector.injectMembers(loginAcitivity);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      loginFragmentMembersInjector.injectMembers(loginFragment);
    }

    /**
     * Uses Dagger's no-op injector, so the splash fragment receives no members from this
     * component.
     */
    @Override
    public void inject(SplashFragment splashFragment) {
      MembersInjectors.<SplashFragment>noOp().injectMembers(splashFragment);
    }
  }
}
