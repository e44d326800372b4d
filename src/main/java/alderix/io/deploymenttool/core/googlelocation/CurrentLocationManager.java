/*
 * Declares a one-shot location lookup that reports through events. Callers bind a Context,
 * register a Listener and run execute(null). The result arrives either as a success event carrying
 * an Android Location or as an error event carrying an Error. The nested ErrorCodes class holds
 * the code an implementation uses when no location source can be used.
 */
package alderix.io.deploymenttool.core.googlelocation;

import android.location.Location;

import alderix.io.shared.errors.Error;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.errors.StringErrorCode;
import alderix.io.shared.events.HasContext;
import alderix.io.shared.events.HasEvents;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;

/**
 * Finds the device's current position once per execute(null); bind a Context first. The fix or
 * the failure is posted to the registered listeners.
 */
public interface CurrentLocationManager extends HasEvents<CurrentLocationManager.Listener>, HasContext, HasSingleExecute<Void> {

    interface Listener {
        void didGetCurrentLocation(OnCurrentLocationManagerFetchSuccess event);

        void didFailToGetCurrentLocation(OnCurrentLocationManagerFetchError event);
    }

    class OnCurrentLocationManagerFetchSuccess extends OnDataEvent<Location> {
        public OnCurrentLocationManagerFetchSuccess(Location location) {
            super(location);
        }
    }

    class OnCurrentLocationManagerFetchError extends OnErrorEvent {
        public OnCurrentLocationManagerFetchError(Error error) {
            super(error);
        }
    }

    class ErrorCodes {
        /**
         * DefaultErrorResolver looks up this code's value to show the location-denied message.
         */
        public static final ErrorCode LOCATION_MANAGER_NOT_AVAILABLE = new StringErrorCode("LOCATION_MANAGER_NOT_AVAILABLE");
    }
}
