/*
 * Supplies CurrentLocationManager from ApplicationModule.providedCurrentLocationManager. Its two
 * inputs are the platform LocationManager and a LocationState monitor, each from its own provider.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.shared.statemonitor.LocationState;

public final class ApplicationModule_ProvidedCurrentLocationManagerFactory implements Factory<CurrentLocationManager> {
  private final ApplicationModule module;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<LocationState> locationStateProvider;

  public ApplicationModule_ProvidedCurrentLocationManagerFactory(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationState> locationStateProvider) {
    // The asserts run only with Java assertions enabled; otherwise a null provider is stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert locationStateProvider != null;
    this.locationStateProvider = locationStateProvider;
  }

  /**
   * The arguments are evaluated left to right, so the LocationManager provider is asked before the
   * LocationState provider on every call. Nothing is cached here. A null result throws with the
   * message below instead of being returned.
   */
  @Override
  public CurrentLocationManager get() {
    return Preconditions.checkNotNull(
        module.providedCurrentLocationManager(locationManagerProvider.get(), locationStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, with the providers in the same order.
   */
  public static Factory<CurrentLocationManager> create(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationState> locationStateProvider) {
    return new ApplicationModule_ProvidedCurrentLocationManagerFactory(module, locationManagerProvider, locationStateProvider);
  }
}
