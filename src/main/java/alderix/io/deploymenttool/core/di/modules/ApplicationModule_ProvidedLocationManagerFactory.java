package alderix.io.deploymenttool.core.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.shared.statemonitor.LocationState;

public final class ApplicationModule_ProvidedLocationManagerFactory implements Factory<CurrentLocationManager> {
  private final ApplicationModule module;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<LocationState> locationStateProvider;

  public ApplicationModule_ProvidedLocationManagerFactory(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationState> locationStateProvider) {
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert locationStateProvider != null;
    this.locationStateProvider = locationStateProvider;
  }

  @Override
  public CurrentLocationManager get() {
    return Preconditions.checkNotNull(
        module.providedLocationManager(locationManagerProvider.get(), locationStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentLocationManager> create(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationState> locationStateProvider) {
    return new ApplicationModule_ProvidedLocationManagerFactory(module, locationManagerProvider, locationStateProvider);
  }
}
