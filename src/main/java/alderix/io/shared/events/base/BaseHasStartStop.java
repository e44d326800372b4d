/*
 * Start/stop lifecycle where the subclass hooks decide success: start stores the data and calls
 * onStart only when not yet started, and stop calls onStop only when started.
 */
package alderix.io.shared.events.base;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasStartStop;

public abstract class BaseHasStartStop<EventListener, Data> extends BaseHasEvents<EventListener> implements HasStartStop<Data> {

    private Data data;
    private boolean hasStarted;

    public BaseHasStartStop(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public boolean start(Data data) {

        // A second start returns true without calling onStart or replacing the data.
        if(hasStarted) {
            return hasStarted;
        } else {
            // Data is stored before onStart, so it remains even when onStart returns false.
            this.data = data;
            if(!onStart(data)) {
                return false;
            } else {
                return hasStarted =  true;
            }
        }
    }

    @Override
    public boolean stop() {
        boolean result = false;
        // Short-circuit evaluation means onStop is never called when not started; if onStop
        // returns false, the service stays started.
        if(hasStarted && onStop()) {
            hasStarted = false;
            result = true;
        }
        return  result;
    }

    @Override
    public Data getData() {
        return data;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    protected abstract boolean onStart(Data data);

    protected abstract boolean onStop();
}
