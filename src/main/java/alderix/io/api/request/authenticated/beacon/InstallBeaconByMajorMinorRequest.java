/*
 * Installs a beacon identified by major and minor through the authenticated API and reports the
 * outcome as typed events. The InstallBeaconByMajorMinorData input carries the identifiers, a
 * commission type, coordinates and a power setting. getRequest flattens these into the arguments
 * of one of two installBeaconByMajorMinor overloads, chosen by isUpdateLocation. The server's
 * reply stays a raw ResponseBody, and the factory wraps it or an Error in this class's events.
 */
package alderix.io.api.request.authenticated.beacon;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.BaseAuthenticatedRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.InstallBeaconByMajorMinorData;
import alderix.io.api.request.events.OnDataRequestEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.api.rest.AuthenticatedApi;

import retrofit2.Call;

public class InstallBeaconByMajorMinorRequest extends BaseAuthenticatedRequest<InstallBeaconByMajorMinorRequest.Listener, InstallBeaconByMajorMinorData, ResponseBody> {

    public interface Listener {
        void didInstallBeaconByMajorMinor(OnInstallBeaconByMajorMinorRequestSuccessEvent event);
        void didFailToInstallBeaconByMajorMinor(OnInstallBeaconByMajorMinorRequestFailureEvent event);
    }

    public static class OnInstallBeaconByMajorMinorRequestSuccessEvent extends OnDataRequestEvent<ResponseBody> {
        public OnInstallBeaconByMajorMinorRequestSuccessEvent(ResponseBody data) {
            super(data);
        }
    }

    public static class OnInstallBeaconByMajorMinorRequestFailureEvent extends OnRequestFailureEvent {
        public OnInstallBeaconByMajorMinorRequestFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }

    public InstallBeaconByMajorMinorRequest(EventBus bus,
                                            EventBus globalBus,
                                            Gson gson,
                                            AuthenticatedApi api){

        super(bus, globalBus, gson, api);
    }

    @Override
    protected ResponseEventFactory<ResponseBody> getResponseEventFactory() {
        return new ResponseEventFactory<ResponseBody>() {
            @Override
            public OnRequestFailureEvent getFailureEvent(alderix.io.shared.errors.Error error) {
                return new OnInstallBeaconByMajorMinorRequestFailureEvent(error);
            }

            @Override
            public OnDataRequestEvent<ResponseBody> getSuccessEvent(ResponseBody response) {
                return new OnInstallBeaconByMajorMinorRequestSuccessEvent(response);
            }
        };
    }

    @Override
    protected Call<ResponseBody> getRequest(InstallBeaconByMajorMinorData data) {
        // Coordinates are only sent when the beacon location should be updated
        if (data.isUpdateLocation()) {
            // This overload takes eight arguments: major, minor and the commission type's value,
            // then latitude and longitude, then the power's dBm, its meters converted with
            // doubleValue, and its broadcasting power range value. The coordinates sit between the
            // commission type and the power values, so the argument order must match the
            // overload's parameters.
            return api.installBeaconByMajorMinor(
                    data.getMajor(), data.getMinor(), data.getCommissionType().getValue(),
                    data.getLatittude(), data.getLongitute(),
                    data.getPower().getDbm(), data.getPower().getMeters().doubleValue(), data.getPower().getBroadcastingPowerRange().getValue());
        }
        else {
            // This is the same call without the two coordinates: getLatittude and getLongitute are
            // not read on this path, so their values do not matter when isUpdateLocation is false.
            return api.installBeaconByMajorMinor(
                    data.getMajor(), data.getMinor(), data.getCommissionType().getValue(),
                    data.getPower().getDbm(), data.getPower().getMeters().doubleValue(), data.getPower().getBroadcastingPowerRange().getValue());
        }
    }
}
