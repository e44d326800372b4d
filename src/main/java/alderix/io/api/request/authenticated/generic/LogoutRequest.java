/*
 * Builds the authenticated logout call and supplies logout-specific events for its outcome. It
 * takes no input, since the request type is Void. The server reply stays an unparsed okhttp
 * ResponseBody, so success carries the raw body rather than a model. The event factory and
 * getRequest override hooks of BaseAuthenticatedRequest, which gets the buses, Gson and API from
 * the constructor.
 */
package alderix.io.api.request.authenticated.generic;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class LogoutRequest extends BaseAuthenticatedRequest<LogoutRequest.Listener, Void, ResponseBody> {

    public LogoutRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(eventBus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnLogoutRequestFailureEvent(error);
            }
            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody responseBody) {
                return new OnLogoutRequestSuccessEvent(responseBody);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(Void nothing) {
        return api.logout();
    }

    public static class OnLogoutRequestFailureEvent extends OnRequestFailureEvent {
        public OnLogoutRequestFailureEvent(Error error) {
            super(error);
        }
    }
    public static class OnLogoutRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnLogoutRequestSuccessEvent(ResponseBody value) {
            super(value);
        }
    }

    public interface Listener {
        void didFailToLogout(OnLogoutRequestFailureEvent event);
        void didLogout(OnLogoutRequestSuccessEvent event);
    }
}
