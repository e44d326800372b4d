/*
 * Creates, caches and clears the logged-in Session. initialiseSession starts an Initialisation,
 * which builds an AuthenticatedComponent for the token, fetches the customer info and then the
 * DpKit application. On success the session is stored through Persistence, handed to Routing and
 * announced with a success event; a failure of either request posts a failure event instead. The
 * in-memory session and the current Initialisation are the shared state: getSession falls back to
 * Persistence, and endSession clears both and routes to login.
 */
package alderix.io.deploymenttool.core.session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.request.authenticated.applications.GetPortalDpKitApplicationRequest;
import alderix.io.api.request.authenticated.customer.GetCustomerInfoRequest;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.components.AuthenticatedComponent;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.shared.errors.Error;
import alderix.io.shared.events.base.BaseHasEvents;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.model.CustomerInfo;

/**
 * Builds the session from a token: customer info, then the DpKit application, both through an
 * AuthenticatedComponent. The session is stored, its SessionComponent handed to Routing, and only
 * then is success posted. The constructor does no work, since it runs while the application is
 * injected.
 */
public class DefaultSessionManager extends BaseHasEvents<SessionManager.Listener> implements SessionManager {

    private MainApplication application;
    private Persistence persistence;
    private Routing routing;
    private PostLoginAction postLoginAction;
    private Session session;
    // Only the latest initialisation reports; results of an earlier one still running are dropped.
    private Initialisation initialisation;

    public DefaultSessionManager(MainApplication application, EventBus eventBus, Persistence persistence, Routing routing, PostLoginAction postLoginAction) {
        super(eventBus);
        this.application = application;
        this.persistence = persistence;
        this.routing = routing;
        this.postLoginAction = postLoginAction;
    }

    @Override
    public void initialiseSession(AccessToken token) {
        // Replaces any earlier run without cancelling it. That run's requests may still finish,
        // but their results fail the identity check and are dropped.
        initialisation = new Initialisation(token);
        initialisation.start();
    }

    @Override
    public Session getSession() {
        // A null from Persistence leaves the field null, so the store is read again on the next
        // call.
        if (session == null) {
            session = persistence.get(Session.PERSISTENCE_KEY, Session.class);
        }
        return session;
    }

    @Override
    public void endSession() {
        // Cleared first, so a run still in flight drops its result instead of storing a session
        // after logout.
        initialisation = null;
        session = null;
        persistence.clear(Session.PERSISTENCE_KEY);
        routing.endSession();
        routing.routeToLogin(application);
    }

    /**
     * One run of the two requests. Public, because EventBus calls its subscriber methods.
     */
    public class Initialisation implements GetCustomerInfoRequest.Listener, GetPortalDpKitApplicationRequest.Listener {
        private AccessToken token;
        private AuthenticatedComponent component;
        private CustomerInfo customerInfo;

        Initialisation(AccessToken token) {
            this.token = token;
            // Each run gets its own graph, built from this token and the application's base URL.
            this.component = application.getAppComponent().plus(new AuthenticatedApiModule(token, application.getBaseURL()));
        }

        void start() {
            GetCustomerInfoRequest request = component.customerInfoRequest();
            request.registerForEvents(this);
            request.execute(null);
        }

        @Override
        @Subscribe
        public void didGetCustomerInfo(GetCustomerInfoRequest.OnGetCustomerInfoRequestSuccessEvent event) {
            // Kept for the Session built when the second request succeeds. This step runs even for
            // a run that has been replaced; that run's later result is then dropped.
            customerInfo = event.getData();
            GetPortalDpKitApplicationRequest request = component.getPortalDpKitApplicationsRequest();
            request.registerForEvents(this);
            request.execute(null);
        }

        @Override
        @Subscribe
        public void didFailToGetCustomerInfo(GetCustomerInfoRequest.OnGetCustomerInfoRequestFailureEvent event) {
            fail(event.getData());
        }

        @Override
        @Subscribe
        public void onGetPortalDpKitApplicationSuccess(GetPortalDpKitApplicationRequest.OnGetPortalDpKitApplicationSuccess event) {
            // Identity check: only the latest run, and only if the session has not been ended, may
            // store and report.
            if (initialisation == this) {
                initialisation = null;
                session = new Session(token, customerInfo, event.getData());
                // Stored before Routing and the listeners hear of it, so from this point the
                // session survives a restart.
                persistence.save(Session.PERSISTENCE_KEY, session);
                // DeployActivity asks Routing for its component as soon as the listener routes there.
                routing.startSession(session);
                getEventBus().post(new OnInitialiseSessionSuccess(session));
            }
        }

        @Override
        @Subscribe
        public void onGetPortalDpKitApplicationFailure(GetPortalDpKitApplicationRequest.OnGetPortalDpKitApplicationFailure event) {
            fail(event.getData());
        }

        private void fail(Error error) {
            // Same check as on success, so a stale run's failure is dropped silently too.
            if (initialisation == this) {
                initialisation = null;
                getEventBus().post(new OnInitialiseSessionFailure(error));
            }
        }
    }
}
