/*
 * Sends check-out data for one device to the SDK API and reports the result through check-out
 * events. The device id is bound when the request is created, and each execution supplies its own
 * CheckOutData; the response body is kept unparsed. It mirrors CheckInRequest except for the
 * endpoint, the data type and the event classes.
 */
package alderix.io.api.request.sdk;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.request.sdk.model.CheckOutData;
import alderix.io.api.rest.SDKApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class CheckOutRequest extends BaseSDKApiRequest<CheckOutRequest.Listener, CheckOutData, ResponseBody> {

    /**
     * Every checkout call from this instance uses this id.
     */
    private String deviceId;

    public CheckOutRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, SDKApi api, String deviceId) {
        super(eventBus, globalEventBus, gson, api);
        this.deviceId = deviceId;
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCheckoutFailure(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody responseBody) {
                return new OnCheckoutSuccess(responseBody);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(CheckOutData checkOutData) {
        return api.checkout(deviceId, checkOutData);
    }

    public static class OnCheckoutFailure extends OnRequestFailureEvent {
        public OnCheckoutFailure(Error error) {
            super(error);
        }
    }

    public static class OnCheckoutSuccess extends OnDataRequestEvent<ResponseBody> {
        public OnCheckoutSuccess(ResponseBody value) {
            super(value);
        }
    }

    public interface Listener {
        void onCheckOutFailure(OnCheckoutFailure event);

        void onCheckOutSuccess(OnCheckoutSuccess event);
    }
}
