/*
 * Supplies LoginRequest objects to Dagger from UnauthenticatedApiModule. On each get it resolves
 * an UnAuthenticatedApi and a Gson from their providers, passes both to provideLoginRequest, and
 * returns the result. It holds only the module and the two providers, so every call builds through
 * the module again.
 */
package alderix.io.api.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.api.rest.UnAuthenticatedApi;

public final class UnauthenticatedApiModule_ProvideLoginRequestFactory implements Factory<LoginRequest> {
  private final UnauthenticatedApiModule module;

  private final Provider<UnAuthenticatedApi> apiProvider;

  private final Provider<Gson> gsonProvider;

  public UnauthenticatedApiModule_ProvideLoginRequestFactory(UnauthenticatedApiModule module, Provider<UnAuthenticatedApi> apiProvider, Provider<Gson> gsonProvider) {
    // All three checks are asserts and run only with assertions enabled; otherwise nulls reach
    // get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LoginRequest get() {  
    // apiProvider is read before gsonProvider. A null result from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginRequest(apiProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginRequest> create(UnauthenticatedApiModule module, Provider<UnAuthenticatedApi> apiProvider, Provider<Gson> gsonProvider) {  
    return new UnauthenticatedApiModule_ProvideLoginRequestFactory(module, apiProvider, gsonProvider);
  }
}
