/*
 * Reports a firmware update as successful without contacting any device. Starting it posts a
 * success event with a null payload and finishes at once, and bind, unbind and cancel do nothing.
 */
package alderix.io.beacons.providers.minew;

import android.content.Context;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.BeaconUpdateFirmwareService;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.base.BaseHasSingleExecuteAndContext;
import alderix.io.shared.events.data.OnEvent;

public class MinewBeaconUpdateFirmwareService extends BaseHasSingleExecuteAndContext<BeaconUpdateFirmwareService.Listener, Void> implements BeaconUpdateFirmwareService {

    public MinewBeaconUpdateFirmwareService(EventBus eventBus) {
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
        postEvent(new OnUpdateFirmwareSuccessEvent(null));
        doneCallback.done();
    }

    @Override
    protected void onCancelExecuting() {

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. The event reaches the bus only later, after onStartExecuting has already
     * called done.
     */
    protected void postEvent(final OnEvent event){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(event);
            }
        });
    }
}
