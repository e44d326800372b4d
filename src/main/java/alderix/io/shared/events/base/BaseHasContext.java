/*
 * Event-bus component with one bind/unbind cycle at a time: bind stores the context and calls
 * onBind only when not already bound, and unbind calls onUnBind and then clears the context.
 * Repeated calls in the same state are ignored, so a second bind with another context has no
 * effect.
 */
package alderix.io.shared.events.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasContext;

public abstract class BaseHasContext<EventListener> extends BaseHasEvents<EventListener> implements HasContext {

    private Context context;
    private boolean hasBinded;

    public BaseHasContext(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void bind(Context context) {

        if(!hasBinded) {
            this.context = context;
            this.hasBinded = true;
            onBind(context);
        }
    }

    @Override
    public void unbind(Context context) {

        if(hasBinded) {
            this.hasBinded = false;
            // onUnBind runs before the context is cleared, so subclasses can still read getContext
            // there.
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
