/*
 * Marks data events that come from API requests, adding nothing to OnDataEvent.
 */
package alderix.io.api.request.events;

import alderix.io.shared.events.data.OnDataEvent;

public class OnDataRequestEvent<T> extends OnDataEvent<T> {
    public OnDataRequestEvent(T data) {
        super(data);
    }
}
