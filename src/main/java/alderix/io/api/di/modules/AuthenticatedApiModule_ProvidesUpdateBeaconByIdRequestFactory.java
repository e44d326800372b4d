/*
 * Provides UpdateBeaconByIdRequest instances to Dagger. On every get the factory resolves an
 * AuthenticatedApi from apiProvider, hands it to the module's provider method, and returns the
 * result. Nothing is stored between calls.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UpdateBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUpdateBeaconByIdRequestFactory implements Factory<UpdateBeaconByIdRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUpdateBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // With assertions disabled these lines only assign, so null inputs are caught only when get
    // runs.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpdateBeaconByIdRequest get() {  
    // Refuses a null from the module: a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.providesUpdateBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUpdateBeaconByIdRequestFactory(module, apiProvider);
  }
}
