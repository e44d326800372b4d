/*
 * Fetches the list of assets attached to one beacon through the authenticated API and turns the
 * outcome into events typed to this request. The base class is given the buses, Gson and API. This
 * class supplies getRequest to build the Call, and getResponseEventFactory to wrap either the
 * returned List<BeaconAsset> or an Error. BeaconAsset serves both as the input type and as the
 * element type of the result, but as input only its beacon id is used.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;

import retrofit2.Call;

public class CreateGetBeaconAssetsRequest extends BaseAuthenticatedRequest<CreateGetBeaconAssetsRequest.Listener, BeaconAsset, List<BeaconAsset>> {

    public interface Listener {
        void didGetBeaconAssetsSuccess(OnCreateGetBeaconAssetsRequestSuccessEvent event);
        void didGetBeaconAssetsFailure(OnCreateGetBeaconAssetsRequestFailureEvent event);
    }

    /**
     * Carries the list exactly as getSuccessEvent receives it, passed straight to the
     * OnDataRequestEvent constructor.
     */
    public static class OnCreateGetBeaconAssetsRequestSuccessEvent extends OnDataRequestEvent<List<BeaconAsset>> {
        public OnCreateGetBeaconAssetsRequestSuccessEvent(List<BeaconAsset> data) {
            super(data);
        }
    }

    public static class OnCreateGetBeaconAssetsRequestFailureEvent extends OnRequestFailureEvent {
        public OnCreateGetBeaconAssetsRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public CreateGetBeaconAssetsRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<List<BeaconAsset>> getResponseEventFactory() {
        return new ResponseEventFactory<List<BeaconAsset>>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnCreateGetBeaconAssetsRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<List<BeaconAsset>> getSuccessEvent(List<BeaconAsset> response) {
                return new OnCreateGetBeaconAssetsRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<List<BeaconAsset>> getRequest(BeaconAsset data) {
        // Only getBeaconId is read from the input, so any asset id set on the BeaconAsset has no
        // effect on this call.
        return api.getBeaconAssets(data.getBeaconId());
    }
}
