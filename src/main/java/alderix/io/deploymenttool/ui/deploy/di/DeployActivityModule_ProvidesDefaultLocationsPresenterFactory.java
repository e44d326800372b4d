/*
 * Builds a LocationsPresenter by fetching a GetLocationsRequest, a CurrentLocationManager and a
 * GetCurrentLocationRequest from their providers and passing them to
 * DeployActivityModule.providesDefaultLocationsPresenter. Nothing is resolved at construction.
 * Each get() call asks all three providers again, and a null result from the module raises a
 * NullPointerException.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;

public final class DeployActivityModule_ProvidesDefaultLocationsPresenterFactory
    implements Factory<LocationsPresenter> {
  private final DeployActivityModule module;

  /**
   * The three provider fields follow the parameter order of providesDefaultLocationsPresenter, and
   * get() reads them in that order.
   */
  private final Provider<GetLocationsRequest> getLocationsRequestProvider;

  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  private final Provider<GetCurrentLocationRequest> getCurrentLocationRequestProvider;

  public DeployActivityModule_ProvidesDefaultLocationsPresenterFactory(
      DeployActivityModule module,
      Provider<GetLocationsRequest> getLocationsRequestProvider,
      Provider<CurrentLocationManager> currentLocationManagerProvider,
      Provider<GetCurrentLocationRequest> getCurrentLocationRequestProvider) {
    // The asserts reject null arguments only when JVM assertions are enabled; otherwise a null is
    // stored and fails when get() calls it.
    assert module != null;
    this.module = module;
    assert getLocationsRequestProvider != null;
    this.getLocationsRequestProvider = getLocationsRequestProvider;
    assert currentLocationManagerProvider != null;
    this.currentLocationManagerProvider = currentLocationManagerProvider;
    assert getCurrentLocationRequestProvider != null;
    this.getCurrentLocationRequestProvider = getCurrentLocationRequestProvider;
  }

  @Override
  public LocationsPresenter get() {
    // checkNotNull throws with the message below rather than letting this factory return null.
    return Preconditions.checkNotNull(
        module.providesDefaultLocationsPresenter(
            getLocationsRequestProvider.get(),
            currentLocationManagerProvider.get(),
            getCurrentLocationRequestProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor, with identical arguments.
   */
  public static Factory<LocationsPresenter> create(
      DeployActivityModule module,
      Provider<GetLocationsRequest> getLocationsRequestProvider,
      Provider<CurrentLocationManager> currentLocationManagerProvider,
      Provider<GetCurrentLocationRequest> getCurrentLocationRequestProvider) {
    return new DeployActivityModule_ProvidesDefaultLocationsPresenterFactory(
        module,
        getLocationsRequestProvider,
        currentLocationManagerProvider,
        getCurrentLocationRequestProvider);
  }
}
