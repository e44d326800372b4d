/*
 * Hands Dagger an UpdateBeaconTagsByIdRequest built by AuthenticatedApiModule. Each get reads the
 * current AuthenticatedApi from apiProvider and passes it to providesUpdateBeaconTagsByIdRequest.
 * The result is returned without caching.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UpdateBeaconTagsByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUpdateBeaconTagsByIdRequestFactory implements Factory<UpdateBeaconTagsByIdRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUpdateBeaconTagsByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // These asserts only fire with assertions enabled; otherwise a null value is kept and fails in
    // get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpdateBeaconTagsByIdRequest get() {  
    // A null from the module triggers a NullPointerException with this message, so consumers can
    // rely on a non-null request.
    return Preconditions.checkNotNull(
        module.providesUpdateBeaconTagsByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateBeaconTagsByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUpdateBeaconTagsByIdRequestFactory(module, apiProvider);
  }
}
