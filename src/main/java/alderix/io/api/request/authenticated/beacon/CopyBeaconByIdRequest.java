/*
 * Takes the beacon id as the only input and makes one call through
 * AuthenticatedApi.copyBeaconById. Success and failure go through BaseRequest. An HTTP error or a
 * transport failure becomes an OnCopyBeaconByIdRequestFailureEvent, posted on this request's bus
 * and also on globalBus. Listener pairs didCopyBeacon with didFailToCopyBeacon.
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
 * Copies the beacon whose id is the Integer input. The success event carries the AlderixBeacon the
 * server returns.
 */
public class CopyBeaconByIdRequest extends BaseAuthenticatedRequest<CopyBeaconByIdRequest.Listener, Integer, AlderixBeacon> {

    public CopyBeaconByIdRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<AlderixBeacon> getResponseEventFactory() {
        // Made once by the BaseRequest constructor; it only chooses the event classes for this
        // request.
        return new ResponseEventFactory<AlderixBeacon>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCopyBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AlderixBeacon> getSuccessEvent(AlderixBeacon response) {
                return new OnCopyBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AlderixBeacon> getRequest(Integer data) {
        // The Integer input goes to the api unchanged, and a new Call is built on every start.
        return api.copyBeaconById(data);
    }

    /**
     * Wraps response.body() without checks; subscribers read the copied beacon from it.
     */
    public static class OnCopyBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<AlderixBeacon> {

        public OnCopyBeaconByIdRequestSuccessEvent(AlderixBeacon data) {
            super(data);
        }
    }

    /**
     * Wraps an Error whose text may be empty if the server's error body could not be parsed.
     */
    public static class OnCopyBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {

        public OnCopyBeaconByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * Subscribers implement both handlers to see each outcome of a copy.
     */
    public interface Listener {
        void didCopyBeacon(CopyBeaconByIdRequest.OnCopyBeaconByIdRequestSuccessEvent event);

        void didFailToCopyBeacon(CopyBeaconByIdRequest.OnCopyBeaconByIdRequestFailureEvent event);
    }
}
