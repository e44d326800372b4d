/*
 * Answers a firmware check without connecting to the beacon. onStartExecuting builds a Firmware
 * with all four fields null and requireUpdate false, queues its success event on the main looper
 * and calls done at once.
 */
package alderix.io.beacons.providers.minew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.model.Firmware;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.base.BaseHasSingleExecuteAndContext;

/**
 * Minew beacons are not updated by this app (MinewBeaconUpdateFirmwareService does nothing), so the
 * check reports a firmware that needs no update, and the action goes on.
 */
public class MinewBeaconGetFirmwareService extends BaseHasSingleExecuteAndContext<BeaconGetFirmwareService.Listener, Void> implements BeaconGetFirmwareService {

    public MinewBeaconGetFirmwareService(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onBind(Context context) {

    }

    @Override
    protected void onUnBind(Context context) {

    }

    @Override
    protected void onStartExecuting(Void params, BaseHasSingleExecute.DoneCallback doneCallback) {
        // Listeners can rely only on requireUpdate here; every other field of this Firmware is
        // null.
        final Firmware firmware = new Firmware(null, null, null, null);
        firmware.setRequireUpdate(false);
        // A fresh main-looper handler is created on each call. When this runs on the main thread,
        // the event arrives after done has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(new OnGetFirmwareSuccessEvent(firmware));
            }
        });
        doneCallback.done();
    }

    /**
     * There is nothing to stop: the work finishes inside onStartExecuting, and an event already
     * queued is not withdrawn.
     */
    @Override
    protected void onCancelExecuting() {

    }
}
