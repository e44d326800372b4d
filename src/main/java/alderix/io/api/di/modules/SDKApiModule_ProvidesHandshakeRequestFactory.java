/*
 * Gives Dagger HandshakeRequest instances. Each get takes the SDKApi from apiProvider and runs
 * providesHandshakeRequest, which builds a new request with its own bus every time.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.sdk.HandshakeRequest;
import alderix.io.api.rest.SDKApi;

public final class SDKApiModule_ProvidesHandshakeRequestFactory implements Factory<HandshakeRequest> {
  private final SDKApiModule module;

  private final Provider<SDKApi> apiProvider;

  public SDKApiModule_ProvidesHandshakeRequestFactory(SDKApiModule module, Provider<SDKApi> apiProvider) {
    // Active only with assertions enabled; otherwise a null fails on first get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public HandshakeRequest get() {  
    // A null from the module yields a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesHandshakeRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HandshakeRequest> create(SDKApiModule module, Provider<SDKApi> apiProvider) {  
    return new SDKApiModule_ProvidesHandshakeRequestFactory(module, apiProvider);
  }
}
