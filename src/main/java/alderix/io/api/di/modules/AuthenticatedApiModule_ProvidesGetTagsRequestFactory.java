/*
 * Lets Dagger inject a GetTagsRequest. get() draws an AuthenticatedApi from apiProvider, has the
 * module build the request and refuses a null result; create() just calls the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.customer.GetTagsRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetTagsRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetTagsRequestFactory implements Factory<GetTagsRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Consulted on every get() call, never stored as a resolved API.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetTagsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetTagsRequest get() {
        // A null request from the module fails here with a NullPointerException and this message.
        return Preconditions.checkNotNull(module.providesGetTagsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetTagsRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetTagsRequestFactory(module, apiProvider);
    }
}
