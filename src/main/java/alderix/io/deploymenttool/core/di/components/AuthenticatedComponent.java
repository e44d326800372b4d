/*
 * A child graph in AuthenticatedScope, built from AuthenticatedApiModule. It exposes the access
 * token and two request objects for customer and application data. Scoped bindings live as long as
 * the component instance does.
 */
package alderix.io.deploymenttool.core.di.components;

import dagger.Subcomponent;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.di.scope.AuthenticatedScope;
import alderix.io.api.request.authenticated.applications.GetPortalDpKitApplicationRequest;
import alderix.io.api.request.authenticated.customer.GetCustomerInfoRequest;
import alderix.io.shared.model.AccessToken;

@AuthenticatedScope
@Subcomponent(
        modules = {
                AuthenticatedApiModule.class
        }
)
public interface AuthenticatedComponent {

    // Obtained from ApplicationComponent.plus(AuthenticatedApiModule).
    AccessToken getAccessToken();

    GetCustomerInfoRequest customerInfoRequest();

    GetPortalDpKitApplicationRequest getPortalDpKitApplicationsRequest();
}
