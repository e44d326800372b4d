/*
 * Looks up a single beacon by its major and minor identifiers over the authenticated API and
 * reports the result as typed events. The base class is built with the buses, Gson and API. This
 * subclass builds the retrofit Call from a MajorMinorRequestData and provides a factory that wraps
 * either the returned AlderixBeacon or an Error. The URL lookup by major and minor and the mute by
 * major and minor in this package take the same MajorMinorRequestData input.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.model.AlderixBeacon;

import retrofit2.Call;

public class GetBeaconByMajorMinorRequest extends BaseAuthenticatedRequest<GetBeaconByMajorMinorRequest.Listener, MajorMinorRequestData, AlderixBeacon> {

    /**
     * Each method takes the concrete event class, so a receiver can handle this lookup separately
     * from other beacon requests that share the base event types.
     */
    public interface Listener {
        void didGetBeaconByMajorMinor(OnGetBeaconByMajorMinorRequestSuccessEvent event);
        void didFailToGetBeaconByMajorMinor(OnGetBeaconByMajorMinorRequestFailureEvent event);
    }

    public static class OnGetBeaconByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<AlderixBeacon> {
        public OnGetBeaconByMajorMinorRequestSuccessEvent(AlderixBeacon data) {
            super(data);
        }
    }

    public static class OnGetBeaconByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetBeaconByMajorMinorRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public GetBeaconByMajorMinorRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<AlderixBeacon> getResponseEventFactory() {
        return new ResponseEventFactory<AlderixBeacon>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnGetBeaconByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AlderixBeacon> getSuccessEvent(AlderixBeacon response) {
                return new OnGetBeaconByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AlderixBeacon> getRequest(MajorMinorRequestData data) {
        // Major and minor are passed in that order as two separate arguments of
        // getBeaconByMajorMinor, so swapping them would query a different major/minor pair.
        return api.getBeaconByMajorMinor(data.getMajor(), data.getMinor());
    }
}
