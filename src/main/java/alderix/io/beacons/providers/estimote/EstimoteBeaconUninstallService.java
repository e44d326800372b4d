/*
 * Resets an Estimote beacon to a plain iBeacon setup over a device connection. On connect it turns
 * off Eddystone URL on v4 and newer hardware, enables iBeacon with major 1, minor 1 and a random
 * proximity UUID, and commits. The commit is asynchronous. Success is handled on the main thread:
 * it rebuilds the Beacon with the new identity, updates the data source, posts a success event and
 * only then calls done. Failure also calls done, then posts a failure event that carries the
 * exception message.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.estimote.mgmtsdk.feature.settings.SettingCallback;
import com.estimote.mgmtsdk.feature.settings.SettingsEditor;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class EstimoteBeaconUninstallService  extends EstimoteBaseBeaconService<BeaconUninstallService.Listener, Void> implements BeaconUninstallService {

    /**
     * Kept so the rebuilt beacon can copy its MAC address, measured power, RSSI, distance and
     * provider.
     */
    private Beacon beacon;
    private EstimoteBeaconsDataSource dataSource;

    public EstimoteBeaconUninstallService(EventBus eventBus,
                                          Beacon beacon,
                                          BluetoothState bluetoothState,
                                          LocationState locationState,
                                          EstimoteBeaconsDataSource dataSource) {
        // A beacon without the ESITOMOTE_BEACON_EXTRA entry reaches the base class with a null
        // device.
        super(eventBus, beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) != null ?
                (ConfigurableDevice) beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) : null,
                bluetoothState,
                locationState);
        this.beacon = beacon;
        this.dataSource = dataSource;
    }

    @Override
    protected void onConnect(DeviceConnection connection, Void data, BaseHasSingleExecute.DoneCallback callBack) {
        SettingsEditor settings = connection.edit();
        // Stores the connected device under the same extras key the constructor reads, so the
        // rebuilt beacon can again be handed to these services.
        final HashMap<String, Object> extras = new HashMap<String, Object>() {{
            put(ProviderBeacon.ESITOMOTE_BEACON_EXTRA, getDevice());
        }};
        // Generated once per connect and captured, so the UUID written to the device and the one
        // in the rebuilt beacon are the same value.
        final UUID uuid = UUID.randomUUID();

        //Disable Eddystone URL on v4 and greater beacons
        if(isV4andGreaterBeacon()) {
            settings.set(connection.settings.eddystone.url.enable(), false);
        }
        settings.set(connection.settings.beacon.enable(), true);
        // Major and minor are set to 1 here and passed as 1, 1 to the iBeacon constructor below;
        // both places must change together.
        settings.set(connection.settings.beacon.major(), 1);
        settings.set(connection.settings.beacon.minor(), 1);
        settings.set(connection.settings.beacon.proximityUUID(), uuid);
        // The callbacks may arrive on another thread, so each one moves its work to the main
        // thread.
        settings.commit(new SettingCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Beacon newBeacon = new iBeacon(
                                extras,
                                uuid,
                                beacon.getMacAddress(),
                                1,
                                1,
                                beacon.getMeasuredPower(),
                                beacon.getRssi(),
                                beacon.getDistance(),
                                beacon.getProvider()
                        );
                        //Beacon updated, update in datasource
                        dataSource.update(newBeacon);
                        postEvent(new BeaconUninstallService.OnUninstallSuccessEvent(newBeacon));
                        // done runs after the event is posted, ending this single execution.
                        callBack.done();
                    }
                });
            }

            @Override
            public void onFailure(DeviceConnectionException e) {
                postFailure(callBack, e);
            }
        });
    }

    /**
     * Here done runs before the event, unlike on success; a null exception gives a null error
     * message.
     */
    private void postFailure(final BaseHasSingleExecute.DoneCallback callBack, final Exception e) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callBack.done();
                ErrorCode errorCode = ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE;
                final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                        EstimoteBeaconUninstallService.this, errorCode, e == null ? null : e.getMessage());
                postEvent(new BeaconUninstallService.OnUninstallFailureEvent(error));
            }
        });
    }
}
