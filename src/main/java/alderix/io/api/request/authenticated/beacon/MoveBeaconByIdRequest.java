/*
 * Moves a beacon, given by id, to another location id through the authenticated API and reports
 * the outcome as typed events. The input is the nested MoveBeaconByIdRequestData, which pairs the
 * two ints. getRequest unpacks them into moveBeaconById, and the anonymous ResponseEventFactory
 * wraps the raw ResponseBody or an Error. The constructor passes the buses, Gson and API to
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

public class MoveBeaconByIdRequest extends BaseAuthenticatedRequest<MoveBeaconByIdRequest.Listener, MoveBeaconByIdRequest.MoveBeaconByIdRequestData, ResponseBody> {

    /**
     * Input model for this request. Both ints are set once in the constructor and, with no
     * setters, can only be read after that.
     */
    public static class MoveBeaconByIdRequestData {

        private int id;
        private int locationId;

        public MoveBeaconByIdRequestData(int id, int locationId){
            this.id = id;
            this.locationId = locationId;
        }

        public int getId() {
            return id;
        }

        public int getLocationId() {
            return locationId;
        }
    }

    public interface Listener {
        void didMoveBeaconById(OnMoveBeaconByIdRequestSuccessEvent event);
        void didFailToMoveBeaconById(OnMoveBeaconByIdRequestFailureEvent event);
    }

    public static class OnMoveBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnMoveBeaconByIdRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnMoveBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnMoveBeaconByIdRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public MoveBeaconByIdRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnMoveBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnMoveBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(MoveBeaconByIdRequestData data) {
        // The beacon id comes first and the location id second. Both are ints, so passing them in
        // the wrong order still compiles but moves the wrong beacon or uses the wrong location.
        return api.moveBeaconById(data.getId(), data.getLocationId());
    }
}
