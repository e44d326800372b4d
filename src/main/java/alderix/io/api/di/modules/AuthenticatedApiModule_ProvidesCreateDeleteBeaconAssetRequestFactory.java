/*
 * Lets Dagger inject a CreateDeleteBeaconAssetRequest. get() pulls an AuthenticatedApi from
 * apiProvider and passes it to the module's provides method, then rejects a null result; create()
 * and the constructor build the same factory.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CreateDeleteBeaconAssetRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new CreateDeleteBeaconAssetRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesCreateDeleteBeaconAssetRequestFactory implements Factory<CreateDeleteBeaconAssetRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Read inside get() rather than in the constructor, so each new request receives whatever
     * AuthenticatedApi the provider yields at that moment.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesCreateDeleteBeaconAssetRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public CreateDeleteBeaconAssetRequest get() {
        // If the module returns null, a NullPointerException with this message is thrown rather
        // than a null being injected.
        return Preconditions.checkNotNull(module.providesCreateDeleteBeaconAssetRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CreateDeleteBeaconAssetRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesCreateDeleteBeaconAssetRequestFactory(module, apiProvider);
    }
}
