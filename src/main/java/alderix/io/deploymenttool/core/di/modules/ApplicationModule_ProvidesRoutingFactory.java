/*
 * Supplies a Routing to the injection graph by calling ApplicationModule.providesRouting with the
 * application, Gson and Persistence taken from three providers. The static create method and the
 * constructor only store the module and the providers. All the work happens in get, which asks
 * each provider for a value on every call and rejects a null result.
 */
package alderix.io.deploymenttool.core.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.utils.Routing;

public final class ApplicationModule_ProvidesRoutingFactory implements Factory<Routing> {
  private final ApplicationModule module;
  private final Provider<MainApplication> applicationProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Persistence> persistenceProvider;

  public ApplicationModule_ProvidesRoutingFactory(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<Persistence> persistenceProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // is stored and fails later, inside get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public Routing get() {
    // No instance is kept here, so each call yields whatever providesRouting returns for that
    // call. A null result throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesRouting(applicationProvider.get(), gsonProvider.get(), persistenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Routing> create(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<Persistence> persistenceProvider) {
    return new ApplicationModule_ProvidesRoutingFactory(module, applicationProvider, gsonProvider, persistenceProvider);
  }
}
