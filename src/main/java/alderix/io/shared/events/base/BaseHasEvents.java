package alderix.io.shared.events.base;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasEvents;

public class BaseHasEvents<EventListener> implements HasEvents<EventListener> {

    private EventBus eventBus;

    public BaseHasEvents(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void registerForEvents(EventListener listener) {
        // greenrobot EventBus throws if the listener has no @Subscribe methods or is already
        // registered.
        eventBus.register(listener);
    }

    @Override
    public void unregisterForEvents(EventListener listener) {
        eventBus.unregister(listener);
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }
}
