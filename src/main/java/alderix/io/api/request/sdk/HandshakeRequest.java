/*
 * Reports a single handshake for a device to the SDK API, whose handshakes method is passed a
 * list. The device id is fixed per instance. Each execution wraps its one HandshakeData in a list
 * and sends it, and the factory maps the raw ResponseBody or an Error into this class's handshake
 * events.
 */
package alderix.io.api.request.sdk;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.request.sdk.model.HandshakeData;
import alderix.io.api.rest.SDKApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class HandshakeRequest extends BaseSDKApiRequest<HandshakeRequest.Listener, HandshakeData, ResponseBody> {

    /**
     * Sent with every handshakes call from this instance.
     */
    private String deviceId;

    public HandshakeRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, SDKApi api, String deviceId) {
        super(eventBus, globalEventBus, gson, api);
        this.deviceId = deviceId;
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnHandhshakeFailure(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody responseBody) {
                return new OnHandhshakeSuccess(responseBody);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(final HandshakeData handshakeData) {
        return api.handshakes(deviceId, new ArrayList<HandshakeData>() {{
            add(handshakeData);
        }});
    }

    public static class OnHandhshakeFailure extends OnRequestFailureEvent {
        public OnHandhshakeFailure(Error error) {
            super(error);
        }
    }

    public static class OnHandhshakeSuccess extends OnDataRequestEvent<ResponseBody> {
        public OnHandhshakeSuccess(ResponseBody value) {
            super(value);
        }
    }

    public interface Listener {
        void onHandhshakeFailure(OnHandhshakeFailure event);

        void onHandhshakeSuccess(OnHandhshakeSuccess event);
    }
}
