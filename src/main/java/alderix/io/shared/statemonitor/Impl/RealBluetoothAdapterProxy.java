/*
 * Passes isEnabled and enable straight through to the BluetoothAdapter given at construction.
 * Nothing checks that adapter here, so a null one fails only on the first call.
 */
package alderix.io.shared.statemonitor.Impl;

import android.bluetooth.BluetoothAdapter;

import alderix.io.shared.statemonitor.BluetoothAdapterProxy;

/**
 * Proxy over the device's Bluetooth adapter.
 */
public class RealBluetoothAdapterProxy implements BluetoothAdapterProxy {

	private BluetoothAdapter adapter;

	public RealBluetoothAdapterProxy(BluetoothAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean isEnabled() {
		return adapter.isEnabled();
	}

	@Override
	public void enable() {
		adapter.enable();
	}
}
