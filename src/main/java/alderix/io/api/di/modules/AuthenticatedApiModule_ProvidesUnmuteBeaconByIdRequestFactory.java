/*
 * Lets Dagger obtain an UnmuteBeaconByIdRequest. Each get fetches an AuthenticatedApi from
 * apiProvider and calls the module's provider method with it. Nothing is memoised here, so a new
 * call reaches the module every time.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUnmuteBeaconByIdRequestFactory implements Factory<UnmuteBeaconByIdRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUnmuteBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // Plain asserts run only with assertions enabled; otherwise a null argument surfaces later
    // inside get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UnmuteBeaconByIdRequest get() {  
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUnmuteBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnmuteBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUnmuteBeaconByIdRequestFactory(module, apiProvider);
  }
}
