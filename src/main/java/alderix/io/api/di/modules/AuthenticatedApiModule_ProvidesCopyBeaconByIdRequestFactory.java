/*
 * Dagger factory for CopyBeaconByIdRequest. Each get() resolves the API through the provider,
 * passes it to the module method and returns a new request, failing fast on null.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesCopyBeaconByIdRequestFactory implements Factory<CopyBeaconByIdRequest> {
    private final AuthenticatedApiModule module;
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesCopyBeaconByIdRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public CopyBeaconByIdRequest get() {
        // The provider is consulted on every call, so the API instance used depends on how that
        // provider is scoped.
        return Preconditions.checkNotNull(module.providesCopyBeaconByIdRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CopyBeaconByIdRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesCopyBeaconByIdRequestFactory(module, apiProvider);
    }
}
