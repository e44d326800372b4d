/*
 * Sends a beacon id together with a list of tag strings through the authenticated API's tag-update
 * call and reports the outcome as events for this operation. A nested data class carries the id
 * and the list into getRequest, which splits them into two arguments. Success wraps the unparsed
 * ResponseBody and failure wraps an Error, matching the two Listener callbacks. Only the Retrofit
 * Call is built here; it runs once it is executed or enqueued.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class UpdateBeaconTagsByIdRequest extends BaseAuthenticatedRequest<UpdateBeaconTagsByIdRequest.Listener, UpdateBeaconTagsByIdRequest.UpdateBeaconTagsByIdRequestData, ResponseBody> {
    public UpdateBeaconTagsByIdRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // A new factory per call; the body is wrapped unread, so any content the server returns is
        // left to the event's receiver.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnUpdateBeaconTagsByIdRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnUpdateBeaconTagsByIdRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(UpdateBeaconTagsByIdRequestData data) {
        // The id and the list go out as two separate arguments; for id 4 and tags ["lobby",
        // "floor-2"] this is api.updateBeaconTagsById(4, that same list).
        return api.updateBeaconTagsById(data.getId(), data.getTags());
    }

    public static class OnUpdateBeaconTagsByIdRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnUpdateBeaconTagsByIdRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnUpdateBeaconTagsByIdRequestFailureEvent extends OnRequestFailureEvent {
        public OnUpdateBeaconTagsByIdRequestFailureEvent(Error data) {
            super(data);
        }
    }

    public interface Listener {
        void didUpdateBeaconTagsById(OnUpdateBeaconTagsByIdRequestSuccessEvent event);
        void didFailToUpdateBeaconTagsById(OnUpdateBeaconTagsByIdRequestFailureEvent event);
    }

    /**
     * Holds the input for one call. The id is a primitive int and cannot be null, while tags is
     * stored with no null check and no copy.
     */
    public static class UpdateBeaconTagsByIdRequestData {
        private int id;
        private List<String> tags;

        public UpdateBeaconTagsByIdRequestData(int id, List<String> tags) {
            this.id = id;
            // The caller's list is kept by reference, so edits made to it after construction are
            // visible through getTags and reach the API call.
            this.tags = tags;
        }

        public int getId() {
            return id;
        }

        public List<String> getTags() {
            // Returns the stored list object itself rather than a copy, so callers can change the
            // tags through it.
            return tags;
        }
    }
}
