/*
 * Exposes the module's Retrofit-built SDKApi proxy to Dagger, calling providesSDKApi on each get.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.api.rest.SDKApi;

public final class SDKApiModule_ProvidesSDKApiFactory implements Factory<SDKApi> {
  private final SDKApiModule module;

  public SDKApiModule_ProvidesSDKApiFactory(SDKApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SDKApi get() {  
    // A null SDKApi from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.providesSDKApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SDKApi> create(SDKApiModule module) {  
    return new SDKApiModule_ProvidesSDKApiFactory(module);
  }
}
