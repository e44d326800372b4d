/*
 * Reads an Estimote device's firmware version over a live connection and reports whether an update
 * is needed. The device comes from the beacon's extras, and the base class handles the connection.
 * onConnect compares the version read from the device with the provider's minimum: at or above it,
 * success is posted at once with an empty firmware record, and below it, the SDK's firmware check
 * decides. Each outcome posts either OnGetFirmwareSuccessEvent or OnGetFirmwareFailureEvent and
 * calls the done callback, which closes the connection.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.cloud.model.DeviceFirmware;
import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.estimote.mgmtsdk.feature.settings.SettingCallback;
import com.estimote.mgmtsdk.feature.settings.mapping.Version;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Firmware;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class EstimoteBeaconGetFirmwareService
        extends EstimoteBaseBeaconService<BeaconGetFirmwareService.Listener, Void>
        implements BeaconGetFirmwareService {

    private EstimoteConverter converter;
    private EstimoteBeaconProvider provider;

    public EstimoteBeaconGetFirmwareService(EventBus eventBus,
                                            Beacon beacon,
                                            EstimoteConverter converter,
                                            EstimoteBeaconProvider provider,
                                            BluetoothState bluetoothState,
                                            LocationState locationState) {
        // The device is taken from the beacon's extras under ESITOMOTE_BEACON_EXTRA. A missing
        // key gives a null device, and a value of another type throws ClassCastException here.
        super(eventBus,
                ((ConfigurableDevice) beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA)),
                bluetoothState,
                locationState);

        this.converter = converter;
        this.provider = provider;
    }

    /**
     * Called by the base class with the live connection. Every branch ends in callBack.done, which
     * makes the base class reset, destroying and closing that connection.
     */
    @Override
    protected void onConnect(final DeviceConnection device,
                             final Void data,
                             final BaseHasSingleExecute.DoneCallback callBack) {
        device.settings.deviceInfo.firmware().get(new SettingCallback<Version>() {
            @Override
            public void onSuccess(Version beaconVersion) {
                // For example, with a minimum of 4.2.0, a beacon on 4.3.1 takes the first branch
                // and skips checkForFirmwareUpdate, while one on 4.1.0 falls through to the
                // connection test.
                Version minVersion = Version.fromString(provider.getMinimumFirmwareVersion());

                if (beaconVersion.compareTo(minVersion) >= 0) {
                    // No update data is needed on this path, so an empty DeviceFirmware is
                    // converted and the flag is forced to false.
                    Firmware firm = converter.convertProviderFrimware(new DeviceFirmware("", "", ""));
                    firm.setRequireUpdate(false);
                    postEvent(new OnGetFirmwareSuccessEvent(firm));
                    callBack.done();
                }
                else if (!device.isConnected()) {
                    // Below the minimum, the SDK check runs only on a live connection. Otherwise
                    // done is called and then a disconnected error is posted, which postEvent
                    // still delivers on the main thread.
                    callBack.done();

                    ErrorCode errorCode = ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE;

                    alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                            EstimoteBeaconGetFirmwareService.this,
                            errorCode,
                            null);

                    postEvent(new OnGetFirmwareFailureEvent(error));
                }
                else {
                    // Each outcome moves to the main thread before converting, posting and calling
                    // done, so completion and reset happen there too.
                    device.checkForFirmwareUpdate(new DeviceConnection.CheckFirmwareCallback() {
                        @Override
                        public void onDeviceUpToDate(final DeviceFirmware deviceFirmware) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    postEvent(new OnGetFirmwareSuccessEvent(converter.convertProviderFrimware(deviceFirmware)));
                                    callBack.done();
                                }
                            });
                        }

                        // Marks the converted record as needing an update; in this class, this is
                        // the only path that sets the flag to true.
                        @Override
                        public void onDeviceNeedsUpdate(final DeviceFirmware deviceFirmware) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Firmware firm = converter.convertProviderFrimware(deviceFirmware);
                                    firm.setRequireUpdate(true);
                                    postEvent(new OnGetFirmwareSuccessEvent(firm));
                                    callBack.done();
                                }
                            });
                        }

                        // Reported with the action-failed code and the exception's message, with a
                        // null exception giving a null message.
                        @Override
                        public void onError(final DeviceConnectionException e) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorCode errorCode = ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE;

                                    alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                                            EstimoteBeaconGetFirmwareService.this,
                                            errorCode,
                                            e == null ? null : e.getMessage());

                                    postEvent(new BeaconGetFirmwareService.OnGetFirmwareFailureEvent(error));
                                    callBack.done();
                                }
                            });
                        }
                    });
                }
            }

            // A failed version read is handled like a failed update check: an action-failed error,
            // with the message taken from the exception when one is present.
            @Override
            public void onFailure(final DeviceConnectionException e) {

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // Completes before posting, whereas onError posts first; both run on the
                        // main thread.
                        callBack.done();

                        ErrorCode errorCode = ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE;

                        alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                                EstimoteBeaconGetFirmwareService.this,
                                errorCode,
                                e == null ? null : e.getMessage());

                        postEvent(new BeaconGetFirmwareService.OnGetFirmwareFailureEvent(error));
                    }
                });
            }
        });
    }
}
