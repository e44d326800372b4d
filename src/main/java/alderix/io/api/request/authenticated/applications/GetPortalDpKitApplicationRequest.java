/*
 * Fetches a single PortalApplication without input (Void) through
 * AuthenticatedApi.getPortalDpKitApplication. BaseRequest wraps a successful body in
 * OnGetPortalDpKitApplicationSuccess. It wraps an error in OnGetPortalDpKitApplicationFailure and
 * posts that on both this request's bus and globalBus. Listener pairs the two handlers a
 * subscriber provides.
 */
package alderix.io.api.request.authenticated.applications;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.applications.models.PortalApplication;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class GetPortalDpKitApplicationRequest extends BaseAuthenticatedRequest<GetPortalDpKitApplicationRequest.Listener, Void, PortalApplication> {

    public GetPortalDpKitApplicationRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<PortalApplication> getResponseEventFactory() {
        // Created once in the BaseRequest constructor; it only chooses this request's event
        // classes.
        return new ResponseEventFactory<PortalApplication>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetPortalDpKitApplicationFailure(error);
            }

            @Override
            public OnDataRequestEvent<PortalApplication> getSuccessEvent(PortalApplication response) {
                return new OnGetPortalDpKitApplicationSuccess(response);
            }
        };
    }

    @Override
    protected Call<PortalApplication> getRequest(Void data) {
        // The Void input is ignored; a fresh Call is built each time the request starts.
        return api.getPortalDpKitApplication();
    }

    /**
     * Carries response.body() exactly as Retrofit delivers it, without checks.
     */
    public static class OnGetPortalDpKitApplicationSuccess extends OnDataRequestEvent<PortalApplication> {
        public OnGetPortalDpKitApplicationSuccess(PortalApplication data) {
            super(data);
        }
    }

    /**
     * Wraps the Error built by BaseRequest, from either an HTTP error body or a transport failure.
     */
    public static class OnGetPortalDpKitApplicationFailure extends OnRequestFailureEvent {
        public OnGetPortalDpKitApplicationFailure(Error data) {
            super(data);
        }
    }

    /**
     * One handler per outcome of this request: success or failure.
     */
    public interface Listener {
        void onGetPortalDpKitApplicationSuccess(OnGetPortalDpKitApplicationSuccess event);
        void onGetPortalDpKitApplicationFailure(OnGetPortalDpKitApplicationFailure event);
    }
}
