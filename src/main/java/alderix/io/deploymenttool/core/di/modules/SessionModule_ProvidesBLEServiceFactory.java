/*
 * Supplies a BLEService by passing the application from its provider to
 * SessionModule.providesBLEService on each get call, and throws if the module returns null. The
 * create method and the constructor only keep the module and the provider.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.MainApplication;

public final class SessionModule_ProvidesBLEServiceFactory implements Factory<BLEService> {
  private final SessionModule module;
  private final Provider<MainApplication> applicationProvider;

  public SessionModule_ProvidesBLEServiceFactory(
      SessionModule module,
      Provider<MainApplication> applicationProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BLEService get() {
    // Every call to get runs providesBLEService again, and that method constructs a new BLEService
    // each time. A null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBLEService(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BLEService> create(
      SessionModule module,
      Provider<MainApplication> applicationProvider) {
    return new SessionModule_ProvidesBLEServiceFactory(module, applicationProvider);
  }
}
