/*
 * Dagger factory that makes an ArchiveBeaconByIdRequest by fetching an AuthenticatedApi from its
 * provider and passing it to the module's provider method. It caches nothing, so each get()
 * returns a new request.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesArchiveBeaconByIdRequestFactory implements Factory<ArchiveBeaconByIdRequest> {
    private final AuthenticatedApiModule module;
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesArchiveBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public ArchiveBeaconByIdRequest get() {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null.
        return Preconditions.checkNotNull(module.providesArchiveBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArchiveBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesArchiveBeaconByIdRequestFactory(module, apiProvider);
    }
}
