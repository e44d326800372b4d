/*
 * Produces UninstallBeaconByMajorMinorRequest instances for Dagger. The factory holds the module
 * and a Provider of AuthenticatedApi. On each get it resolves the api and forwards it to the
 * module's provider method, returning the result directly.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UninstallBeaconByMajorMinorRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUninstallBeaconByMajorMinorRequestFactory implements Factory<UninstallBeaconByMajorMinorRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUninstallBeaconByMajorMinorRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // Assertions are off by default in the JVM, so a null module or provider is normally accepted
    // here and breaks later in get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UninstallBeaconByMajorMinorRequest get() {  
    // A null result from the module triggers a NullPointerException with this message, so the
    // request type is never handed out as null.
    return Preconditions.checkNotNull(
        module.providesUninstallBeaconByMajorMinorRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UninstallBeaconByMajorMinorRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUninstallBeaconByMajorMinorRequestFactory(module, apiProvider);
  }
}
