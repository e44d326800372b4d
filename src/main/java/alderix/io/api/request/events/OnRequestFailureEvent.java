/*
 * Base failure event for API requests; it only forwards the Error to OnErrorEvent.
 */
package alderix.io.api.request.events;

import alderix.io.shared.errors.Error;
import alderix.io.shared.events.data.OnErrorEvent;

public class OnRequestFailureEvent extends OnErrorEvent {
    public OnRequestFailureEvent(Error error) {
        super(error);
    }
}
