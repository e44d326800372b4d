/*
 * Retrieves the URL record of a beacon located by its major and minor identifiers and maps the
 * outcome to typed events. It returns the same BeaconURL type as GetBeaconURLByIdRequest but takes
 * a MajorMinorRequestData input, as GetBeaconByMajorMinorRequest does. getRequest builds the
 * authenticated Call, and getResponseEventFactory wraps either the BeaconURL or an Error. The base
 * class, given the buses, Gson and API in the constructor, holds everything else.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.model.BeaconURL;

import retrofit2.Call;

public class GetBeaconURLByMajorMinorRequest extends BaseAuthenticatedRequest<GetBeaconURLByMajorMinorRequest.Listener, MajorMinorRequestData, BeaconURL> {

    public interface Listener {
        void didGetBeaconURLByMajorMinor(OnGetBeaconURLByMajorMinorRequestSuccessEvent event);
        void didFailToGetBeaconURLByMajorMinor(OnGetBeaconURLByMajorMinorRequestFailureEvent event);
    }

    /**
     * This event is a distinct class from the by-id URL success event even though both carry a
     * BeaconURL, so receivers can tell which lookup completed.
     */
    public static class OnGetBeaconURLByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<BeaconURL> {
        public OnGetBeaconURLByMajorMinorRequestSuccessEvent(BeaconURL data) {
            super(data);
        }
    }

    public static class OnGetBeaconURLByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnGetBeaconURLByMajorMinorRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public GetBeaconURLByMajorMinorRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<BeaconURL> getResponseEventFactory() {
        return new ResponseEventFactory<BeaconURL>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnGetBeaconURLByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<BeaconURL> getSuccessEvent(BeaconURL response) {
                return new OnGetBeaconURLByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<BeaconURL> getRequest(MajorMinorRequestData data) {
        // Major and then minor are read from the input and passed as separate arguments to
        // getBeaconURLByMajorAndMirnor.
        return api.getBeaconURLByMajorAndMirnor(data.getMajor(), data.getMinor());
    }
}
