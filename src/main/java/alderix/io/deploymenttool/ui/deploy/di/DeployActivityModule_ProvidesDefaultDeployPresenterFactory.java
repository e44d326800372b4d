/*
 * Builds the DeployPresenter for the deploy screen by taking one value from each of fourteen
 * providers and passing them, in a fixed order, to
 * DeployActivityModule.providesDefaultDeployPresenter. The constructor only stores the module and
 * the providers, and no dependency is resolved until get() runs. Every get() call asks every
 * provider again, so whether two presenters share a collaborator depends on how each provider is
 * scoped. The ScannerPresenter, LocationsPresenter and BeaconsPresenter providers feed
 * sub-presenters into this one, so building a DeployPresenter also builds or fetches those. A null
 * result from the module becomes a NullPointerException and is never returned.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.BeaconMatcher;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public final class DeployActivityModule_ProvidesDefaultDeployPresenterFactory
    implements Factory<DeployPresenter> {
  /**
   * Module whose providesDefaultDeployPresenter method does the actual construction; this class
   * only gathers that method's arguments.
   */
  private final DeployActivityModule module;

  /**
   * Each provider field below matches one parameter of providesDefaultDeployPresenter and is read
   * in the same order in get(). Adding a parameter there means adding a field, a constructor
   * argument and a create() argument here, kept in that order.
   */
  private final Provider<MainApplication> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ScannerPresenter> scannerPresenterProvider;

  private final Provider<LocationsPresenter> locationsPresenterProvider;

  private final Provider<BeaconsPresenter> beaconsPresenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<BLEService> bleServiceProvider;

  private final Provider<GetLocationBeaconsRequest> getLocationBeaconsRequestProvider;

  private final Provider<ErrorResolver> errorResolverProvider;

  private final Provider<BluetoothState> bluetoothStateProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<LogoutRequest> logoutRequestProvider;

  private final Provider<BeaconMatcher> beaconMatcherProvider;

  /**
   * Only stores its arguments, so it is cheap and does no injection work; create() is the static
   * route to it.
   */
  public DeployActivityModule_ProvidesDefaultDeployPresenterFactory(
      DeployActivityModule module,
      Provider<MainApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ScannerPresenter> scannerPresenterProvider,
      Provider<LocationsPresenter> locationsPresenterProvider,
      Provider<BeaconsPresenter> beaconsPresenterProvider,
      Provider<Session> sessionProvider,
      Provider<BLEService> bleServiceProvider,
      Provider<GetLocationBeaconsRequest> getLocationBeaconsRequestProvider,
      Provider<ErrorResolver> errorResolverProvider,
      Provider<BluetoothState> bluetoothStateProvider,
      Provider<LocationState> locationStateProvider,
      Provider<LogoutRequest> logoutRequestProvider,
      Provider<BeaconMatcher> beaconMatcherProvider) {
    // Each assert rejects a null module or provider, but the JVM evaluates asserts only when
    // assertions are enabled. With them off, a null is stored and surfaces later as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert scannerPresenterProvider != null;
    this.scannerPresenterProvider = scannerPresenterProvider;
    assert locationsPresenterProvider != null;
    this.locationsPresenterProvider = locationsPresenterProvider;
    assert beaconsPresenterProvider != null;
    this.beaconsPresenterProvider = beaconsPresenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert bleServiceProvider != null;
    this.bleServiceProvider = bleServiceProvider;
    assert getLocationBeaconsRequestProvider != null;
    this.getLocationBeaconsRequestProvider = getLocationBeaconsRequestProvider;
    assert errorResolverProvider != null;
    this.errorResolverProvider = errorResolverProvider;
    assert bluetoothStateProvider != null;
    this.bluetoothStateProvider = bluetoothStateProvider;
    assert locationStateProvider != null;
    this.locationStateProvider = locationStateProvider;
    assert logoutRequestProvider != null;
    this.logoutRequestProvider = logoutRequestProvider;
    assert beaconMatcherProvider != null;
    this.beaconMatcherProvider = beaconMatcherProvider;
  }

  /**
   * Resolves all fourteen dependencies on each call. Java evaluates arguments left to right, so
   * the providers are asked in the listed order, from the application down to the beacon matcher.
   */
  @Override
  public DeployPresenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.providesDefaultDeployPresenter(
            applicationProvider.get(),
            eventBusProvider.get(),
            sessionManagerProvider.get(),
            scannerPresenterProvider.get(),
            locationsPresenterProvider.get(),
            beaconsPresenterProvider.get(),
            sessionProvider.get(),
            bleServiceProvider.get(),
            getLocationBeaconsRequestProvider.get(),
            errorResolverProvider.get(),
            bluetoothStateProvider.get(),
            locationStateProvider.get(),
            logoutRequestProvider.get(),
            beaconMatcherProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order and returned
   * as the Factory interface.
   */
  public static Factory<DeployPresenter> create(
      DeployActivityModule module,
      Provider<MainApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ScannerPresenter> scannerPresenterProvider,
      Provider<LocationsPresenter> locationsPresenterProvider,
      Provider<BeaconsPresenter> beaconsPresenterProvider,
      Provider<Session> sessionProvider,
      Provider<BLEService> bleServiceProvider,
      Provider<GetLocationBeaconsRequest> getLocationBeaconsRequestProvider,
      Provider<ErrorResolver> errorResolverProvider,
      Provider<BluetoothState> bluetoothStateProvider,
      Provider<LocationState> locationStateProvider,
      Provider<LogoutRequest> logoutRequestProvider,
      Provider<BeaconMatcher> beaconMatcherProvider) {
    return new DeployActivityModule_ProvidesDefaultDeployPresenterFactory(
        module,
        applicationProvider,
        eventBusProvider,
        sessionManagerProvider,
        scannerPresenterProvider,
        locationsPresenterProvider,
        beaconsPresenterProvider,
        sessionProvider,
        bleServiceProvider,
        getLocationBeaconsRequestProvider,
        errorResolverProvider,
        bluetoothStateProvider,
        locationStateProvider,
        logoutRequestProvider,
        beaconMatcherProvider);
  }
}
