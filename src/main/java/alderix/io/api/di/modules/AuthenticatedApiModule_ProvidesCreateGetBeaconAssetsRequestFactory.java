/*
 * Lets Dagger inject a CreateGetBeaconAssetsRequest. Each get() takes a fresh value from
 * apiProvider, hands it to the module's provides method and refuses a null result; create() simply
 * calls the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CreateGetBeaconAssetsRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new CreateGetBeaconAssetsRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesCreateGetBeaconAssetsRequestFactory implements Factory<CreateGetBeaconAssetsRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Consulted once per get(), so the API the request is built with follows the provider at call
     * time.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesCreateGetBeaconAssetsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public CreateGetBeaconAssetsRequest get() {
        // The null check turns a missing result into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.providesCreateGetBeaconAssetsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CreateGetBeaconAssetsRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesCreateGetBeaconAssetsRequestFactory(module, apiProvider);
    }
}
