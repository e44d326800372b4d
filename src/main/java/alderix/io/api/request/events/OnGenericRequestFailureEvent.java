/*
 * Wraps another request failure so it can be handled as a generic one while keeping the original
 * event reachable.
 */
package alderix.io.api.request.events;

public class OnGenericRequestFailureEvent extends OnRequestFailureEvent {
    private OnRequestFailureEvent originalEvent;

    public OnGenericRequestFailureEvent(OnRequestFailureEvent originalEvent) {
        super(originalEvent.getData());
        this.originalEvent = originalEvent;
    }

    public OnRequestFailureEvent getOriginalEvent() {
        return originalEvent;
    }
}
