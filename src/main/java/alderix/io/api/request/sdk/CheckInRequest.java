/*
 * Posts check-in data for a device to the SDK API and reports the outcome through
 * check-in-specific events. The device id is fixed at construction, so one instance always checks
 * in the same device, while the CheckInData varies per execution. The reply stays a raw okhttp
 * ResponseBody.
 */
package alderix.io.api.request.sdk;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.request.sdk.model.CheckInData;
import alderix.io.api.rest.SDKApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class CheckInRequest extends BaseSDKApiRequest<CheckInRequest.Listener, CheckInData, ResponseBody> {

    /**
     * Sent as the first argument of every checkin call made by this instance.
     */
    private String deviceId;

    public CheckInRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, SDKApi api, String deviceId) {
        super(eventBus, globalEventBus, gson, api);
        this.deviceId = deviceId;
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnCheckInFailure(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody responseBody) {
                return new OnCheckInSuccess(responseBody);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(CheckInData checkInData) {
        return api.checkin(deviceId, checkInData);
    }

    public static class OnCheckInFailure extends OnRequestFailureEvent {
        public OnCheckInFailure(Error error) {
            super(error);
        }
    }

    public static class OnCheckInSuccess extends OnDataRequestEvent<ResponseBody> {
        public OnCheckInSuccess(ResponseBody value) {
            super(value);
        }
    }

    public interface Listener {
        void onCheckInFailure(OnCheckInFailure event);

        void onCheckInSuccess(OnCheckInSuccess event);
    }

}
