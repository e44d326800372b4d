/*
 * Builds an authenticated uninstall call for a beacon identified by its major and minor values,
 * and converts the result into event objects for this operation. Input arrives as
 * MajorMinorRequestData, which getRequest splits into its two parts before calling the API. On
 * success the raw OkHttp ResponseBody is wrapped untouched, so no beacon model is parsed here; on
 * failure the event carries an Error. The Listener interface has one callback for each of the two
 * event types.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.shared.errors.Error;

import retrofit2.Call;

public class UninstallBeaconByMajorMinorRequest extends BaseAuthenticatedRequest<UninstallBeaconByMajorMinorRequest.Listener, MajorMinorRequestData, ResponseBody> {
    public UninstallBeaconByMajorMinorRequest(EventBus bus, EventBus globalEventBus, Gson gson, AuthenticatedApi api) {
        super(bus, globalEventBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        // Each method only wraps its argument, and the method that runs decides whether a success
        // or a failure event type is produced.
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(Error error) {
                return new OnUninstallBeaconByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                // The ResponseBody is wrapped as is, so whoever reads it from the event decides
                // how to consume it.
                return new OnUninstallBeaconByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(MajorMinorRequestData data) {
        // A null data object throws NullPointerException here before any Call exists; for major
        // 100 and minor 5 the API receives (100, 5) in that order.
        return api.uninstallBeaconByMajorMinor(data.getMajor(), data.getMinor());
    }

    public static class OnUninstallBeaconByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnUninstallBeaconByMajorMinorRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnUninstallBeaconByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnUninstallBeaconByMajorMinorRequestFailureEvent(Error data) {
            super(data);
        }
    }

    public interface Listener {
        void didGetUninstallBeaconByMajorMinor(OnUninstallBeaconByMajorMinorRequestSuccessEvent event);
        void didFailToUninstallBeaconByMajorMinor(OnUninstallBeaconByMajorMinorRequestFailureEvent event);
    }
}
