/*
 * Shows error messages as long toasts on the application context. An event is first turned into
 * text by the ErrorResolver, then takes the same path as a plain message.
 */
package alderix.io.deploymenttool.core.errorhandling.impl;

import android.text.TextUtils;
import android.widget.Toast;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.shared.events.data.OnErrorEvent;

/**
 * Shows each error as a long toast; an empty message gives the generic one.
 */
public class DefaultErrorHandler implements ErrorHandler {

    private MainApplication application;
    private ErrorResolver errorResolver;

    public DefaultErrorHandler(MainApplication application, ErrorResolver errorResolver) {
        this.application = application;
        this.errorResolver = errorResolver;
    }

    @Override
    public void showToastError(String message) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives the
        // error_unknown string.
        if (TextUtils.isEmpty(message)) {
            message = application.getString(R.string.error_unknown);
        }
        Toast.makeText(application, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToastError(OnErrorEvent event) {
        // The resolver works on the event's Error, and its result still passes through the empty
        // check above.
        showToastError(errorResolver.resolve(event.getData()));
    }
}
