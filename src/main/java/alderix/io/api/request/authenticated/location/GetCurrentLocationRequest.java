/*
 * Asks the server which model Location matches a device position and reports the result through
 * request-specific failure and success events. The constructor hands the buses, Gson and
 * authenticated API to the base class. getRequest turns the input into a Retrofit call, and the
 * factory wraps the outcome in this class's event types.
 */
package alderix.io.api.request.authenticated.location;

import android.location.Location;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

/**
 * Sends a device position and gets back the matching model Location. The request type is
 * android.location.Location and the response type is alderix.io.shared.model.Location, so the
 * latter is always written fully qualified.
 */
public class GetCurrentLocationRequest extends BaseAuthenticatedRequest<GetCurrentLocationRequest.Listener, Location, alderix.io.shared.model.Location> {

    public GetCurrentLocationRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(eventBus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<alderix.io.shared.model.Location> getResponseEventFactory() {
        return new ResponseEventFactory<alderix.io.shared.model.Location>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetCurrentLocationRequestFailureEvent(error);
            }
            @Override
            public OnDataRequestEvent<alderix.io.shared.model.Location> getSuccessEvent(alderix.io.shared.model.Location location) {
                return new OnGetCurrentLocationRequestSuccessEvent(location);
            }
        };
    }

    @Override
    protected Call<alderix.io.shared.model.Location> getRequest(Location location) {
        return api.getCurrentLocation(location.getLatitude(), location.getLongitude());
    }

    public static class OnGetCurrentLocationRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetCurrentLocationRequestFailureEvent(Error error) {
            super(error);
        }
    }
    public static class OnGetCurrentLocationRequestSuccessEvent extends OnDataRequestEvent<alderix.io.shared.model.Location> {
        public OnGetCurrentLocationRequestSuccessEvent(alderix.io.shared.model.Location value) {
            super(value);
        }
    }

    /**
     * Pairs one callback with each of the two nested event types.
     */
    public interface Listener {
        void didFailToGetCurrentLocation(OnGetCurrentLocationRequestFailureEvent event);
        void didGetCurrentLocation(OnGetCurrentLocationRequestSuccessEvent event);
    }
}
