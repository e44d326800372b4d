/*
 * Sends the login credentials through UnAuthenticatedApi and turns the outcome into login-specific
 * events. getRequest turns a LoginData into a Retrofit Call, and getResponseEventFactory wraps a
 * parsed AccessToken in a success event or an Error in a failure event. The two buses and Gson are
 * handed to BaseRequest, and Listener gives one callback for each of the two event types.
 */
package alderix.io.api.request.unauthenticated;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.BaseRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.UnAuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.AccessToken;

import retrofit2.Call;

/**
 * Logs a user in with username and password and yields the AccessToken that authenticated calls
 * send.
 */
public class LoginRequest extends BaseRequest<LoginRequest.Listener, LoginRequest.LoginData, AccessToken> {

    /**
     * The only server interface this request uses; it needs no token.
     */
    private UnAuthenticatedApi api;

    public LoginRequest(UnAuthenticatedApi api, EventBus eventsBus, EventBus globalBus, Gson gson) {
        // The two buses and Gson are passed on unchanged to BaseRequest; this class keeps only the
        // API.
        super(eventsBus, globalBus, gson);
        this.api = api;
    }

    /**
     * Builds a new anonymous factory on every call, so the mapping holds no state between logins.
     */
    @Override
    protected ResponseEventFactory<AccessToken> getResponseEventFactory() {
        return new ResponseEventFactory<AccessToken>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                // Gives failures their own event class, so a subscriber that accepts only
                // OnLoginRequestFailureEvent ignores failures of other requests.
                return new OnLoginRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AccessToken> getSuccessEvent(AccessToken response) {
                // The parsed AccessToken travels inside the event as its data.
                return new OnLoginRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AccessToken> getRequest(LoginData data) {
        // Only builds the Call; the HTTP request is made later, when the call is executed or
        // enqueued.
        return api.login(data);
    }

    /**
     * The credentials, sent as the JSON body.
     */
    public static class LoginData {

        /**
         * With Gson's default naming these fields are serialised under the keys username and
         * password.
         */
        private String username;
        private String password;

        public LoginData(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * A distinct subclass so that EventBus, which dispatches by event class, delivers login
     * results only to login subscribers.
     */
    public static class OnLoginRequestSuccessEvent extends OnDataRequestEvent<AccessToken> {

        public OnLoginRequestSuccessEvent(AccessToken data) {
            super(data);
        }
    }

    public static class OnLoginRequestFailureEvent extends OnRequestFailureEvent {

        public OnLoginRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * One callback per outcome event, matching the two event types above.
     */
    public interface Listener {
        /**
         * Receives the success event, whose data is the AccessToken.
         */
        void didLogin(OnLoginRequestSuccessEvent event);

        void didFailToLogin(OnLoginRequestFailureEvent event);
    }
}
