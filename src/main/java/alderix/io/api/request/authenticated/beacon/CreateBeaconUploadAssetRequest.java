/*
 * Uploads one asset file for a beacon. getRequest wraps the file from BeaconAsset in a multipart
 * part and sends it with the beacon id through AuthenticatedApi.uploadBeaconAsset. Unlike the
 * other requests here, both events also carry the request instance that produced them. A
 * subscriber handling several concurrent uploads can match each event to its request. The raw
 * ResponseBody is passed on unparsed.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class CreateBeaconUploadAssetRequest extends BaseAuthenticatedRequest<CreateBeaconUploadAssetRequest.Listener, BeaconAsset, ResponseBody> {

    public CreateBeaconUploadAssetRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // Built once in the BaseRequest constructor. CreateBeaconUploadAssetRequest.this is the
        // enclosing request, so every event names the instance that posted it.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCreateBeaconUploadAssetsRequestFailureEvent(error, CreateBeaconUploadAssetRequest.this);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnCreateBeaconUploadAssetsRequestSuccessEvent(response, CreateBeaconUploadAssetRequest.this);
            }
        };
    }

    /**
     * Reads the asset and beacon id from data, so data must be non-null and hold an asset.
     */
    @Override
    protected Call<ResponseBody> getRequest(BeaconAsset data) {
        // set image type as form data, and add main image file.
        MultipartBody.Part asset = MultipartBody.Part.createFormData(BeaconAsset.BeaconAssetUploadContract.ASSET_FORM_DATA_KEY, data.getBeaconAsset().getName(), RequestBody.create(MediaType.parse("image/*"), data.getBeaconAsset()));
        return api.uploadBeaconAsset(data.getBeaconId(), asset);
    }


    public static class OnCreateBeaconUploadAssetsRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {

        /**
         * The request that produced this event, for telling parallel uploads apart.
         */
        CreateBeaconUploadAssetRequest request;

        public OnCreateBeaconUploadAssetsRequestSuccessEvent(ResponseBody data, CreateBeaconUploadAssetRequest request) {
            super(data);
            this.request = request;
        }

        public CreateBeaconUploadAssetRequest getRequest() {
            return request;
        }
    }

    public static class OnCreateBeaconUploadAssetsRequestFailureEvent extends OnRequestFailureEvent {

        /**
         * Same instance link as the success event, so a failed upload can be traced to its
         * request.
         */
        CreateBeaconUploadAssetRequest request;

        public OnCreateBeaconUploadAssetsRequestFailureEvent(Error data, CreateBeaconUploadAssetRequest request) {
            super(data);
            this.request = request;
        }

        public CreateBeaconUploadAssetRequest getRequest() {
            return request;
        }
    }

    /**
     * didUploadAssetsSuccess handles the success event and didUploadAssetsFailure handles the
     * failure event. Each event's getRequest() identifies the upload it belongs to.
     */
    public interface Listener {
        void didUploadAssetsSuccess(OnCreateBeaconUploadAssetsRequestSuccessEvent event);

        void didUploadAssetsFailure(OnCreateBeaconUploadAssetsRequestFailureEvent event);
    }
}
