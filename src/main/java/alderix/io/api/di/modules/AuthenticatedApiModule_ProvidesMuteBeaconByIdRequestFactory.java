/*
 * Lets Dagger inject a MuteBeaconByIdRequest. On each get(), the module builds the request from an
 * AuthenticatedApi supplied by apiProvider, and a null result is refused; create() is the same as
 * the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new MuteBeaconByIdRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesMuteBeaconByIdRequestFactory implements Factory<MuteBeaconByIdRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Called within get(), so each request gets the provider's current AuthenticatedApi.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesMuteBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public MuteBeaconByIdRequest get() {
        // A null from the module is turned into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.providesMuteBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MuteBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesMuteBeaconByIdRequestFactory(module, apiProvider);
    }
}
