/*
 * Lets Dagger inject a GetCustomerInfoRequest. Every get() fetches an AuthenticatedApi from
 * apiProvider, asks the module for the request and refuses a null result; create() wraps the
 * constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.customer.GetCustomerInfoRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetCustomerInfoRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetCustomerInfoRequestFactory implements Factory<GetCustomerInfoRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Resolved anew in each get(), so the request always gets the provider's current
     * AuthenticatedApi.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetCustomerInfoRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetCustomerInfoRequest get() {
        // A null from the module surfaces here as a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesGetCustomerInfoRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetCustomerInfoRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetCustomerInfoRequestFactory(module, apiProvider);
    }
}
