/*
 * Contract for components that register and unregister listeners on a shared greenrobot EventBus.
 */
package alderix.io.shared.events;

import org.greenrobot.eventbus.EventBus;

public interface HasEvents<EventListener> {
    void registerForEvents(EventListener listener);
    void unregisterForEvents(EventListener listener);
    EventBus getEventBus();
}
