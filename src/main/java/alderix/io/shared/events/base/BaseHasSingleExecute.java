/*
 * Runs at most one job at a time: execute records the data, marks the run active and hands the
 * subclass a DoneCallback, while calls made during a run are dropped. The subclass must call done
 * when finished, or isExecuting stays true and later executes do nothing. cancel clears the flag
 * itself and then calls onCancelExecuting.
 */
package alderix.io.shared.events.base;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasSingleExecute;

public abstract class BaseHasSingleExecute<EventListener, Data> extends BaseHasEvents<EventListener> implements HasSingleExecute<Data> {

    protected interface DoneCallback {
        void done();
    }
    private Data data;
    private boolean isExecuting;

    public BaseHasSingleExecute(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void execute(Data data) {

        if(!isExecuting) {
            // The data stays readable through getExecutingData after the run ends.
            this.data = data;
            isExecuting = true;

            DoneCallback doneCallBack = new DoneCallback() {

                @Override
                public void done() {
                    BaseHasSingleExecute.this.isExecuting = false;
                }
            };
            onStartExecuting(data, doneCallBack);
        }
    }

    @Override
    public Data getExecutingData() {
        return data;
    }

    @Override
    public boolean isExecuting() {
        return isExecuting;
    }

    @Override
    public void cancel() {
        isExecuting = false;
        onCancelExecuting();
    }

    protected abstract void onStartExecuting(Data data, DoneCallback callback);

    protected abstract void onCancelExecuting();
}
