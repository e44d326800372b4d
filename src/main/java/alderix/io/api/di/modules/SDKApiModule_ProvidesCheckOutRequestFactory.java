/*
 * Gives Dagger CheckOutRequest instances. Each get resolves the SDKApi and calls
 * providesCheckOutRequest, which pairs a fresh bus with the module's shared one.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.sdk.CheckOutRequest;
import alderix.io.api.rest.SDKApi;

public final class SDKApiModule_ProvidesCheckOutRequestFactory implements Factory<CheckOutRequest> {
  private final SDKApiModule module;

  private final Provider<SDKApi> apiProvider;

  public SDKApiModule_ProvidesCheckOutRequestFactory(SDKApiModule module, Provider<SDKApi> apiProvider) {
    // These asserts are inactive unless assertions are enabled, so nulls pass through to get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public CheckOutRequest get() {  
    // Throws a NullPointerException with this message instead of returning a null request.
    return Preconditions.checkNotNull(
        module.providesCheckOutRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckOutRequest> create(SDKApiModule module, Provider<SDKApi> apiProvider) {  
    return new SDKApiModule_ProvidesCheckOutRequestFactory(module, apiProvider);
  }
}
