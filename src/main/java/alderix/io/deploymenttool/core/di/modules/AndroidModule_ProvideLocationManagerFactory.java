/*
 * Supplies LocationManager for Dagger injection. It passes the MainApplication from
 * applicationProvider to AndroidModule.provideLocationManager, fetching it again on every get().
 */
package alderix.io.deploymenttool.core.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;

public final class AndroidModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final AndroidModule module;
  private final Provider<MainApplication> applicationProvider;

  public AndroidModule_ProvideLocationManagerFactory(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null argument is stored
    // and only fails when get() uses it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A null from the module throws NullPointerException with the message below, so injectors never
   * receive null. No instance is kept here.
   */
  @Override
  public LocationManager get() {
    return Preconditions.checkNotNull(
        module.provideLocationManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<LocationManager> create(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    return new AndroidModule_ProvideLocationManagerFactory(module, applicationProvider);
  }
}
