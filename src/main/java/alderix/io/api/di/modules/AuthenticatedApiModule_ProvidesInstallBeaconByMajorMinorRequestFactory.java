/*
 * Lets Dagger inject an InstallBeaconByMajorMinorRequest. Each get() resolves an AuthenticatedApi
 * through apiProvider, passes it to the module's provides method and refuses a null result;
 * create() is a static form of the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.InstallBeaconByMajorMinorRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new InstallBeaconByMajorMinorRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesInstallBeaconByMajorMinorRequestFactory implements Factory<InstallBeaconByMajorMinorRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Resolved inside get(), so changing what the provider returns affects only requests built
     * afterwards.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesInstallBeaconByMajorMinorRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public InstallBeaconByMajorMinorRequest get() {
        // The module must not return null; if it does, a NullPointerException with this message is
        // thrown.
        return Preconditions.checkNotNull(module.providesInstallBeaconByMajorMinorRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InstallBeaconByMajorMinorRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesInstallBeaconByMajorMinorRequestFactory(module, apiProvider);
    }
}
