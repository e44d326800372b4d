/*
 * Puts the Bluetooth adapter's enabled check and enable call behind an interface.
 */
package alderix.io.shared.statemonitor;

public interface BluetoothAdapterProxy {
    boolean isEnabled();

    void enable();
}
