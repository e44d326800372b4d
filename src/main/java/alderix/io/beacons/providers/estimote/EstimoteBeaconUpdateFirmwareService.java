/*
 * Runs an over-the-air firmware update on a connected Estimote beacon. On connect it calls
 * updateDevice. Each progress report is forwarded unchanged as a progress event on the main
 * thread. Success posts a success event with null data and then calls done. Failure calls done
 * first, then posts a failure event built from the exception message, which is null when there is
 * no exception.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconUpdateFirmwareService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class EstimoteBeaconUpdateFirmwareService extends EstimoteBaseBeaconService<BeaconUpdateFirmwareService.Listener, Void>
        implements BeaconUpdateFirmwareService {

    public EstimoteBeaconUpdateFirmwareService(EventBus eventBus, Beacon beacon, BluetoothState bluetoothState, LocationState locationState) {
        // A beacon without the ESITOMOTE_BEACON_EXTRA entry reaches the base class with a null
        // device.
        super(eventBus, beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) != null ?
                (ConfigurableDevice) beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) : null,
                bluetoothState,
                locationState);
    }

    @Override
    protected void onConnect(DeviceConnection connection, Void data, BaseHasSingleExecute.DoneCallback callBack) {
        // Completion is signalled only through these callbacks, so done is called from onSuccess
        // or onFailure, not when this method returns.
        connection.updateDevice(new DeviceConnection.FirmwareUpdateCallback() {
            @Override
            public void onSuccess() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // No result data comes with success, so the event carries null.
                        postEvent(new BeaconUpdateFirmwareService.OnUpdateFirmwareSuccessEvent(null));
                        callBack.done();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final String message) {
                // progress and message are final so the posted Runnable can read them; they are forwarded
                // unchanged.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        postEvent(new BeaconUpdateFirmwareService.OnUpdateFirmwareProgressEvent
                                (new BeaconUpdateFirmwareService.OnUpdateFirmwareProgressData(progress,message)));
                    }
                });
            }

            @Override
            public void onFailure(final DeviceConnectionException e) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // done is called before the error event is built and posted, so the
                        // execution counts as finished even if building the error fails.
                        callBack.done();
                        ErrorCode errorCode = ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE;
                        final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                                EstimoteBeaconUpdateFirmwareService.this, errorCode, e == null ? null : e.getMessage());
                        postEvent(new BeaconUpdateFirmwareService.OnUpdateFirmwareFailureEvent(error));
                    }
                });
            }
        });
    }
}
