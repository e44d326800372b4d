/*
 * Hands Dagger a ReplaceBeaconByIdRequest on each get by fetching the current AuthenticatedApi
 * from apiProvider and passing it to the module's provider method. The constructor and create only
 * capture the module and provider. No instance is kept between calls.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesReplaceBeaconByIdRequestFactory implements Factory<ReplaceBeaconByIdRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesReplaceBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // The null checks are plain asserts, so they are skipped unless assertions are enabled. A null
    // argument then surfaces only when get dereferences it.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ReplaceBeaconByIdRequest get() {  
    // A null from the module is turned into a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.providesReplaceBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReplaceBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesReplaceBeaconByIdRequestFactory(module, apiProvider);
  }
}
