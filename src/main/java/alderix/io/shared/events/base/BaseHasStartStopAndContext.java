/*
 * Combines the start/stop lifecycle with a context binding. The two are tracked by separate flags,
 * so start may run before or after bind. bind calls onBind only when unbound, and unbind calls
 * onUnBind only when bound.
 */
package alderix.io.shared.events.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasContext;

public abstract class BaseHasStartStopAndContext<EventListener, Data> extends BaseHasStartStop<EventListener, Data> implements HasContext {

    private Context context;
    private boolean hasBinded;

    public BaseHasStartStopAndContext(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void bind(Context context) {

        if(!hasBinded) {
            this.context = context;
            hasBinded = true;
            onBind(context);
        }
    }

    @Override
    public void unbind(Context context) {

        if(hasBinded) {
            hasBinded = false;
            onUnBind(context);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected abstract void onBind(Context context);

    protected abstract void onUnBind(Context context);
}
