/*
 * Runs the REST client's request objects against a local server started for each test, taking them
 * from the Dagger module factories, and checks both the data they return and the failure events
 * they post. setUp logs in with a LoginRequest and builds an AuthenticatedApiModule from the
 * returned token, so each test starts with a valid session; tearDown stops the server. The helpers
 * run, ok and fail make each asynchronous call look synchronous: run collects events on the
 * request's bus while driving the Robolectric main looper, and ok or fail asserts which kind of
 * event came first and unwraps it.
 */
package alderix.io.api.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import alderix.io.api.request.BaseRequest;
import alderix.io.api.request.authenticated.applications.models.PortalApplication;
import alderix.io.api.request.authenticated.beacon.GetBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.MoveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.api.request.events.OnGenericRequestFailureEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.sdk.model.CheckInData;
import alderix.io.api.request.sdk.model.CheckOutData;
import alderix.io.api.request.sdk.model.HandshakeData;
import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.api.rest.SDKApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.Tag;
import alderix.io.stubserver.ServerStandIn;

/** The REST client's requests, built by its Dagger modules, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so data one test writes does not carry into
     * the next.
     */
    private ServerStandIn server;
    /**
     * Built from the login token, so every request its providers build carries that token.
     */
    private AuthenticatedApiModule module;
    private Provider<AuthenticatedApi> api;

    /**
     * Subscribing to Object takes every event type the bus posts. Events are kept in arrival
     * order, so index 0 is the first event.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        // If this login fails, ok's assertion fails setUp and no test body runs.
        AccessToken token = ok(loginRequest(), new LoginRequest.LoginData("deployer@example.com", "deploy123"));
        module = new AuthenticatedApiModule(token, server.getBaseURL());
        api = AuthenticatedApiModule_ProvidesAuthenticatedApiFactory.create(module);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsNoScreenReachesChangeAndReadTheServer() {
        // The seeded beacon with major 1 and minor 1 is the one named Entrance with MEDIUM power;
        // later steps mute it and take its UUID for the SDK calls.
        AlderixBeacon entrance = ok(module.providesGetBeaconByMajorMinorRequest(api.get()), new MajorMinorRequestData(1, 1));
        assertEquals("Entrance", entrance.getName());
        assertEquals(BroadcastingPowerRange.MEDIUM, entrance.getBroadcastingPowerRange());
        assertEquals("https://b.example/1", ok(module.providesGetBeaconURLByIdRequest(api.get()), 1).getUrl());
        assertEquals("https://b.example/3", ok(module.providesGetBeaconURLByMajorMinorRequest(api.get()), new MajorMinorRequestData(1, 3)).getUrl());

        // Moves beacon 3 to location 2, then reads the server's own record to confirm that the
        // write landed.
        ok(module.providesMoveBeaconByIdRequest(api.get()), new MoveBeaconByIdRequest.MoveBeaconByIdRequestData(3, 2));
        assertEquals(2, server.beacon(3).get("locationId").getAsInt());
        // Mute comes before unmute, so each status assertion checks the effect of the call just
        // made.
        ok(AuthenticatedApiModule_ProvidesMuteBeaconByMajorMinorRequestFactory.create(module, api).get(), new MajorMinorRequestData(1, 1));
        assertEquals("MUTED", server.beacon(1).get("status").getAsString());
        ok(AuthenticatedApiModule_ProvidesUnmuteBeaconByMajorMinorRequestFactory.create(module, api).get(), new MajorMinorRequestData(1, 1));
        assertEquals("ACTIVE", server.beacon(1).get("status").getAsString());

        // The tag list is read after the create, so "lobby" must come back; names.toString serves
        // as the failure message to show what the server returned.
        ok(AuthenticatedApiModule_ProvidesUCreateTagsRequestFactory.create(module, api).get(), Arrays.asList("lobby"));
        List<String> names = new ArrayList<>();
        for (Tag tag : ok(AuthenticatedApiModule_ProvidesGetTagsRequestFactory.create(module, api).get(), (Void) null)) {
            names.add(tag.getName());
        }
        assertTrue(names.toString(), names.contains("lobby"));
        // The seed holds two portal applications.
        assertEquals(2, ok(module.providesGetPortalApplicationsRequest(api.get()), (Void) null).size());

        PortalApplication dpKit = ok(AuthenticatedApiModule_ProvidesGetPortalDpKitApplicationsRequestFactory.create(module, api).get(), (Void) null);
        // The SDK module takes the DP kit application's API key and a device id; the server files
        // the SDK records under that id, which sdkRecords reads back.
        SDKApiModule sdk = new SDKApiModule(dpKit.getApiKey(), "device-1", server.getBaseURL());
        Provider<SDKApi> sdkApi = SDKApiModule_ProvidesSDKApiFactory.create(sdk);
        String uuid = entrance.getUuid().toString();
        ok(SDKApiModule_ProvidesCheckInRequestFactory.create(sdk, sdkApi).get(), new CheckInData(uuid, 1, 1));
        ok(SDKApiModule_ProvidesHandshakeRequestFactory.create(sdk, sdkApi).get(), new HandshakeData(uuid, 1, 1, -60));
        ok(SDKApiModule_ProvidesCheckOutRequestFactory.create(sdk, sdkApi).get(), new CheckOutData(uuid, 1, 1));
        List<JsonObject> records = server.sdkRecords("device-1");
        // Check-in, handshake and check-out give three records in call order, so index 1 is the
        // handshake, carrying rssi -60, and index 2 is the check-out.
        assertEquals(3, records.size());
        assertEquals("handshakes", records.get(1).get("kind").getAsString());
        assertEquals(-60, records.get(1).getAsJsonObject("data").get("rssi").getAsInt());
        assertEquals("checkout", records.get(2).get("kind").getAsString());
    }

    @Test
    public void failureEventCarriesTheServersMessageAndCode() {
        Events global = new Events();
        // The bus from the module's factory gets its own OnGenericRequestFailureEvent as well as
        // the failure event on the request's bus.
        AuthenticatedApiModule_ProvideEventBusFactory.create(module).get().register(global);
        GetBeaconByMajorMinorRequest request = module.providesGetBeaconByMajorMinorRequest(api.get());

        // Failure messages take the form "<server message> - (ErrorCode:<HTTP code>)"; here 9/9
        // matches no beacon, so the result is 404.
        assertEquals("Beacon not found - (ErrorCode:404)", fail(request, new MajorMinorRequestData(9, 9)).getErrorMessage());
        assertTrue(global.got.get(0) instanceof OnGenericRequestFailureEvent);
        // The same request object still succeeds after a failure, so a failed call leaves it
        // reusable.
        assertEquals("Entrance", ok(request, new MajorMinorRequestData(1, 1)).getName());
        assertEquals("Invalid username or password - (ErrorCode:401)",
                fail(loginRequest(), new LoginRequest.LoginData("deployer@example.com", "wrong")).getErrorMessage());
    }

    @Test
    public void callsWithoutAValidTokenGet401() {
        // After logout the server rejects the old token, so the next call from the same module
        // gets 401.
        ok(AuthenticatedApiModule_ProvidesLogoutRequestFactory.create(module, api).get(), (Void) null);
        assertEquals("Unauthorized - (ErrorCode:401)", fail(locations(module), null).getErrorMessage());
        // A bare AccessToken has null fields, which the server also rejects with 401.
        AuthenticatedApiModule noToken = new AuthenticatedApiModule(new AccessToken(), server.getBaseURL());
        assertEquals("Unauthorized - (ErrorCode:401)", fail(locations(noToken), null).getErrorMessage());
    }

    @Test
    public void transportFailureGivesUnknownErrorCode() {
        // With the server stopped, the call fails in transport before any HTTP status exists, and
        // the error code falls back to the value "UNKNOW_ERROR_CODE", spelled as the code spells
        // it.
        server.stop();
        Error error = fail(locations(module), null);
        assertEquals("UNKNOW_ERROR_CODE", error.getErrorCode().getValue());
        assertNotNull(error.getErrorMessage());
    }

    @Test
    public void cancelPostsNothingAndFreesTheRequest() throws InterruptedException {
        GetLocationsRequest request = locations(module);
        Events events = new Events();
        request.getEventBus().register(events);
        // Cancel follows execute at once, so the call is still in flight when it is cancelled.
        request.execute(null);
        request.cancel();
        // Idles the looper 30 times with 10 ms sleeps, about 300 ms in all, giving a late response
        // time to post if cancel let one through.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.got.isEmpty());
        assertFalse(request.isExecuting());
        request.getEventBus().unregister(events);
        // After the cancel the request can run again; the seed holds three locations. The
        // collector is unregistered first, so only run's own collector sees this call.
        assertEquals(3, ok(request, null).size());
    }

    private LoginRequest loginRequest() {
        final UnauthenticatedApiModule unauthenticated = new UnauthenticatedApiModule(server.getBaseURL());
        // unauthenticated::providesGson passes the module's method as the Gson provider the
        // factory expects.
        return UnauthenticatedApiModule_ProvideLoginRequestFactory.create(unauthenticated,
                UnauthenticatedApiModule_ProvideUnAuthenticatedApiFactory.create(unauthenticated), unauthenticated::providesGson).get();
    }

    /**
     * Builds the API provider from the given module rather than the field, so the token-less
     * module in callsWithoutAValidTokenGet401 works too.
     */
    private static GetLocationsRequest locations(AuthenticatedApiModule module) {
        return AuthenticatedApiModule_ProvidesGetLocationsRequestFactory.create(module,
                AuthenticatedApiModule_ProvidesAuthenticatedApiFactory.create(module)).get();
    }

    @SuppressWarnings("unchecked")
    private static <D, T> T ok(BaseRequest<?, D, T> request, D data) {
        Object event = run(request, data);
        assertFalse(String.valueOf(event), event instanceof OnRequestFailureEvent);
        // Any event that is not a failure is taken to be an OnDataEvent whose payload has the
        // request's result type T.
        return ((OnDataEvent<T>) event).getData();
    }

    private static <D> Error fail(BaseRequest<?, D, ?> request, D data) {
        Object event = run(request, data);
        assertTrue(String.valueOf(event), event instanceof OnRequestFailureEvent);
        // Returns the Error the failure event carries, so callers can check its message and code.
        return ((OnRequestFailureEvent) event).getData();
    }

    /** Executes the request and returns the first event it posts, running the main looper meanwhile. */
    private static <D> Object run(BaseRequest<?, D, ?> request, D data) {
        Events events = new Events();
        request.getEventBus().register(events);
        request.execute(data);
        try {
            // The 10 second deadline is wall clock time. Each pass idles the main looper so that
            // responses handed to it get posted, then sleeps 5 ms to let the network thread
            // progress.
            for (long end = System.currentTimeMillis() + 10000; events.got.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Unregisters before asserting, so a timed-out call does not leave this collector on a bus
        // the request keeps using.
        request.getEventBus().unregister(events);
        assertFalse("no event", events.got.isEmpty());
        // Any later events are ignored; only the first one decides the outcome.
        return events.got.get(0);
    }
}
