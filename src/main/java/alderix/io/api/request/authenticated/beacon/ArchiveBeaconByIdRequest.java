/*
 * Archives the beacon whose id is the Integer input, through AuthenticatedApi.archiveBeaconById.
 * The response is kept as a raw okhttp ResponseBody and is not parsed. BaseRequest posts
 * OnArchiveBeaconByIdRequestSuccessEvent or OnArchiveBeaconByIdRequestFailureEvent, and Listener
 * names the matching handlers.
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
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class ArchiveBeaconByIdRequest extends BaseAuthenticatedRequest<ArchiveBeaconByIdRequest.Listener, Integer, ResponseBody> {

    public ArchiveBeaconByIdRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // Built once in the BaseRequest constructor and shared by every execution of this
        // instance.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnArchiveBeaconByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnArchiveBeaconByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(Integer data) {
        // The id goes to the api unchanged; each start creates a new Call.
        return api.archiveBeaconById(data);
    }

    /**
     * Holds the unread body; as with any okhttp ResponseBody, whoever handles it should consume or
     * close it.
     */
    public static class OnArchiveBeaconByIdRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {

        public OnArchiveBeaconByIdRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    /**
     * Posted on this request's bus and, wrapped, on globalBus.
     */
    public static class OnArchiveBeaconByIdRequestFailureEvent extends OnRequestFailureEvent {

        public OnArchiveBeaconByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * didArchiveBeacon handles the success event, and didFailToArchiveBeacon handles the failure
     * event.
     */
    public interface Listener {
        void didArchiveBeacon(OnArchiveBeaconByIdRequestSuccessEvent event);

        void didFailToArchiveBeacon(OnArchiveBeaconByIdRequestFailureEvent event);
    }
}
