/*
 * Exposes the module's AccessToken to Dagger. get calls providesToken each time and throws a
 * NullPointerException rather than return null.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.shared.model.AccessToken;

public final class AuthenticatedApiModule_ProvidesTokenFactory implements Factory<AccessToken> {
  private final AuthenticatedApiModule module;

  public AuthenticatedApiModule_ProvidesTokenFactory(AuthenticatedApiModule module) {
    // The check only runs with assertions enabled; without them a null module fails on the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public AccessToken get() {  
    return Preconditions.checkNotNull(
        module.providesToken(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccessToken> create(AuthenticatedApiModule module) {  
    return new AuthenticatedApiModule_ProvidesTokenFactory(module);
  }
}
