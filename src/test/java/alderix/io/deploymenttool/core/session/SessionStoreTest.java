/*
 * Checks under Robolectric that a session set up through DefaultSessionManager survives in
 * Persistence, can be rebuilt from it alone, is cleared by endSession, and is never written when
 * the server rejects the token. Before each test, startServer points the app at a freshly started
 * ServerStandIn. A test logs in or passes a token to initialiseSession, then calls next(). next()
 * idles the main looper until the shared Events listener has collected an event and hands back the
 * oldest one. Every SessionManager is built by newManager over the same Persistence instance, so
 * one manager's stored session is visible to the next.
 */
package alderix.io.deploymenttool.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alderix.io.api.di.modules.UnauthenticatedApiModule;
import alderix.io.api.di.modules.UnauthenticatedApiModule_ProvideLoginRequestFactory;
import alderix.io.api.di.modules.UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory;
import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule_ProvidedGsonFactory;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.login.LoginAcitivity;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.model.AccessToken;
import alderix.io.stubserver.ServerStandIn;

/** The session through Persistence: stored on success, read back after a restart, never stored on failure. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /**
     * The Robolectric application, cast so its app component and Routing can be reached.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Gson comes from ApplicationModule's provider, so the test reads and writes JSON with the
     * configuration that module supplies.
     */
    private final Gson gson = ApplicationModule_ProvidedGsonFactory.create(new ApplicationModule()).get();
    /**
     * Backed by the default shared preferences, the same file startServer writes the server URL
     * into; every manager and the restarted Routing share this one instance.
     */
    private final Persistence persistence = new Persistence(PreferenceManager.getDefaultSharedPreferences(app), gson);
    /**
     * One listener for every event source; next() polls and drains its list.
     */
    private final Events events = new Events();
    private ServerStandIn server;

    /**
     * Records each login and session event it is given, in arrival order; implementing
     * SessionManager.Listener lets registerForEvents accept it.
     */
    public static class Events implements SessionManager.Listener {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void didLogin(LoginRequest.OnLoginRequestSuccessEvent event) {
            got.add(event);
        }

        @Override
        @Subscribe
        public void didInitialiseSession(SessionManager.OnInitialiseSessionSuccess event) {
            got.add(event);
        }

        @Override
        @Subscribe
        public void didFailToInitiliseSession(SessionManager.OnInitialiseSessionFailure event) {
            got.add(event);
        }
    }

    @Before
    public void startServer() {
        server = ServerStandIn.start();
        // commit() writes synchronously, so the URL is in place before any request or manager in
        // the test reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_alderix_url_key), server.getBaseURL()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sessionIsStoredAndItsGraphRebuiltAfterARestart() {
        // The token comes from the login success event and is then handed to initialiseSession.
        AccessToken token = logIn();
        SessionManager manager = newManager(app.getAppComponent().getRouting());
        manager.registerForEvents(events);
        manager.initialiseSession(token);
        // The cast fails the test with a ClassCastException if the first event is a failure
        // instead of a success.
        Session session = ((SessionManager.OnInitialiseSessionSuccess) next()).getData();

        // A restart: a new manager and Routing, with only what Persistence holds.
        Routing routing = new Routing(app, gson, persistence);
        // A fresh manager has had no initialiseSession call, so any session it returns must come
        // from what was stored.
        Session restored = newManager(routing).getSession();
        assertEquals(token.getAccessToken(), restored.getAccessToken().getAccessToken());
        assertEquals(session.getPortalApplication().getApiKey(), restored.getPortalApplication().getApiKey());
        assertEquals(session.getCustomerInfo().getProviders().get(0).getName(), restored.getCustomerInfo().getProviders().get(0).getName());
        // The new Routing was built only over Persistence, yet its session component must serve
        // the same customer.
        assertEquals(session.getCustomerInfo().getUuid(), routing.getSessionComponent().session().getCustomerInfo().getUuid());

        // endSession is called on yet another manager over the same Routing; afterwards a further
        // fresh manager finds nothing, and the Routing has dropped its session component.
        newManager(routing).endSession();
        assertNull(newManager(routing).getSession());
        assertNull(routing.getSessionComponent());
        // getNextStartedActivity reads the intents started from the application context. The flag
        // check means the login screen starts in a cleared task.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAcitivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void failureIsReportedAfterTheCallAndStoresNothing() {
        SessionManager manager = newManager(app.getAppComponent().getRouting());
        manager.registerForEvents(events);
        // A token the server does not accept, built directly from JSON without logging in.
        manager.initialiseSession(gson.fromJson("{\"access_token\":\"dead\",\"token_type\":\"Bearer\"}", AccessToken.class));
        // Nothing may arrive while initialiseSession runs; the failure is only delivered once
        // next() idles the looper.
        assertTrue(events.got.isEmpty());
        SessionManager.OnInitialiseSessionFailure failure = (SessionManager.OnInitialiseSessionFailure) next();
        // The server's HTTP status reaches the failure event as the string value of its error
        // code.
        assertEquals("401", failure.getData().getErrorCode().getValue());
        // Even after the failure, a new manager finds no session, so nothing was written.
        assertNull(newManager(app.getAppComponent().getRouting()).getSession());
    }

    private SessionManager newManager(Routing routing) {
        // Each manager gets its own new EventBus, so its events reach only listeners registered on
        // that same manager.
        return new DefaultSessionManager(app, EventBus.builder().build(), persistence, routing, new PostLoginAction(app));
    }

    private AccessToken logIn() {
        // Both the module and the API it provides point at the server's base URL; Gson is handed
        // over as a provider lambda.
        UnauthenticatedApiModule module = new UnauthenticatedApiModule(server.getBaseURL());
        LoginRequest request = UnauthenticatedApiModule_ProvideLoginRequestFactory.create(module,
                UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory.create(module), () -> gson).get();
        // The listener is registered before execute so the success event cannot be missed.
        request.getEventBus().register(events);
        request.execute(new LoginRequest.LoginData("deployer@example.com", "deploy123"));
        // The first collected event must carry an AccessToken; anything else fails the cast.
        return (AccessToken) ((OnDataEvent<?>) next()).getData();
    }

    /** Runs the main looper until an event arrives (10 s at most) and takes it. */
    private Object next() {
        try {
            // Polls every 5 ms. The deadline is only checked between polls; on timeout the list is
            // still empty, so remove(0) throws and fails the test.
            for (long end = System.currentTimeMillis() + 10000; events.got.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
        // Removing the head means successive calls return events in the order they arrived.
        return events.got.remove(0);
    }
}
