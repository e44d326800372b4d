/*
 * Declares the contract for updating a beacon's firmware. execute takes no input. A registered
 * Listener receives the connection events, progress events that carry a value and a text, and then
 * either a success event with no data or a failure event carrying an Error.
 */
package alderix.io.beacons.core.services;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.shared.events.HasContext;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;

public interface BeaconUpdateFirmwareService extends BeaconService<BeaconUpdateFirmwareService.Listener>, HasContext, HasSingleExecute<Void> {
	/**
	 * No-op implementation: it never reports progress or an outcome, and isExecuting is always
	 * false.
	 */
	BeaconUpdateFirmwareService NULL_POINTER = new BeaconUpdateFirmwareService() {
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

	/**
	 * Called to inform the program of the state of the firmware update
	 */
	interface Listener extends BeaconService.Listener {
		void onUpdateFirmwareProgess(OnUpdateFirmwareProgressEvent event);
		void didUpdateFirmware(OnUpdateFirmwareSuccessEvent event);
		void didFailToUpdateFirmware(OnUpdateFirmwareFailureEvent event);
	}

	/**
	 * Stores the progress value and text unchanged; no range is enforced on the float.
	 */
	class OnUpdateFirmwareProgressData {
		private float progress;
		private String text;

		public OnUpdateFirmwareProgressData(float progress, String text) {
			this.progress = progress;
			this.text = text;
		}

		public float getProgress() {
			return progress;
		}

		public String getText() {
			return text;
		}
	}
	
	class OnUpdateFirmwareProgressEvent extends OnDataEvent<OnUpdateFirmwareProgressData>{
		public OnUpdateFirmwareProgressEvent(OnUpdateFirmwareProgressData d) {
			super(d);
		}
	}
	
	/**
	 * The data is always null, since null is the only value of type Void.
	 */
	class OnUpdateFirmwareSuccessEvent extends OnDataEvent<Void>{
		public OnUpdateFirmwareSuccessEvent(Void d) {
			super(d);
		}
	}
	class OnUpdateFirmwareFailureEvent extends OnErrorEvent {
		public OnUpdateFirmwareFailureEvent(alderix.io.shared.errors.Error d) {
			super(d);
		}
	}
}
