/*
 * Dagger factory for the UnAuthenticatedApi made by UnauthenticatedApiModule. create wraps a
 * module instance, and each get() asks the module again, so any reuse of one instance comes from
 * the module or a scoping wrapper.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.api.rest.UnAuthenticatedApi;

public final class UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory implements Factory<UnAuthenticatedApi> {
    private final UnauthenticatedApiModule module;

    public UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory(final UnauthenticatedApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public UnAuthenticatedApi get() {
        // A null from the module is rejected here with this message instead of being handed out.
        return Preconditions.checkNotNull(module.provideUnAuthenticatedApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UnAuthenticatedApi> create(final UnauthenticatedApiModule module){
        return new UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory(module);
    }
}
