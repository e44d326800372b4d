/*
 * Builds an authenticated unmute call for a beacon identified by an integer id and maps its result
 * to events for this operation. getRequest only creates the Retrofit Call, which does not run
 * until it is executed or enqueued. getResponseEventFactory wraps the raw ResponseBody on success,
 * or an Error on failure. Listener declares a callback for each of these two event types.
 */
package alderix.io.api.request.authenticated.beacon;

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

public class UnmuteBeaconByIdRequest extends BaseAuthenticatedRequest<UnmuteBeaconByIdRequest.Listener, Integer, ResponseBody> {
    public UnmuteBeaconByIdRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // A new factory instance is created on each call; both methods just wrap their argument,
        // and the outcome picks the type.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnUnmuteBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnUnmuteBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(Integer data) {
        // The boxed id is forwarded directly; for 42 the result is the Call from
        // api.unmuteBeaconById(42).
        return api.unmuteBeaconById(data);
    }

    public static class OnUnmuteBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnUnmuteBeaconByIdRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnUnmuteBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnUnmuteBeaconByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }


    /**
     * The parameter types match the two events the factory builds, so each callback receives the
     * event type its name refers to.
     */
    public interface Listener {
        void didUnmuteBeaconById(OnUnmuteBeaconByIdRequestSuccessEvent event);
        void didFailToUnmuteBeaconById(OnUnmuteBeaconByIdRequestFailureEvent event);
    }

}
