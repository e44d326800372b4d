/*
 * Declares the contract for reading a beacon's firmware. Callers register a Listener and call
 * execute once with no input, then get either a success event carrying the Firmware or a failure
 * event carrying an Error.
 */
package alderix.io.beacons.core.services;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.model.Firmware;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;

public interface BeaconGetFirmwareService extends BeaconService<BeaconGetFirmwareService.Listener>, HasSingleExecute<Void> {
	/**
	 * No-op implementation: every method does nothing, getters return null and isExecuting is
	 * false, so a registered listener is never called.
	 */
	BeaconGetFirmwareService NULL_POINTER = new BeaconGetFirmwareService() {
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
		/**
		 * Occurs when the firmware is succesfully retrieved
		 */
		void didGetFirmwareSuccess(OnGetFirmwareSuccessEvent event);

		/**
		 * Occurs when the firmware fails to be retrieved
		 */
		void didFailToGetFirmware(OnGetFirmwareFailureEvent event);
	}
	
	class OnGetFirmwareSuccessEvent extends OnDataEvent<Firmware>{
		public OnGetFirmwareSuccessEvent(Firmware d) {
			super(d);
		}
	}
	
	class OnGetFirmwareFailureEvent extends OnErrorEvent{
		public OnGetFirmwareFailureEvent(alderix.io.shared.errors.Error d) {
			super(d);
		}
	}
}
