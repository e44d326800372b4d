/*
 * Dagger factory that builds a CreateBeaconRequest on each get() by passing the provider's
 * AuthenticatedApi to the module. It keeps no instance between calls.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CreateBeaconRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesCreateBeaconRequestFactory implements Factory<CreateBeaconRequest> {
    private final AuthenticatedApiModule module;
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesCreateBeaconRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public CreateBeaconRequest get() {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.providesCreateBeaconRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CreateBeaconRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesCreateBeaconRequestFactory(module, apiProvider);
    }
}
