/*
 * Declares the contract for uninstalling a beacon. execute takes no input. A registered Listener
 * receives the connection events from BeaconService.Listener, plus either the uninstalled Beacon
 * or an Error.
 */
package alderix.io.beacons.core.services;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.model.Beacon;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;

public interface BeaconUninstallService extends BeaconService<BeaconUninstallService.Listener>, HasSingleExecute<Void> {
	/**
	 * No-op implementation: nothing runs, no listener is ever called, getters return null and
	 * isExecuting is false.
	 */
	BeaconUninstallService NULL_POINTER = new BeaconUninstallService() {
		@Override public void bind(Context context) {}
		@Override public void unbind(Context context) {}
		@Override public Context getContext() {return null;}
		@Override public void registerForEvents(Listener object) {}
		@Override public void unregisterForEvents(Listener object) {}
		@Override public EventBus getEventBus() {return null;}
		@Override public Void getExecutingData() {return null;}
		@Override public void execute(Void data) {}
		@Override public void cancel() {}
		@Override public boolean isExecuting() {return false;}
	};

	interface Listener extends BeaconService.Listener {
		void didUninstallBeacon(OnUninstallSuccessEvent event);
		void didFailToUninstallBeacon(OnUninstallFailureEvent event);
	}
	
	/**
	 * Carries the Beacon that the uninstall applied to.
	 */
	class OnUninstallSuccessEvent extends OnDataEvent<Beacon>{
		public OnUninstallSuccessEvent(Beacon d) {
			super(d);
		}
	}

	class OnUninstallFailureEvent extends OnErrorEvent {
		public OnUninstallFailureEvent(alderix.io.shared.errors.Error d) {
			super(d);
		}
	}
}
