/*
 * Supplies CreateTagsRequest objects through Dagger. get takes an AuthenticatedApi from
 * apiProvider and passes it to the module's providesUCreateTagsRequest. Each get repeats both
 * calls and keeps nothing between calls.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.customer.CreateTagsRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesUCreateTagsRequestFactory implements Factory<CreateTagsRequest> {
  private final AuthenticatedApiModule module;

  private final Provider<AuthenticatedApi> apiProvider;

  public AuthenticatedApiModule_ProvidesUCreateTagsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
    // Skipped unless assertions are enabled, in which case a null here only shows up later in get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public CreateTagsRequest get() {  
    // The provider is asked for an api before the module method runs, and a null result raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUCreateTagsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateTagsRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {  
    return new AuthenticatedApiModule_ProvidesUCreateTagsRequestFactory(module, apiProvider);
  }
}
