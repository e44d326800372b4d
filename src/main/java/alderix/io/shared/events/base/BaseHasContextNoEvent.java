/*
 * Same bind/unbind guard as the event-bus variant but with no EventBus: bind takes effect only
 * when unbound and unbind only when bound, so a second bind with another context is ignored until
 * unbind.
 */
package alderix.io.shared.events.base;

import android.content.Context;

import alderix.io.shared.events.HasContext;

public abstract class BaseHasContextNoEvent implements HasContext {

    private Context context;
    private boolean hasBinded;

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
            // The context is still set while onUnBind runs.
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
