package alderix.io.deploymenttool.core.session;

import alderix.io.api.request.authenticated.applications.models.PortalApplication;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.model.CustomerInfo;

/**
 * A logged-in session: the token, the customer's info and its DpKit portal application. Stored
 * as JSON through Persistence under PERSISTENCE_KEY, so it outlives the process.
 */
public class Session {

    public static final String PERSISTENCE_KEY = "SESSION";

    private AccessToken accessToken;
    private CustomerInfo customerInfo;
    private PortalApplication portalApplication;

    public Session(AccessToken accessToken, CustomerInfo customerInfo, PortalApplication portalApplication) {
        this.accessToken = accessToken;
        this.customerInfo = customerInfo;
        this.portalApplication = portalApplication;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public PortalApplication getPortalApplication() {
        return portalApplication;
    }
}
