/*
 * Fetches the list of portal applications without input (Void) through
 * AuthenticatedApi.getPortalApplications. BaseRequest posts a successful body wrapped in
 * OnGetPortalApplicationSuccess. It posts any Error wrapped in OnGetPortalApplicationFailure.
 * Listener pairs the two handlers a subscriber to this request provides.
 */
package alderix.io.api.request.authenticated.applications;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.applications.models.PortalApplication;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class GetPortalApplicationsRequest extends BaseAuthenticatedRequest<GetPortalApplicationsRequest.Listener, Void, List<PortalApplication>> {


    public GetPortalApplicationsRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<List<PortalApplication>> getResponseEventFactory() {
        // Built once by the BaseRequest constructor and reused for every execution, mapping bodies
        // and errors to this request's own event types.
        return new ResponseEventFactory<List<PortalApplication>>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetPortalApplicationFailure(error);
            }

            @Override
            public OnDataRequestEvent<List<PortalApplication>> getSuccessEvent(List<PortalApplication> response) {
                return new OnGetPortalApplicationSuccess(response);
            }
        };
    }

    @Override
    protected Call<List<PortalApplication>> getRequest(Void data) {
        // The Void argument is ignored; each execution gets a fresh Call from the api.
        return api.getPortalApplications();
    }

    /**
     * Holds response.body() as Retrofit returns it, with no further checks.
     */
    public static class OnGetPortalApplicationSuccess extends OnDataRequestEvent<List<PortalApplication>> {
        public OnGetPortalApplicationSuccess(List<PortalApplication> data) {
            super(data);
        }
    }

    /**
     * The same event also reaches globalBus inside an OnGenericRequestFailureEvent.
     */
    public static class OnGetPortalApplicationFailure extends OnRequestFailureEvent {
        public OnGetPortalApplicationFailure(Error data) {
            super(data);
        }
    }

    /**
     * One handler per outcome: one takes the success event and one takes the failure event.
     */
    public interface Listener {
        void onGetPortalApplicationSuccess(OnGetPortalApplicationSuccess event);
        void onGetPortalApplicationFailure(OnGetPortalApplicationFailure event);
    }
}
