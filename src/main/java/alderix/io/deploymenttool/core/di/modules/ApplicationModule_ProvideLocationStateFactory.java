/*
 * Produces LocationState through ApplicationModule. get() resolves the LocationManager provider
 * and passes it to provideLocationState, and it fails on a null result. Because that binding is
 * unscoped, every get() returns a new DefaultLocationState with its own EventBus.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.shared.statemonitor.LocationState;

public final class ApplicationModule_ProvideLocationStateFactory implements Factory<LocationState> {
  private final ApplicationModule module;
  private final Provider<LocationManager> locationManagerProvider;

  public ApplicationModule_ProvideLocationStateFactory(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LocationState get() {
    // No caching here, so repeated calls give distinct LocationState objects.
    return Preconditions.checkNotNull(
        module.provideLocationState(locationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationState> create(
      ApplicationModule module,
      Provider<LocationManager> locationManagerProvider) {
    return new ApplicationModule_ProvideLocationStateFactory(module, locationManagerProvider);
  }
}
