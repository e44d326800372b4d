/*
 * Sends an authenticated request that deletes one asset from a beacon and turns the outcome into
 * events typed to this request. The constructor hands the two event buses, the Gson instance and
 * the API to BaseAuthenticatedRequest. This subclass adds only two pieces: getRequest, which
 * builds the retrofit Call from a BeaconAsset, and getResponseEventFactory, which wraps a
 * ResponseBody or an Error in this class's success or failure event. The response stays a raw
 * ResponseBody, so no model is parsed from it here.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;

import retrofit2.Call;

public class CreateDeleteBeaconAssetRequest extends BaseAuthenticatedRequest<CreateDeleteBeaconAssetRequest.Listener, BeaconAsset, ResponseBody> {

    /**
     * Each callback takes this request's own event class, so a receiver can tell a delete-asset
     * outcome apart from other requests that share OnDataRequestEvent or OnRequestFailureEvent.
     */
    public interface Listener {
        void didDeleteBeaconAssetSuccess(OnCreateDeleteBeaconAssetSuccessEvent event);
        void didDeleteBeaconAssetFailure(OnCreateDeleteBeaconAssetFailureEvent event);
    }

    public static class OnCreateDeleteBeaconAssetSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnCreateDeleteBeaconAssetSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnCreateDeleteBeaconAssetFailureEvent extends OnRequestFailureEvent {
        public OnCreateDeleteBeaconAssetFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public CreateDeleteBeaconAssetRequest(EventBus bus, EventBus globalBus, Gson gson, AuthenticatedApi api){
        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnCreateDeleteBeaconAssetFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnCreateDeleteBeaconAssetSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(BeaconAsset data) {
        // Only the beacon id and the asset id of the BeaconAsset are read, and both go into the
        // deleteBeaconAsset call in that order.
        return api.deleteBeaconAsset(data.getBeaconId(), data.getAssetId());
    }
}
