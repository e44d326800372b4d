/*
 * Uninstalls an iBeacon by writing a fresh random UUID and resetting its password through a timed
 * chain of characteristic writes. onConnect posts the first step on the handler, and each step
 * does one write and then schedules the next. The last step signals completion through the done
 * callback. postSuccess reports a copy of the beacon that carries the new UUID.
 */
package alderix.io.beacons.providers.minew;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class MinewBeaconUninstallService extends MinewBaseBeaconService<BeaconUninstallService.Listener, Void> implements BeaconUninstallService{

    /**
     * Milliseconds between steps, since postDelayed takes milliseconds; with four delayed steps
     * the whole chain ends about 8000 ms after the first write.
     */
    private static final int DELAY = 2000;
    /**
     * Set in onConnect and read by postSuccess, so it holds the beacon built by the latest run.
     */
    private Beacon uninstalled;

    public MinewBeaconUninstallService(EventBus eventBus, Beacon beacon, MinewManager manager, BluetoothState bluetoothState, LocationState locationState) {
        super(eventBus, beacon, manager, bluetoothState, locationState);
    }

    @Override
    protected void onConnect(Void params, final MinewManager.MinewCharactersticManager minewCharactersticManager, final BaseHasSingleExecute.DoneCallback doneCallback) {


        // A random UUID replaces the beacon's own. uninstalled is the same beacon with that UUID and is
        // reported on success. The beacon must be an iBeacon, or the casts throw
        // ClassCastException.
        final UUID uuid = UUID.randomUUID();
        uninstalled = new iBeacon(beacon.getExtras(),
                uuid,
                beacon.getMacAddress(),
                ((iBeacon)beacon).getMajor(),
                ((iBeacon)beacon).getMinor(),
                beacon.getMeasuredPower(),
                beacon.getRssi(),
                beacon.getDistance(),
                beacon.getProvider());

        // Steps run in reverse order of declaration, each posted after the previous one with a delay
        final Runnable doneRunnable = new Runnable(){
            @Override
            public void run() {
                // done
                doneCallback.done();
            }
        };

        final Runnable saveWithNewPasswordRunnable = new Runnable(){
            @Override
            public void run() {

                minewCharactersticManager.saveWithNewPassword();

                mainHandlerCallBacks.add(doneRunnable);
                handler.postDelayed(doneRunnable, DELAY);
            }
        };

        final Runnable saveWithDefaultPasswordRunnable = new Runnable(){
            @Override
            public void run() {

                minewCharactersticManager.saveWithDefaultPassword();

                mainHandlerCallBacks.add(saveWithNewPasswordRunnable);
                handler.postDelayed(saveWithNewPasswordRunnable, DELAY);
            }
        };

        final Runnable updatePasswordRunnable = new Runnable(){
            @Override
            public void run() {

                minewCharactersticManager.updateToNonActivePassword();

                mainHandlerCallBacks.add(saveWithDefaultPasswordRunnable);
                handler.postDelayed(saveWithDefaultPasswordRunnable, DELAY);
            }
        };

        // Timing from the first post: the UUID write runs at 0 ms, the password change at 2000,
        // the default-password save at 4000, the provider-password save at 6000 and done at 8000.
        // Each runnable is added to mainHandlerCallBacks before it is posted, so the base-class
        // list holds every step scheduled so far.
        final Runnable uuidRunnable = new Runnable(){
            @Override
            public void run() {

                minewCharactersticManager.updateUUID(uuid);

                mainHandlerCallBacks.add(updatePasswordRunnable);
                handler.postDelayed(updatePasswordRunnable, DELAY);
            }
        };

        mainHandlerCallBacks.add(uuidRunnable);
        handler.post(uuidRunnable);

    }

    @Override
    protected void postSuccess() {
        postEvent(new OnUninstallSuccessEvent(uninstalled));
    }

}
