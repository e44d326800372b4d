/*
 * Serves UnmuteBeaconByMajorMinorRequest objects to Dagger. get asks apiProvider for the current
 * AuthenticatedApi, passes it to providesUnmuteBeaconByMajorMinorRequest on the held module, and
 * returns the result. Nothing is cached between calls.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByMajorMinorRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUnmuteBeaconByMajorMinorRequestFactory implements Factory<UnmuteBeaconByMajorMinorRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUnmuteBeaconByMajorMinorRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // Unless the JVM enables assertions, these checks do nothing and a null module or provider is
    // only caught when get uses it.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UnmuteBeaconByMajorMinorRequest get() {  
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUnmuteBeaconByMajorMinorRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnmuteBeaconByMajorMinorRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUnmuteBeaconByMajorMinorRequestFactory(module, apiProvider);
  }
}
