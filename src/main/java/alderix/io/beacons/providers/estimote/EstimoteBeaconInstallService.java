/*
 * Writes a new advertising configuration to an Estimote device and records the resulting beacon.
 * The constructor takes the Estimote device from the beacon's extras and keeps the beacon and a
 * data source. onConnect chooses iBeacon or Eddystone URL settings by the requested type, collects
 * them in one SettingsEditor and builds the matching Beacon model. Nothing is written until
 * commit. On success the data source is updated and a success event posted on the main thread; an
 * unknown type or a failed commit posts a failure event. Every path calls the DoneCallback once.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.estimote.mgmtsdk.feature.settings.SettingCallback;
import com.estimote.mgmtsdk.feature.settings.SettingsEditor;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.EddystoneURLBeacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class EstimoteBeaconInstallService
        extends EstimoteBaseBeaconService<BeaconInstallService.Listener, BeaconInstallService.BeaconInstallServideData>
        implements BeaconInstallService {

//region VARIABLES
    private Beacon beacon;
    /**
     * Receives the new beacon after a successful commit.
     */
    private EstimoteBeaconsDataSource dataSource;
//endregion

//region CONSTRUCTORS
    public EstimoteBeaconInstallService(EventBus eventBus,
                                       Beacon beacon,
                                       BluetoothState bluetoothState,
                                       LocationState locationState,
                                       EstimoteBeaconsDataSource dataSource) {
        // The Estimote device is carried in the beacon's extras under ESITOMOTE_BEACON_EXTRA.
        // Without that entry the base class receives null.
        super(eventBus,
                beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) != null ? (ConfigurableDevice) beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA) : null,
                bluetoothState,
                locationState);

        // The original beacon supplies the MAC address, measured power, RSSI, distance and
        // provider that the new beacon carries over unchanged.
        this.beacon = beacon;
        this.dataSource = dataSource;
    }
//endregion

//region BaseHasSingleExecute
    @Override
    protected void onConnect(final DeviceConnection connection,
                             final BeaconInstallService.BeaconInstallServideData data,
                             final BaseHasSingleExecute.DoneCallback callBack) {
        // All set() calls below only queue changes in this editor; the device is changed in one
        // step by commit.
        final SettingsEditor editor = connection.edit();
        // The new beacon's extras carry the same device the base class holds, so later services
        // built from it can find it again.
        final HashMap<String, Object> extras = new HashMap<String, Object>() {
            {
                put(ProviderBeacon.ESITOMOTE_BEACON_EXTRA, getDevice());
            }
        };

        final Beacon newBeacon = BeaconScheme.visit(data.getBeaconType(), new BeaconScheme.Visitor<Beacon>() {
            @Override
            public Beacon visitIBeacon() {

                // On devices where isV4andGreaterBeacon() holds, the Eddystone URL packet is
                // switched off so that only the iBeacon packet stays active.
                if(isV4andGreaterBeacon()) {
                    editor.set(connection.settings.eddystone.url.enable(), false);
                }

                // The iBeacon identity, transmit power and advertising interval all come from the
                // request data.
                editor.set(connection.settings.beacon.enable(), true)
                        .set(connection.settings.beacon.transmitPower(), data.getBroadcastingPower())
                        .set(connection.settings.beacon.proximityUUID(), data.getUuid())
                        .set(connection.settings.beacon.minor(), data.getMinor())
                        .set(connection.settings.beacon.major(), data.getMajor())
                        .set(connection.settings.beacon.advertisingInterval(), data.getBroadcastingInterval());

                // The model uses the requested UUID, major and minor but keeps the radio readings
                // of the beacon being replaced.
                return new iBeacon(extras,
                        data.getUuid(),
                        beacon.getMacAddress(),
                        data.getMajor(),
                        data.getMinor(),
                        beacon.getMeasuredPower(),
                        beacon.getRssi(),
                        beacon.getDistance(),
                        beacon.getProvider());
            }

            @Override
            public Beacon visitEddystoneURL() {

                // Mirror of the iBeacon case: on these devices the iBeacon packet is turned off
                // before Eddystone URL is enabled.
                if(isV4andGreaterBeacon()) {
                    editor.set(connection.settings.beacon.enable(), false);
                }

                editor.set(connection.settings.eddystone.url.enable(), true)
                        .set(connection.settings.eddystone.url.url(), data.getEddystoneURL())
                        .set(connection.settings.eddystone.url.transmitPower(), data.getBroadcastingPower())
                        .set(connection.settings.eddystone.url.advertisingInterval(), data.getBroadcastingInterval());

                // The Eddystone model takes the requested URL; it has no major or minor.
                return new EddystoneURLBeacon(extras,
                        data.getEddystoneURL(),
                        beacon.getMacAddress(),
                        beacon.getMeasuredPower(),
                        beacon.getRssi(),
                        beacon.getDistance(),
                        beacon.getProvider());
            }

            @Override
            public Beacon visitUnknown() {
                // An unknown beacon type yields no beacon and queues no settings, which the null
                // check below turns into a failure.
                return null;
            }
        });

        // With no beacon built, commit is never called, so the device is left as it was.
        if(newBeacon == null) {
            callBack.done();
            final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(this,
                    ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE,
                    null);
            postEvent(new OnInstallFailureEvent(error));
        } else {
            // Commit applies every queued setting; its callbacks decide which event is posted.
            editor.commit(new SettingCallback() {

                @Override
                public void onSuccess(Object result) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The data source is updated before listeners hear of success, so they
                            // can read the new beacon from it.
                            dataSource.update(newBeacon);
                            postEvent(new OnInstallSuccessEvent(newBeacon));
                            callBack.done();
                        }
                    });
                }

                @Override
                public void onFailure(final DeviceConnectionException exception) {
                    // A failed commit leaves the data source untouched; a null exception gives a
                    // null error detail.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.done();
                            final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(EstimoteBeaconInstallService.this,
                                    ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE,
                                    exception == null ? null : exception.getMessage());
                            postEvent(new OnInstallFailureEvent(error));
                        }
                    });

                }
            });
        }
    }
    //endregion

}
