/*
 * Lets Dagger inject a GetPortalDpKitApplicationRequest. Note the module method is
 * providesGetPortalDpKitApplicationsRequest while the produced type is singular. get() feeds the
 * module an AuthenticatedApi taken from apiProvider and refuses a null result; create() calls the
 * constructor.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.applications.GetPortalDpKitApplicationRequest;
import alderix.io.api.rest.AuthenticatedApi;

/**
 * Each get() builds a new GetPortalDpKitApplicationRequest through the module. This class caches nothing.
 */
public final class AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory implements Factory<GetPortalDpKitApplicationRequest> {
    private final AuthenticatedApiModule module;
    /**
     * Invoked inside get(), so each built request uses the provider's AuthenticatedApi of that
     * moment.
     */
    private final Provider<AuthenticatedApi> apiProvider;

    public AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public GetPortalDpKitApplicationRequest get() {
        // Throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(module.providesGetPortalDpKitApplicationsRequest(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetPortalDpKitApplicationRequest> create(AuthenticatedApiModule module, Provider<AuthenticatedApi> apiProvider) {
        return new AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory(module, apiProvider);
    }
}
