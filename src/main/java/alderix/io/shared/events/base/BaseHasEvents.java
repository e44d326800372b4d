package alderix.io.shared.events.base;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasEvents;

public class BaseHasEvents<EventListener> implements HasEvents<EventListener> {

    private EventBus eventBus;

    public BaseHasEvents(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void registerForEvents(EventListener object) {
        // greenrobot EventBus throws if the object has no @Subscribe methods or is already
        // registered.
        eventBus.register(object);
    }

    @Override
    public void unregisterForEvents(EventListener object) {
        eventBus.unregister(object);
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }
}
