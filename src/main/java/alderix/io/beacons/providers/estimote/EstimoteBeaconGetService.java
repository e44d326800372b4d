/*
 * Reads the current advertising settings of one Estimote device over an open connection and
 * reports them as a single event. onConnect chains six asynchronous setting reads, each started
 * from the success callback of the one before: minor, major, proximity UUID, Eddystone URL,
 * iBeacon enable flag, Eddystone URL enable flag. Only when all six arrive are the values packed
 * into an EstimoteBeacon and posted as OnGetSuccessEvent on the main thread. The first read that
 * fails stops the chain and goes through postFailure. Each path then calls the base class's
 * DoneCallback exactly once.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.estimote.mgmtsdk.feature.settings.SettingCallback;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

/**
 * The device to read is passed to the base class, which opens the connection and hands it to
 * onConnect; a Listener receives the resulting events.
 */
public class EstimoteBeaconGetService
        extends EstimoteBaseBeaconService<EstimoteBeaconGetService.Listener, ConfigurableDevice>
        implements BeaconService<EstimoteBeaconGetService.Listener>, HasSingleExecute<ConfigurableDevice> {

//region CONSTRUCTORS
    public EstimoteBeaconGetService(EventBus eventBus,
                                       ConfigurableDevice beaconData,
                                       BluetoothState bluetoothState,
                                       LocationState locationState) {
        super(eventBus, beaconData, bluetoothState, locationState);

    }
//endregion

//region BaseHasSingleExecute
    @Override
    protected void onConnect(final DeviceConnection connection,
                             ConfigurableDevice beaconInfo,
                             final BaseHasSingleExecute.DoneCallback callBack) {
        // Define data
        //region define data

        connection.settings.beacon.minor().get(new SettingCallback<Integer>() {
            // Each nested callback keeps the values read so far as final captured parameters, so
            // the last callback can see all six.
            @Override
            public void onSuccess(final Integer minorValue) {
                connection.settings.beacon.major().get(new SettingCallback<Integer>() {
                    @Override
                    public void onSuccess(final Integer majorValue) {
                        connection.settings.beacon.proximityUUID().get(new SettingCallback<UUID>() {
                            @Override
                            public void onSuccess(final UUID uuid) {
                                connection.settings.eddystone.url.url().get(new SettingCallback<String>() {
                                    @Override
                                    public void onSuccess(final String url) {
                                        connection.settings.beacon.enable().get(new SettingCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(final Boolean isBeaconEnabled) {
                                                connection.settings.eddystone.url.enable().get(new SettingCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(final Boolean isEddystoneUrlEnabled) {
                                                        // Builds the iBeacon part from UUID, major, minor
                                                        // and the enable flag; uuid.toString() needs the
                                                        // proximity UUID read to have returned a value.
                                                        EstimoteBeacon.iBeacon beacon = new EstimoteBeacon.iBeacon(uuid.toString(), majorValue, minorValue, isBeaconEnabled);
                                                        // The Eddystone part keeps the URL even when that
                                                        // packet is disabled, so callers can tell configured
                                                        // from active.
                                                        EstimoteBeacon.EddystoneURLBeacon eddystoneURLBeacon = new EstimoteBeacon.EddystoneURLBeacon(url, isEddystoneUrlEnabled);
                                                        EstimoteBeacon.Advertisers advertisers = new EstimoteBeacon.Advertisers(beacon, eddystoneURLBeacon);
                                                        // The second constructor argument is left null; only
                                                        // the advertiser settings are filled here.
                                                        final EstimoteBeacon data = new EstimoteBeacon(advertisers, null);
                                                        // The success event is posted from the main thread,
                                                        // and done() follows the post so the service is not
                                                        // marked finished before listeners are told.
                                                        runOnMainThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                postEvent(new OnGetSuccessEvent(data));
                                                                callBack.done();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(DeviceConnectionException e) {
                                                        // Any read error in the chain ends it here; later
                                                        // settings are not read.
                                                        postFailure(callBack, e);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(DeviceConnectionException e) {
                                                postFailure(callBack, e);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(DeviceConnectionException e) {
                                        postFailure(callBack, e);
                                    }
                                });

                            }

                            @Override
                            public void onFailure(DeviceConnectionException e) {
                                postFailure(callBack, e);
                            }
                        });
                    }

                    @Override
                    public void onFailure(DeviceConnectionException e) {
                        postFailure(callBack, e);
                    }
                });
            }

            @Override
            public void onFailure(DeviceConnectionException e) {
                postFailure(callBack, e);
            }
        });

        //endregion
    }
    //endregion

//region HELPERS
    private void postFailure(BaseHasSingleExecute.DoneCallback callBack, Exception e) {
        // Unlike the success path, done() runs before the failure event is posted, and not via
        // runOnMainThread.
        callBack.done();
        // The SDK exception's message becomes the error detail; a null exception gives a null
        // detail, not a crash.
        final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(this,
                ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE,
                e == null ? null : e.getMessage());
        postEvent(new OnGetFailureEvent(error));
    }
//endregion

//region Events
    public static class OnGetSuccessEvent extends OnDataEvent<EstimoteBeacon> {

        /**
         * Carries the assembled EstimoteBeacon as the event's data.
         */
        public OnGetSuccessEvent(EstimoteBeacon data) {
            super(data);
        }
    }

    public static class OnGetFailureEvent extends OnErrorEvent {
        /**
         * Carries the service error built by postFailure.
         */
        public OnGetFailureEvent(alderix.io.shared.errors.Error data) {
            super(data);
        }
    }
//endregion

//region Interface Listener
    public interface Listener extends BeaconService.Listener {

        /**
         * Called with the event holding all six settings read from the device.
         */
        void didGetEstimoteData(OnGetSuccessEvent event);

        /**
         * Called when any one of the six reads fails.
         */
        void didFailToIGetEstimoteData(OnGetFailureEvent event);

    }
//endregion
}
