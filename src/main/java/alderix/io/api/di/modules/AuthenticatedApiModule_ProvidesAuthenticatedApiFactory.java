/*
 * Dagger factory for AuthenticatedApi that has no dependencies and caches nothing. Each get() asks
 * the module, which creates a new Retrofit proxy.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.api.rest.AuthenticatedApi;

public final class AuthenticatedApiModule_ProvidesAuthenticatedApiFactory implements Factory<AuthenticatedApi> {
    private final AuthenticatedApiModule module;

    public AuthenticatedApiModule_ProvidesAuthenticatedApiFactory(AuthenticatedApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AuthenticatedApi get() {
        // A null return from the module makes checkNotNull throw a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.providesAuthenticatedApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthenticatedApi> create(AuthenticatedApiModule module) {
        return new AuthenticatedApiModule_ProvidesAuthenticatedApiFactory(module);
    }
}
