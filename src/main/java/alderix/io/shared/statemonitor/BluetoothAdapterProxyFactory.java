/*
 * Picks a Bluetooth adapter proxy: a mock when the device has no default adapter, otherwise a real
 * proxy wrapping that adapter.
 */
package alderix.io.shared.statemonitor;

import android.bluetooth.BluetoothAdapter;

import alderix.io.shared.statemonitor.Impl.MockBluetoothAdapterProxy;
import alderix.io.shared.statemonitor.Impl.RealBluetoothAdapterProxy;

public class BluetoothAdapterProxyFactory {
    public static BluetoothAdapterProxy getBluetoothAdapterProxy() {
        if (!isBluetoothAvailable())
            return new MockBluetoothAdapterProxy();
        else
            return new RealBluetoothAdapterProxy(BluetoothAdapter.getDefaultAdapter());
    }

    public static boolean isBluetoothAvailable() {
        // On Android, getDefaultAdapter returns null when the device has no Bluetooth support.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
}
