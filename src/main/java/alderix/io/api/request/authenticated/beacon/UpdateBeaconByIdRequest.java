/*
 * Sends an authenticated update for one beacon and reports the result through events specific to
 * this operation. The input object supplies both the target id and the update payload, so
 * getRequest passes the same UpdateBeaconData twice: once as its id and once whole. On success the
 * factory wraps the AlderixBeacon the call returns; on failure it wraps an Error. This class only
 * builds the Retrofit Call and never executes it itself.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.UpdateBeaconData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.AlderixBeacon;

import retrofit2.Call;

/**
 * Updates a beacon from UpdateBeaconData. Success delivers the AlderixBeacon returned by the call.
 */
public class UpdateBeaconByIdRequest extends BaseAuthenticatedRequest<UpdateBeaconByIdRequest.Listener, UpdateBeaconData, AlderixBeacon> {

    /**
     * Collaborators go to the base class unchanged, and getRequest later uses the API stored
     * there.
     */
    public UpdateBeaconByIdRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<AlderixBeacon> getResponseEventFactory() {
        // Each call returns a new factory; the success event carries the AlderixBeacon the server
        // sent back, not the UpdateBeaconData that was submitted.
        return new ResponseEventFactory<AlderixBeacon>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnUpdateBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AlderixBeacon> getSuccessEvent(AlderixBeacon response) {
                return new OnUpdateBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AlderixBeacon> getRequest(UpdateBeaconData data) {
        // The first argument is read from the same object passed as the second, so the id and the
        // payload always come from one input; with id 12 this is api.updateBeaconById(12, data).
        return api.updateBeaconById(data.getId(), data);
    }

    public static class OnUpdateBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<AlderixBeacon> {
        public OnUpdateBeaconByIdRequestSuccessEvent(AlderixBeacon data) {
            super(data);
        }
    }

    public static class OnUpdateBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnUpdateBeaconByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }

    public interface Listener {
        void didUpdateBeaconByIdBeacon(OnUpdateBeaconByIdRequestSuccessEvent event);
        void didFailToUpdateBeaconByIdBeacon(OnUpdateBeaconByIdRequestFailureEvent event);

    }

}
