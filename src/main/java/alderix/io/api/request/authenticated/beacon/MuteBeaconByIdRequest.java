/*
 * Mutes a beacon identified by a numeric id through the authenticated API and reports the outcome
 * as typed events. The Integer input goes straight into the API call built in getRequest. The
 * anonymous ResponseEventFactory wraps the raw ResponseBody on success, or an Error on failure, in
 * this class's events. The constructor only forwards the buses, Gson and API to
 * BaseAuthenticatedRequest.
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

import retrofit2.Call;

public class MuteBeaconByIdRequest extends BaseAuthenticatedRequest<MuteBeaconByIdRequest.Listener, Integer, ResponseBody> {

    /**
     * Both callbacks take this request's concrete events, which keeps mute-by-id outcomes apart
     * from the mute-by-major-minor request that has the same ResponseBody payload type.
     */
    public interface Listener {
        void didMuteBeaconById(OnMuteBeaconByIdRequestSuccessEvent event);
        void didFailToMuteBeaconById(OnMuteBeaconByIdRequestFailureEvent event);
    }

    public static class OnMuteBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnMuteBeaconByIdRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnMuteBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnMuteBeaconByIdRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public MuteBeaconByIdRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnMuteBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnMuteBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(Integer data) {
        // The id is passed unchanged, and this class parses nothing from the resulting
        // ResponseBody into a model.
        return api.muteBeaconById(data);
    }
}
