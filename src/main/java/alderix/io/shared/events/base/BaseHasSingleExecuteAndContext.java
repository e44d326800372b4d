/*
 * Adds a bind/unbind context lifecycle to the single-run executor. Binding is tracked apart from
 * execution state, so a bound instance can run many jobs. bind takes effect only when unbound and
 * unbind only when bound, and onUnBind still sees the context before it is cleared.
 */
package alderix.io.shared.events.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasContext;

public abstract class BaseHasSingleExecuteAndContext<EventListener, Data> extends BaseHasSingleExecute<EventListener, Data> implements HasContext {

    private Context context;
    private boolean hasBinded;

    public BaseHasSingleExecuteAndContext(EventBus eventBus) {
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
            this.context = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected abstract void onBind(Context context);

    protected abstract void onUnBind(Context context);
}
