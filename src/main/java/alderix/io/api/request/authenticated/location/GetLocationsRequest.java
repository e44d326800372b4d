/*
 * Fetches a list of model Locations from the authenticated API with no input, since the request
 * type is Void. The constructor passes the buses, Gson and API to the base class. getRequest
 * produces the Retrofit call, and the factory maps its outcome into this class's nested failure
 * and success events.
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
import alderix.io.shared.model.Location;

import retrofit2.Call;

public class GetLocationsRequest extends BaseAuthenticatedRequest<GetLocationsRequest.Listener, Void, List<Location>> {

    public GetLocationsRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(eventBus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<List<Location>> getResponseEventFactory() {
        return new ResponseEventFactory<List<Location>>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetLocationsRequestFailureEvent(error);
            }
            @Override
            public OnDataRequestEvent<List<Location>> getSuccessEvent(List<Location> locations) {
                return new OnGetLocationsRequestSuccessEvent(locations);
            }
        };
    }

    @Override
    protected Call<List<Location>> getRequest(Void data) {
        return api.getLocations();
    }

    public static class OnGetLocationsRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetLocationsRequestFailureEvent(Error error) {
            super(error);
        }
    }
    public static class OnGetLocationsRequestSuccessEvent extends OnDataRequestEvent<List<Location>> {
        public OnGetLocationsRequestSuccessEvent(List<Location> value) {
            super(value);
        }
    }

    /**
     * One callback per nested event type.
     */
    public interface Listener {
        void didFailToGetLocations(OnGetLocationsRequestFailureEvent event);
        void didGetLocations(OnGetLocationsRequestSuccessEvent event);
    }
}
