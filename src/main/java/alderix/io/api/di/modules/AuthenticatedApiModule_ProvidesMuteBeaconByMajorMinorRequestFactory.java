/*
 * Supplies MuteBeaconByMajorMinorRequest objects to Dagger by delegating to
 * AuthenticatedApiModule. Each get call first pulls an AuthenticatedApi from apiProvider, then
 * hands it to the module's provider method. Nothing is cached here, so every get runs the module
 * method again.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.MuteBeaconByMajorMinorRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesMuteBeaconByMajorMinorRequestFactory implements Factory<MuteBeaconByMajorMinorRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesMuteBeaconByMajorMinorRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored as-is and fails later, inside get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MuteBeaconByMajorMinorRequest get() {  
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.providesMuteBeaconByMajorMinorRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MuteBeaconByMajorMinorRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesMuteBeaconByMajorMinorRequestFactory(module, apiProvider);
  }
}
