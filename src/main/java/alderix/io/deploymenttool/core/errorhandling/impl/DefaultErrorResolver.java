/*
 * Maps an Error to user text in three tiers: a resource string found in a static table by the
 * value of the error's code, else the error's own message, else error_unknown. The table is filled
 * once, when the class loads, and is shared by all instances. The application is used only to read
 * the strings.
 */
package alderix.io.deploymenttool.core.errorhandling.impl;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.shared.errors.Error;

/**
 * The message for a known code, else the error's own message (the server's, for a failed
 * request), else a generic one. Codes are looked up by value.
 */
public class DefaultErrorResolver implements ErrorResolver {

    /**
     * Keyed by the code's string value, so any ErrorCode object with an equal value finds the same
     * entry. Several codes share one message.
     */
    private static final Map<String, Integer> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("UNKNOW_ERROR_CODE", R.string.error_server_unreachable);
        MESSAGES.put(ErrorUtils.BLUETOOTH_UNAVAILABLE.getValue(), R.string.error_deploy_activity_bluetooth_denied_enable);
        MESSAGES.put(ErrorUtils.BEACON_BLUETOOTH_UNAVAILABLE_ERROR_CODE.getValue(), R.string.error_deploy_activity_bluetooth_denied_enable);
        MESSAGES.put(ErrorUtils.LOCATION_UNAVAILABLE.getValue(), R.string.error_deploy_activity_location_denied_enable);
        MESSAGES.put(ErrorUtils.BEACON_LOCATION_UNAVAILABLE_ERROR_CODE.getValue(), R.string.error_deploy_activity_location_denied_enable);
        MESSAGES.put(CurrentLocationManager.ErrorCodes.LOCATION_MANAGER_NOT_AVAILABLE.getValue(), R.string.error_deploy_activity_location_denied_enable);
        MESSAGES.put(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE.getValue(), R.string.error_beacon_lost);
        MESSAGES.put(ErrorUtils.BEACON_ACTION_LOST_CONFIGURABLE_CODE.getValue(), R.string.error_beacon_lost);
        MESSAGES.put(ErrorUtils.BEACON_ACTION_FAILED_ERROR_CODE.getValue(), R.string.error_beacon_action_failed);
    }

    private MainApplication application;

    public DefaultErrorResolver(MainApplication application) {
        this.application = application;
    }

    @Override
    public String resolve(Error error) {
        // A null code skips the table. Example: a code whose value is the Bluetooth-unavailable
        // one gives the Bluetooth message even when the error also carries text. An unlisted code
        // with the message "Timeout" returns "Timeout".
        Integer message = error.getErrorCode() != null ? MESSAGES.get(error.getErrorCode().getValue()) : null;
        if (message == null && !TextUtils.isEmpty(error.getErrorMessage())) {
            return error.getErrorMessage();
        }
        // Reached when a table entry matched, or when nothing matched and the error's message is
        // null or empty.
        return application.getString(message != null ? message : R.string.error_unknown);
    }
}
