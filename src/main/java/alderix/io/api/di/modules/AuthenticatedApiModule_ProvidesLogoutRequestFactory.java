/*
 * Lets Dagger inject a LogoutRequest. get() takes an AuthenticatedApi from apiProvider, passes it
 * to the module and refuses a null result; create() forwards to the constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new LogoutRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesLogoutRequestFactory implements Factory<LogoutRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Read per get(), so the factory keeps no API between calls.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesLogoutRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public LogoutRequest get() {
        // Null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesLogoutRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LogoutRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesLogoutRequestFactory(module, apiProvider);
    }
}
