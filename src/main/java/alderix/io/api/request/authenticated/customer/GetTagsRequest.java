/*
 * Requests the customer's tags from the authenticated API, with no input (the type is Void), and
 * reports the result as events. getRequest builds the Retrofit call to getTags(). The factory from
 * getResponseEventFactory turns a parsed List<Tag> into the success event or an Error into the
 * failure event. The reply is a list of Tag objects, while the create-tags request sends plain
 * strings.
 */
package alderix.io.api.request.authenticated.customer;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.Tag;

import retrofit2.Call;

public class GetTagsRequest
        extends BaseAuthenticatedRequest<GetTagsRequest.Listener, Void, List<Tag>> {

    public GetTagsRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<List<Tag>> getResponseEventFactory() {
        // A new stateless factory is made on each call and only wraps values into this request's
        // events.
        return new ResponseEventFactory<List<Tag>>() {

            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetTagsRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<List<Tag>> getSuccessEvent(List<Tag> response) {
                return new OnGetTagsRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<List<Tag>> getRequest(Void data) {
        // Ignores data, since getTags() takes no arguments.
        return api.getTags();
    }

    public interface Listener {
        void didFailToGetTagsRequest(OnGetTagsRequestFailureEvent event);
        void didGetTagsRequest(OnGetTagsRequestSuccessEvent event);
    }


    /**
     * A distinct type, so EventBus subscribers get only this request's failures.
     */
    public static class OnGetTagsRequestFailureEvent extends OnRequestFailureEvent {

        public OnGetTagsRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * Holds the parsed list of Tag objects from the reply.
     */
    public static class OnGetTagsRequestSuccessEvent extends OnDataRequestEvent<List<Tag>> {

        public OnGetTagsRequestSuccessEvent(List<Tag> data) {
            super(data);
        }
    }
}
