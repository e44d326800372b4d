/*
 * Lets Dagger inject a GetCurrentLocationRequest. get() resolves the AuthenticatedApi through
 * apiProvider, passes it to the module and refuses a null result; create() is a static shortcut
 * for the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetCurrentLocationRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetCurrentLocationRequestFactory implements Factory<GetCurrentLocationRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Looked up on each get(), not stored as an API instance, so this factory holds no
     * AuthenticatedApi of its own.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetCurrentLocationRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetCurrentLocationRequest get() {
        // Throws NullPointerException with this message if the module yields null.
        return Preconditions.checkNotNull(module.providesGetCurrentLocationRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetCurrentLocationRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetCurrentLocationRequestFactory(module, apiProvider);
    }
}
