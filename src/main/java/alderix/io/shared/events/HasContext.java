/*
 * Contract for objects attached to and detached from an Android Context.
 */
package alderix.io.shared.events;

import android.content.Context;

public interface HasContext {
    void bind(Context context);
    void unbind(Context context);
    Context getContext();
}
