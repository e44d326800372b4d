/*
 * Lets Dagger inject a GetLocationBeaconsRequest. get() takes the AuthenticatedApi from
 * apiProvider, passes it to the module's provides method and refuses a null result; create() is
 * equivalent to the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetLocationBeaconsRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetLocationBeaconsRequestFactory implements Factory<GetLocationBeaconsRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Called in get(), so nothing about the API is fixed when the factory is built.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetLocationBeaconsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetLocationBeaconsRequest get() {
        // A null result from the module throws NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(module.providesGetLocationBeaconsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetLocationBeaconsRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetLocationBeaconsRequestFactory(module, apiProvider);
    }
}
