/*
 * Turns a request's Error or typed response into that request's failure or success event.
 */
package alderix.io.api.request.events;

import alderix.io.shared.errors.Error;

public interface ResponseEventFactory<Rs> {
    OnRequestFailureEvent getFailureEvent(Error error);
    OnDataRequestEvent<Rs> getSuccessEvent(Rs response);
}
