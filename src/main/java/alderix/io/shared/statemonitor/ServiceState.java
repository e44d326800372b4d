/*
 * Sets the common contract for a device service. A service reports whether it is available,
 * permitted and enabled, and lists the permissions it requires. It also tries to make itself
 * available and reports the outcome through one of three callback methods.
 */
package alderix.io.shared.statemonitor;

import java.util.Collection;

import alderix.io.shared.events.HasContext;
import alderix.io.shared.events.HasEvents;

public interface ServiceState<T> extends HasEvents<T>, HasContext {
    boolean isAvailable();

    boolean isPermissionGranted();

    boolean isEnabled();

    void makeAvailable(MakeAvailableCallback callback);

    interface MakeAvailableCallback {
        void madeAvailable();
        void requirePermissions(String[] permissions);
        void userDenied();
    }

    Collection<String> requiredPermissions();
}
