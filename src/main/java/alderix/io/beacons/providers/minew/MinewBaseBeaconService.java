/*
 * Drives one Minew beacon action along a fixed path. onStartExecuting checks location first and
 * Bluetooth second, and posts a connection-failure event if either is off. Otherwise it opens a
 * connection; on success it posts OnConnectedEvent and then runs the subclass's onConnect. The
 * callback passed to onConnect completes in a set order: reset, then postSuccess, then the base's
 * doneCallback. The base and its subclass share handler, mainHandlerCallBacks and the YlwlManager
 * connection. reset is the single place that drops pending steps and disconnects, reached both on
 * completion and on cancel. Every event this class sends goes to the bus from a runnable queued on
 * the main looper.
 */
package alderix.io.beacons.providers.minew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yunliwuli.beacon.kit.data.CharacteristicInfo;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.base.BaseHasSingleExecuteAndContext;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

/**
 * Runs one action on a connected Minew beacon, as EstimoteBaseBeaconService does for Estimote: it
 * checks location and Bluetooth, connects to the beacon's MAC address and hands its characteristics
 * to onConnect. Subclasses schedule their steps on handler, listed in mainHandlerCallBacks so a
 * cancel can drop them; when they call done, the beacon is disconnected and postSuccess runs.
 */
public abstract class MinewBaseBeaconService<EventListener extends BeaconService.Listener, Data>
        extends BaseHasSingleExecuteAndContext<EventListener, Data>
        implements BeaconService<EventListener> {

    protected Beacon beacon;
    /**
     * Bound to the main looper, so subclass steps and queued events run on the main thread.
     * removeCallbacks in reset only finds runnables that were posted through this same handler.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Subclasses must add every step they post to this list. A step left out survives reset and
     * would still run after a cancel or after completion.
     */
    protected List<Runnable> mainHandlerCallBacks = new ArrayList<>();
    private MinewManager manager;
    private BluetoothState bluetoothState;
    private LocationState locationState;

    public MinewBaseBeaconService(EventBus eventBus, Beacon beacon, MinewManager manager,
                                  BluetoothState bluetoothState, LocationState locationState) {
        super(eventBus);
        this.beacon = beacon;
        this.manager = manager;
        this.bluetoothState = bluetoothState;
        this.locationState = locationState;
    }

    /**
     * onStartExecuting reads isAvailable from both monitors, so they are bound here with the
     * context and released again in onUnBind.
     */
    @Override
    protected void onBind(Context context) {
        bluetoothState.bind(context);
        locationState.bind(context);
    }

    @Override
    protected void onUnBind(Context context) {
        bluetoothState.unbind(context);
        locationState.unbind(context);
    }

    /**
     * Location is checked before Bluetooth, so with both off the failure carries
     * BEACON_LOCATION_UNAVAILABLE_ERROR_CODE. Either failure returns without attempting a
     * connection.
     */
    @Override
    protected void onStartExecuting(final Data data, final BaseHasSingleExecute.DoneCallback doneCallback) {
        if (!locationState.isAvailable()) {
            fail(ErrorUtils.BEACON_LOCATION_UNAVAILABLE_ERROR_CODE, doneCallback);
        } else if (!bluetoothState.isAvailable()) {
            fail(ErrorUtils.BEACON_BLUETOOTH_UNAVAILABLE_ERROR_CODE, doneCallback);
        } else {
            manager.getYlwlManager().connect(beacon.getMacAddress(), new YlwlManager.ConnectionCallback() {
                @Override
                public void onConnected(ArrayList<CharacteristicInfo> characteristics) {
                    postEvent(new OnConnectedEvent());
                    // The wrapper drops pending steps and disconnects before asking for the
                    // success event, and only then releases the base through doneCallback.
                    onConnect(data, manager.generateCharactersticManager(characteristics), new BaseHasSingleExecute.DoneCallback() {
                        @Override
                        public void done() {
                            reset();
                            postSuccess();
                            doneCallback.done();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    // A failed connection reports BEACON_DISCONNECTED_ERROR_CODE through fail and
                    // does not call reset.
                    fail(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE, doneCallback);
                }
            });
        }
    }

    /**
     * Implementations must call done when their steps end. Until they do, the connection stays
     * open and the base's doneCallback is not called; cancel only disconnects.
     */
    protected abstract void onConnect(Data params, MinewManager.MinewCharactersticManager manager,
                                      BaseHasSingleExecute.DoneCallback done);

    /**
     * Posts the subclass's success event once its steps are done.
     */
    protected abstract void postSuccess();

    /**
     * Cancelling drops queued steps and disconnects, but posts no event and does not call the
     * doneCallback.
     */
    @Override
    protected void onCancelExecuting() {
        reset();
    }

    /**
     * removeCallbacks only stops steps that are still waiting; a step already running is
     * unaffected. Clearing the list lets the next execution start empty. disconnect is issued even
     * when cancel comes before any connection exists.
     */
    private void reset() {
        for (Runnable step : mainHandlerCallBacks) {
            handler.removeCallbacks(step);
        }
        mainHandlerCallBacks.clear();
        manager.getYlwlManager().disconnect();
    }

    /**
     * doneCallback.done runs first and the failure event is only queued, so a listener sees the
     * failure after the base has already been released.
     */
    private void fail(ErrorCode errorCode, BaseHasSingleExecute.DoneCallback doneCallback) {
        doneCallback.done();
        postEvent(new OnConnectionFailure(ErrorUtils.getServiceError(this, errorCode, null)));
    }

    /**
     * These runnables are not added to mainHandlerCallBacks, so an event already queued is still
     * delivered after reset.
     */
    protected void postEvent(final OnEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(event);
            }
        });
    }
}
