/*
 * Fetches the signed-in customer's info through the authenticated API and delivers it as events.
 * The input type is Void, so getRequest ignores its argument and always calls getCustomerInfo()
 * with no parameters. The factory from getResponseEventFactory wraps a parsed CustomerInfo into
 * the success event or an Error into the failure event. Listener names one handler for each of
 * those two event types.
 */
package alderix.io.api.request.authenticated.customer;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;
import alderix.io.shared.model.CustomerInfo;

import retrofit2.Call;

public class GetCustomerInfoRequest
        extends BaseAuthenticatedRequest<GetCustomerInfoRequest.Listener, Void, CustomerInfo> {

    public GetCustomerInfoRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<CustomerInfo> getResponseEventFactory() {
        // Each call returns a fresh stateless factory that only maps a result or an Error onto
        // this request's event classes.
        return new ResponseEventFactory<CustomerInfo>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnGetCustomerInfoRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<CustomerInfo> getSuccessEvent(CustomerInfo response) {
                return new OnGetCustomerInfoRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<CustomerInfo> getRequest(Void data) {
        // data is unused here; any value passed in, including null, gives the same call.
        return api.getCustomerInfo();
    }

    public interface Listener {
        void didFailToGetCustomerInfo(OnGetCustomerInfoRequestFailureEvent event);

        void didGetCustomerInfo(OnGetCustomerInfoRequestSuccessEvent event);
    }

    /**
     * Its own class, so EventBus subscribers can pick out this request's failures by type.
     */
    public static class OnGetCustomerInfoRequestFailureEvent extends OnRequestFailureEvent {

        public OnGetCustomerInfoRequestFailureEvent(Error data) {
            super(data);
        }
    }

    /**
     * Carries the CustomerInfo that Retrofit parsed from the reply.
     */
    public static class OnGetCustomerInfoRequestSuccessEvent extends OnDataRequestEvent<CustomerInfo> {

        public OnGetCustomerInfoRequestSuccessEvent(CustomerInfo data) {
            super(data);
        }
    }
}
