/*
 * Dagger factory for CreateBeaconUploadAssetRequest, named after the module method
 * providesCreateBeaconUploadPictureRequest rather than the type it returns. Each get() builds a
 * new request from the provider's API.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CreateBeaconUploadAssetRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesCreateBeaconUploadPictureRequestFactory implements Factory<CreateBeaconUploadAssetRequest> {
    private final AuthenticatedApiModule module;
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesCreateBeaconUploadPictureRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public CreateBeaconUploadAssetRequest get() {
        // The API is fetched anew on each call, and a null result from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(module.providesCreateBeaconUploadPictureRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CreateBeaconUploadAssetRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesCreateBeaconUploadPictureRequestFactory(module, apiProvider);
    }
}
