/*
 * Declares a scanner that can be started, stopped, refreshed, or asked to flush one beacon. It
 * reports either a start failure carrying an Error or discovered beacons as a ScanResult.
 */
package alderix.io.beacons.core.services;

import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.ScanResult;
import alderix.io.shared.events.HasContext;
import alderix.io.shared.events.HasEvents;
import alderix.io.shared.events.HasStartStop;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;

/**
 * The listener type is a free type parameter, so this interface does not require it to be
 * ScanServiceListener.
 */
public interface ScanService<EventListener> extends HasEvents<EventListener>, HasContext, HasStartStop<Void> {

	void refresh();
	void flush(Beacon beacon);

	interface ScanServiceListener {

		void didFailToStartScan(OnStartScanFailureEvent event);
		void didDiscoverBeacons(OnScanBeaconsDiscoveredEvent event);
	}

	class OnStartScanFailureEvent extends OnErrorEvent{
		public OnStartScanFailureEvent(alderix.io.shared.errors.Error d) {
			super(d);
		}
	}

	class OnScanBeaconsDiscoveredEvent extends OnDataEvent<ScanResult>{
		public OnScanBeaconsDiscoveredEvent(ScanResult d) {
			super(d);
		}
	}
}
