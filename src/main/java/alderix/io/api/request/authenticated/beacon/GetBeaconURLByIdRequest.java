/*
 * Fetches the URL record of a beacon identified by a numeric id and reports the outcome through
 * events typed to this request. The input is a plain Integer id, so no request model class is
 * needed. getRequest hands the id to the API, and the anonymous ResponseEventFactory wraps a
 * BeaconURL on success or an Error on failure. The buses, Gson and API it works with are held by
 * BaseAuthenticatedRequest, which receives them in the constructor.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.model.BeaconURL;

import retrofit2.Call;

public class GetBeaconURLByIdRequest extends BaseAuthenticatedRequest<GetBeaconURLByIdRequest.Listener, Integer, BeaconURL> {

    public interface Listener {
        void didGetBeaconURLById(OnGetBeaconURLByIdRequestSuccessEvent event);
        void didFailToGetBeaconURLById(OnGetBeaconURLByIdRequestFailureEvent event);
    }

    public static class OnGetBeaconURLByIdRequestSuccessEvent extends OnDataRequestEvent<BeaconURL> {
        public OnGetBeaconURLByIdRequestSuccessEvent(BeaconURL data) {
            super(data);
        }
    }

    public static class OnGetBeaconURLByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetBeaconURLByIdRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public GetBeaconURLByIdRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<BeaconURL> getResponseEventFactory() {
        return new ResponseEventFactory<BeaconURL>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnGetBeaconURLByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<BeaconURL> getSuccessEvent(BeaconURL response) {
                return new OnGetBeaconURLByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<BeaconURL> getRequest(Integer data) {
        // The Integer id goes unchanged into getBeaconURLBId, which returns the Call typed to
        // BeaconURL whose result the success event wraps.
        return api.getBeaconURLBId(data);
    }
}
