/*
 * Tracks whether bluetooth is usable, meaning both bluetooth permissions are granted and the
 * adapter reports enabled. It posts an OnBluetoothStateChangeEvent on the event bus when that
 * changes. onBind caches the current availability and registers a receiver for adapter state
 * broadcasts. Each broadcast recomputes availability and posts only when it differs from the
 * cache, and onUnBind refreshes the cache and unregisters. makeAvailable steps through
 * permissions, then enabling, then reporting success.
 */
package alderix.io.shared.statemonitor.Impl;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.base.BaseHasContext;
import alderix.io.shared.statemonitor.BluetoothAdapterProxy;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.ServiceState;

public class DefaultBluetoothState extends BaseHasContext<BluetoothState.BluetoothStateChangeListener> implements BluetoothState {
	private BluetoothAdapterProxy bluetoothAdapter;
	/**
	 * Last availability seen; while it is null, the next broadcast posts whatever it computes.
	 */
	private Boolean state;
	private BroadcastReceiver receiver;

	public DefaultBluetoothState(EventBus eventBus, BluetoothAdapterProxy bluetoothAdapter) {
		super(eventBus);
		this.bluetoothAdapter = bluetoothAdapter;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Boolean currentState = isAvailable();
				// A broadcast that leaves availability unchanged, such as an intermediate adapter
				// transition, posts nothing.
				if (state == null || !state.equals(currentState)) {
					state = currentState;
					postState(state);
				}
			}
		};
	}

	/**
	 * Also writes the cache, so the cached value always matches the last posted event.
	 */
	private void postState(boolean isAvailable) {
		state = isAvailable;
		getEventBus().post(new OnBluetoothStateChangeEvent(state));
	}

	@Override
	public boolean isAvailable() {
		return isPermissionGranted() && isEnabled();
	}

	@Override
	public void makeAvailable(ServiceState.MakeAvailableCallback callback) {
		// Permissions are checked first because isAvailable stays false without them, so enabling
		// the adapter alone would not help. With a null callback, missing permissions are not
		// requested at all.
		if (!isPermissionGranted()) {
			if (callback != null) {
				Collection<String> required = requiredPermissions();
				String[] permissionArray = new String[required.size()];
				int i = 0;
				for (String permission : required)
					permissionArray[i++] = permission;
				callback.requirePermissions(permissionArray);
			}
		} else if (!isAvailable()) {
			// Only asks the adapter to turn on and does not notify the callback. Success shows up
			// as a posted event once the state broadcast arrives, or as madeAvailable on a later
			// call.
			bluetoothAdapter.enable();
		} else if (callback != null) {
			callback.madeAvailable();
		}
	}

	@Override
	public Collection<String> requiredPermissions() {
		Collection<String> permissions = new ArrayList<>();
		permissions.add(Manifest.permission.BLUETOOTH);
		permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
		return permissions;
	}

	@Override
	public boolean isPermissionGranted() {
		for (String permission : requiredPermissions()) {
			if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEnabled() {
		return bluetoothAdapter.isEnabled();
	}

	@Override
	protected void onBind(Context context) {
		state = isAvailable();
		// Availability is cached before registering, so a broadcast matching the current state
		// produces no event.
		getContext().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	@Override
	protected void onUnBind(Context context) {
		state = isAvailable();
		getContext().unregisterReceiver(receiver);
	}
}
