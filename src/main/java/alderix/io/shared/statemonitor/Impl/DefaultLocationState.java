/*
 * Tracks whether location is usable, meaning both location permissions are granted and at least
 * one of the network or GPS providers is on. It posts an OnLocationStateChangeEvent on the event
 * bus when that changes. onBind caches availability and registers a receiver for provider-change
 * broadcasts, which recomputes availability and posts only on a difference. onUnBind dismisses any
 * open enable prompt, refreshes the cache and unregisters. makeAvailable requests permissions if
 * they are missing, otherwise prompts the user toward the system location settings, and otherwise
 * reports success.
 */
package alderix.io.shared.statemonitor.Impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.R;
import alderix.io.shared.events.base.BaseHasContext;
import alderix.io.shared.statemonitor.LocationState;
import alderix.io.shared.statemonitor.ServiceState;

public class DefaultLocationState extends BaseHasContext<LocationState.LocationStateListener> implements LocationState {
	private LocationManager locationManager;
	/**
	 * Last availability seen; while it is null, the next broadcast posts unconditionally.
	 */
	private Boolean state;
	private BroadcastReceiver receiver;
	/**
	 * The one enable prompt, kept so repeated makeAvailable calls do not stack several dialogs.
	 */
	private AlertDialog dialog;

	public DefaultLocationState(EventBus eventBus, LocationManager locationManager) {
		super(eventBus);
		this.locationManager = locationManager;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Boolean currentState = isAvailable();
				if (state == null || !state.equals(currentState)) {
					state = currentState;
					postState(state);
				}
			}
		};
	}

	private void postState(boolean isAvailable) {
		state = isAvailable;
		getEventBus().post(new OnLocationStateChangeEvent(state));
	}

	@Override
	public boolean isAvailable() {
		return isPermissionGranted() && isEnabled();
	}

	@Override
	public void makeAvailable(ServiceState.MakeAvailableCallback callback) {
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
			// If a prompt is already showing, this call does nothing and its callback never gets
			// an answer. A dismissed or never-built dialog is replaced by a new one.
			if (dialog == null || !dialog.isShowing()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.location_state_enable_alert_title);
				builder.setPositiveButton(R.string.location_state_enable_alert_enable, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Choosing enable only opens settings and does not call the callback. The
						// change comes back as a provider broadcast, which the receiver turns into
						// an event once availability flips.
						Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						getContext().startActivity(myIntent);
					}
				});
				builder.setNegativeButton(R.string.location_state_enable_alert_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Cancel is the only path here that reports userDenied.
						if (callback != null)
							callback.userDenied();
					}
				});
				dialog = builder.create();
				dialog.show();
			}
		} else if (callback != null) {
			callback.madeAvailable();
		}
	}

	@Override
	public Collection<String> requiredPermissions() {
		Collection<String> permissions = new ArrayList<>();
		permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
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
		// Either provider is enough: network off with GPS on returns true, and only both off
		// returns false.
		if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return false;
		}
		return true;
	}

	@Override
	protected void onBind(Context context) {
		state = isAvailable();
		// Registered on the context passed in, and onUnBind unregisters on its own parameter, so
		// both calls need the same context.
		context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
	}

	@Override
	protected void onUnBind(Context context) {
		// A prompt still showing is dismissed, so the next prompt after a rebind is built fresh.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		// Refreshing the cache here means a broadcast after a later rebind is compared against the
		// state at unbind time.
		state = isAvailable();
		context.unregisterReceiver(receiver);
	}
}
