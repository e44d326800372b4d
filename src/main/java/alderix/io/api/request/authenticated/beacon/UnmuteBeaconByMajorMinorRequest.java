/*
 * Unmutes a beacon addressed by major and minor values through the authenticated API, and converts
 * the outcome into events for this operation. getRequest reads both numbers from a
 * MajorMinorRequestData and passes them to the API as separate arguments. getResponseEventFactory
 * wraps either the unparsed ResponseBody or an Error. Only the Call is built here; it is not
 * executed in this class.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class UnmuteBeaconByMajorMinorRequest extends BaseAuthenticatedRequest<UnmuteBeaconByMajorMinorRequest.Listener, MajorMinorRequestData, ResponseBody> {
    public UnmuteBeaconByMajorMinorRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // A fresh factory per call; success keeps the body unread, and failure keeps the Error
        // exactly as supplied.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnUnmuteBeaconByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnUnmuteBeaconByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(MajorMinorRequestData data) {
        // Major goes first and minor second, so swapping them would send (9, 3) instead of (3, 9).
        // A null data argument throws NullPointerException on getMajor before the API is reached.
        return api.unmuteBeaconByMajorMinor(data.getMajor(), data.getMinor());
    }

    public static class OnUnmuteBeaconByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnUnmuteBeaconByMajorMinorRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnUnmuteBeaconByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnUnmuteBeaconByMajorMinorRequestFailureEvent(Error data) {
            super(data);
        }
    }

    public interface Listener {
        void didUnmuteBeaconByMajorMinor(OnUnmuteBeaconByMajorMinorRequestSuccessEvent event);
        void didFailToUnmuteBeaconByMajorMinor(OnUnmuteBeaconByMajorMinorRequestFailureEvent event);
    }
}
