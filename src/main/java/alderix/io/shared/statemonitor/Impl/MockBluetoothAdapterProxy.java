package alderix.io.shared.statemonitor.Impl;

import alderix.io.shared.statemonitor.BluetoothAdapterProxy;

/**
 * Stand-in adapter proxy that always reports bluetooth as enabled and ignores enable requests.
 */
public class MockBluetoothAdapterProxy implements BluetoothAdapterProxy {

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Nothing to do, since this proxy always reports itself enabled.
	 */
	@Override
	public void enable() {
	}
}
