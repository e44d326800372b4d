/*
 * Gives Dagger CheckInRequest instances. Each get fetches an SDKApi from apiProvider and passes it
 * to providesCheckInRequest, so every request gets its own new bus.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.sdk.CheckInRequest;
import alderix.io.api.rest.SDKApi;

public final class SDKApiModule_ProvidesCheckInRequestFactory implements Factory<CheckInRequest> {
  private final SDKApiModule module;

  private final Provider<SDKApi> apiProvider;

  public SDKApiModule_ProvidesCheckInRequestFactory(SDKApiModule module, Provider<SDKApi> apiProvider) {
    // Checked only when assertions are enabled; a null otherwise fails later in get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public CheckInRequest get() {  
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesCheckInRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckInRequest> create(SDKApiModule module, Provider<SDKApi> apiProvider) {  
    return new SDKApiModule_ProvidesCheckInRequestFactory(module, apiProvider);
  }
}
