package alderix.io.deploymenttool.core.errorhandling;

import alderix.io.shared.events.data.OnErrorEvent;

/**
 * Shows errors to the user.
 */
public interface ErrorHandler {

    void showToastError(String message);

    /**
     * Shows the message the ErrorResolver gives for the event's error.
     */
    void showToastError(OnErrorEvent event);
}
