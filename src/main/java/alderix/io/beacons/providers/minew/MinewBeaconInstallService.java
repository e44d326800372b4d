/*
 * Writes an install to a connected Minew beacon. onConnect rejects any scheme other than iBeacon;
 * otherwise it builds the resulting beacon and starts a chain of steps. Each step performs one
 * write and schedules the next on the base's handler. After the last write the chain calls done;
 * the base then disconnects and calls postSuccess, which reports the stored beacon.
 */
package alderix.io.beacons.providers.minew;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

/**
 * Writes the iBeacon settings to a Minew beacon one step at a time, DELAY apart, as
 * MinewBeaconUninstallService does: UUID, major, minor, power, interval, the active password, then
 * a save with the default password and one with the active password (whichever the beacon holds
 * takes effect). Eddystone is not supported.
 */
public class MinewBeaconInstallService extends MinewBaseBeaconService<BeaconInstallService.Listener, BeaconInstallService.BeaconInstallServideData> implements BeaconInstallService {

    /**
     * Milliseconds between writes. Step 0 runs at once, so writes 0 to 7 fall at 0, 2, …, 14 s,
     * and done is called at 16 s.
     */
    private static final int DELAY = 2000;
    /**
     * Set in onConnect before any write happens, and read by postSuccess for the success event.
     */
    private Beacon installed;

    public MinewBeaconInstallService(EventBus eventBus, Beacon beacon, MinewManager manager, BluetoothState bluetoothState, LocationState locationState) {
        super(eventBus, beacon, manager, bluetoothState, locationState);
    }

    @Override
    protected void onConnect(BeaconInstallServideData data, MinewManager.MinewCharactersticManager manager, BaseHasSingleExecute.DoneCallback doneCallback) {
        // Only iBeacon settings are written; for any other scheme the return keeps the write chain
        // from starting.
        if (data.getBeaconType() != BeaconScheme.IBEACON) {
            doneCallback.done();
            postEvent(new OnInstallFailureEvent(ErrorUtils.getServiceError(this, ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE, null)));
            return;
        }
        // Takes uuid, major and minor from the request and every other value from the scanned
        // beacon. The power and interval being written are not carried into this object.
        installed = new iBeacon(beacon.getExtras(), data.getUuid(), beacon.getMacAddress(), data.getMajor(), data.getMinor(),
                beacon.getMeasuredPower(), beacon.getRssi(), beacon.getDistance(), beacon.getProvider());
        // The first step is posted with no delay.
        postStep(0, 0, data, manager, doneCallback);
    }

    /**
     * Each runnable performs one write and then posts step + 1. Step 8 falls to default, calls
     * done and returns without posting more. Each runnable is recorded before it is posted, so
     * reset can remove whichever one is pending.
     */
    private void postStep(final int step, long delay, final BeaconInstallServideData data,
                          final MinewManager.MinewCharactersticManager manager, final BaseHasSingleExecute.DoneCallback doneCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 0: manager.updateUUID(data.getUuid()); break;
                    case 1: manager.updateMajor(data.getMajor()); break;
                    case 2: manager.updateMinor(data.getMinor()); break;
                    case 3: manager.updateBroadcastingPower(data.getBroadcastingPower()); break;
                    case 4: manager.updateBroadcastingInterval(data.getBroadcastingInterval()); break;
                    case 5: manager.updateToActivePassword(); break;
                    case 6: manager.saveWithDefaultPassword(); break;
                    case 7: manager.saveWithNewPassword(); break;
                    default: doneCallback.done(); return;
                }
                postStep(step + 1, DELAY, data, manager, doneCallback);
            }
        };
        mainHandlerCallBacks.add(runnable);
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void postSuccess() {
        postEvent(new OnInstallSuccessEvent(installed));
    }
}
