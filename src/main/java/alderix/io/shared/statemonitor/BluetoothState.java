/*
 * Specializes ServiceState for Bluetooth. Listeners receive a change event wrapping a Boolean, and
 * Errors holds a string error code for when Bluetooth is unavailable.
 */
package alderix.io.shared.statemonitor;

import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.errors.StringErrorCode;
import alderix.io.shared.events.data.OnDataEvent;

public interface BluetoothState extends ServiceState<BluetoothState.BluetoothStateChangeListener> {

    interface BluetoothStateChangeListener {
        void onDidChangeState(OnBluetoothStateChangeEvent event);
    }

    class OnBluetoothStateChangeEvent extends OnDataEvent<Boolean> {
        public OnBluetoothStateChangeEvent(Boolean data) {
            super(data);
        }
    }

    class Errors {
        public static ErrorCode BLUETOOTH_UNAVAILABLE = new StringErrorCode("BLUETOOTH_UNAVAILABLE");
    }

}
