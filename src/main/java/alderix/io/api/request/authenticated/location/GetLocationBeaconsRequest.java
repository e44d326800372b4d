/*
 * Fetches the list of beacons that belong to one location, identified by an Integer id, over the
 * authenticated API. getRequest builds the Retrofit call from that id. The factory wraps a failure
 * Error or the returned beacon list in this class's nested events, so subscribers can tell this
 * result apart by type. Wiring of buses, Gson and API is left to the base class constructor.
 */
package alderix.io.api.request.authenticated.location;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.AlderixBeacon;

import retrofit2.Call;

public class GetLocationBeaconsRequest extends BaseAuthenticatedRequest<GetLocationBeaconsRequest.Listener, Integer, List<AlderixBeacon>> {

    public GetLocationBeaconsRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(eventBus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<List<AlderixBeacon>> getResponseEventFactory() {
        return new ResponseEventFactory<List<AlderixBeacon>>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetLocationBeaconsRequestFailureEvent(error);
            }
            @Override
            public OnDataRequestEvent<List<AlderixBeacon>> getSuccessEvent(List<AlderixBeacon> beacons) {
                return new OnGetLocationBeaconsRequestSuccessEvent(beacons);
            }
        };
    }

    @Override
    protected Call<List<AlderixBeacon>> getRequest(Integer locationId) {
        return api.getBeaconsForLocation(locationId);
    }

    public static class OnGetLocationBeaconsRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetLocationBeaconsRequestFailureEvent(Error error) {
            super(error);
        }
    }
    public static class OnGetLocationBeaconsRequestSuccessEvent extends OnDataRequestEvent<List<AlderixBeacon>> {
        public OnGetLocationBeaconsRequestSuccessEvent(List<AlderixBeacon> value) {
            super(value);
        }
    }

    public interface Listener {
        void didFailToGetLocationBeacons(OnGetLocationBeaconsRequestFailureEvent event);
        void didGetLocationBeacons(OnGetLocationBeaconsRequestSuccessEvent event);
    }
}
