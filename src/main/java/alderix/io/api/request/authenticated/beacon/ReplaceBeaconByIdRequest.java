/*
 * Maps an integer beacon id to an authenticated replace call and turns its outcome into one of two
 * event types specific to this operation. The constructor hands the bus pair, Gson and API to the
 * shared base class. This subclass only supplies getRequest, which builds the Retrofit Call, and
 * getResponseEventFactory, which wraps either a returned AlderixBeacon or an Error. Building the
 * Call sends nothing, because a Retrofit Call runs only once it is executed or enqueued.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.AlderixBeacon;

import retrofit2.Call;

/**
 * Replaces a beacon by its Integer id. The result comes back as a AlderixBeacon wrapped in a
 * success event, or an Error wrapped in a failure event.
 */
public class ReplaceBeaconByIdRequest extends BaseAuthenticatedRequest<ReplaceBeaconByIdRequest.Listener, Integer, AlderixBeacon> {
    /**
     * All four collaborators go straight to the base class; the API instance passed here is the
     * one getRequest later reads as api.
     */
    public ReplaceBeaconByIdRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<AlderixBeacon> getResponseEventFactory() {
        // A fresh anonymous factory is made on every call, so it keeps no state from one request
        // to the next.
        return new ResponseEventFactory<AlderixBeacon>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnReplaceBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AlderixBeacon> getSuccessEvent(AlderixBeacon response) {
                return new OnReplaceBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AlderixBeacon> getRequest(Integer data) {
        // The id is forwarded unchanged; for id 7 this returns the Call built by
        // api.replaceBeaconById(7).
        return api.replaceBeaconById(data);
    }

    public static class OnReplaceBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<AlderixBeacon> {
        public OnReplaceBeaconByIdRequestSuccessEvent(AlderixBeacon data) {
            super(data);
        }
    }

    public static class OnReplaceBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnReplaceBeaconByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }

    public interface Listener {
        void didReplaceBeaconById(OnReplaceBeaconByIdRequestSuccessEvent event);
        void didFailToReplaceBeaconById(OnReplaceBeaconByIdRequestFailureEvent event);
    }

}
