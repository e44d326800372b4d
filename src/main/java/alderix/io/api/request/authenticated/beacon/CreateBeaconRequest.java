/*
 * Sends one CreateBeaconData through AuthenticatedApi.createBeacon per execution. BaseRequest
 * turns the response into OnCreateBeaconRequestSuccessEvent or OnCreateBeaconRequestFailureEvent.
 * A failure is also posted, wrapped, on globalBus. Listener names the matching didCreateBeacon and
 * didFailToCreateBeacon handlers.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.CreateBeaconData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.AlderixBeacon;

import retrofit2.Call;

/**
 * Creates a beacon from CreateBeaconData. The success event carries the AlderixBeacon the server
 * returns.
 */
public class CreateBeaconRequest extends BaseAuthenticatedRequest<CreateBeaconRequest.Listener, CreateBeaconData, AlderixBeacon> {
    public CreateBeaconRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<AlderixBeacon> getResponseEventFactory() {
        // Built once during BaseRequest construction; it maps responses to this request's event
        // classes.
        return new ResponseEventFactory<AlderixBeacon>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCreateBeaconRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<AlderixBeacon> getSuccessEvent(AlderixBeacon response) {
                return new OnCreateBeaconRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<AlderixBeacon> getRequest(CreateBeaconData data) {
        // The CreateBeaconData object is handed to the api unchanged; the api call decides how it
        // is sent.
        return api.createBeacon(data);
    }

    /**
     * Carries response.body() as delivered, with no checks.
     */
    public static class OnCreateBeaconRequestSuccessEvent extends OnDataRequestEvent<AlderixBeacon> {

        public OnCreateBeaconRequestSuccessEvent(AlderixBeacon data) {
            super(data);
        }
    }

    /**
     * Wraps the Error from BaseRequest, whose message combines the server's text with the HTTP
     * code when the error body parses.
     */
    public static class OnCreateBeaconRequestFailureEvent extends OnRequestFailureEvent {

        public OnCreateBeaconRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * One handler for a created beacon and one for a failed creation.
     */
    public interface Listener {
        void didCreateBeacon(OnCreateBeaconRequestSuccessEvent event);

        void didFailToCreateBeacon(OnCreateBeaconRequestFailureEvent event);
    }
}
