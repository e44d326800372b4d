/*
 * Lets Dagger inject a GetLocationsRequest. On each get(), an AuthenticatedApi comes from
 * apiProvider, the module builds the request with it, and a null result is refused; create()
 * forwards to the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetLocationsRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetLocationsRequestFactory implements Factory<GetLocationsRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Queried per get(), so the factory keeps no API instance between calls.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetLocationsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetLocationsRequest get() {
        // Null from the module is reported as a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesGetLocationsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetLocationsRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetLocationsRequestFactory(module, apiProvider);
    }
}
