/*
 * Sends a list of tag names to the authenticated API's createTags call and reports the outcome as
 * request-specific events. BaseAuthenticatedRequest is given two hooks: getRequest turns the input
 * list into a Retrofit call, and getResponseEventFactory wraps either the raw ResponseBody or an
 * Error into this class's success or failure event. The Listener declares one callback per event
 * type.
 */
package alderix.io.api.request.authenticated.customer;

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

public class CreateTagsRequest
        extends BaseAuthenticatedRequest<CreateTagsRequest.Listener, List<String>, ResponseBody> {

    public CreateTagsRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // Builds a new anonymous factory on each call. It only wraps values and holds no state of
        // its own.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCreateTagsRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnCreateTagsRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(List<String> data) {
        // Passes the list through unchanged. The response type is ResponseBody, so the reply is
        // not parsed into a model.
        return api.createTags(data);
    }

    public interface Listener {
        void didFailToCreateTags(OnCreateTagsRequestFailureEvent event);

        void didCreateTags(OnCreateTagsRequestSuccessEvent event);
    }


    /**
     * A separate event class lets EventBus subscribers, which receive events by their class, tell
     * a tag-creation failure apart from the failures of other requests.
     */
    public static class OnCreateTagsRequestFailureEvent extends OnRequestFailureEvent {

        public OnCreateTagsRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * Carries the unparsed ResponseBody from the server as its data.
     */
    public static class OnCreateTagsRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {

        public OnCreateTagsRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }
}
