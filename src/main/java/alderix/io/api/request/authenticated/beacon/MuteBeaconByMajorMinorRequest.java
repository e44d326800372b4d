/*
 * Mutes a beacon located by its major and minor identifiers through the authenticated API and
 * reports the outcome as typed events. It takes the same MajorMinorRequestData input as the other
 * major/minor requests here, while its response stays a raw ResponseBody, as in
 * MuteBeaconByIdRequest. getRequest builds the Call, and getResponseEventFactory wraps the
 * ResponseBody or an Error. The constructor forwards the buses, Gson and API to
 * BaseAuthenticatedRequest.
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

import retrofit2.Call;

public class MuteBeaconByMajorMinorRequest extends BaseAuthenticatedRequest<MuteBeaconByMajorMinorRequest.Listener, MajorMinorRequestData, ResponseBody> {

    public interface Listener {
        void didMuteBeaconByMajorMinor(OnMuteBeaconByMajorMinorRequestSuccessEvent event);
        void didFailToMuteBeaconByMajorMinor(OnMuteBeaconByMajorMinorRequestFailureEvent event);
    }

    /**
     * Carries the raw ResponseBody handed to getSuccessEvent, unparsed.
     */
    public static class OnMuteBeaconByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnMuteBeaconByMajorMinorRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnMuteBeaconByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnMuteBeaconByMajorMinorRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public MuteBeaconByMajorMinorRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnMuteBeaconByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnMuteBeaconByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(MajorMinorRequestData data) {
        // Major and minor are read from the input and passed, in that order, as separate arguments
        // to muteBeaconByMajorMinor, so swapping them would address a different major/minor pair.
        return api.muteBeaconByMajorMinor(data.getMajor(), data.getMinor());
    }
}
