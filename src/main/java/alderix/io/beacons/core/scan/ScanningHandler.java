/*
 * Merges beacon sightings from two scanner sources into one set and reports that set to a single
 * listener as model beacons. The event callbacks, refresh and flush post their work to one
 * background handler thread, so that work runs in order there. Discovery events only feed packets
 * to estimoteConnectivityPacketMatcher. A ranging event or refresh reports the filtered set and
 * then clears both the set and the matcher.
 */
package alderix.io.beacons.core.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import io.alderix.ble.model.Beacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.providers.custom.CustomScanService;
import alderix.io.beacons.providers.estimote.EstimoteScannerService;

public class ScanningHandler implements CustomScanService.Listener, EstimoteScannerService.Listener {

	private final static String TAG = ScanningHandler.class.getSimpleName();

	interface Listener {
		void didRangeBeacons(Collection<alderix.io.beacons.model.Beacon> beacons);
	}

	/**
	 * HashSet, so equal ProviderBeacons collapse to one entry; each endCycle empties it, but flush
	 * does not.
	 */
	private Collection<ProviderBeacon> currentBeaconList = new HashSet<>();
	private Handler handler;
	private EstimoteConnectivityPacketMatcher estimoteConnectivityPacketMatcher;
	private Listener listener;
	
	public ScanningHandler(Collection<BeaconServicesProvider> servicesProvider) {
		this.handler = createScanningHandler();
        this.estimoteConnectivityPacketMatcher = new EstimoteConnectivityPacketMatcher(servicesProvider);
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Posting moves processing off the event bus thread and puts it in order with the other posted
	 * work.
	 */
	@Override
	@Subscribe
	public void didRangeBeacons(final CustomScanService.OnCustomScanBeaconsRangeEvent event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				processBeacons(event.getData());
			}
		});
	}
	
	@Override
	@Subscribe
	public void didDiscoverBeacons(final EstimoteScannerService.OnEstimoteScannerDiscoveredBeacons event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				estimoteConnectivityPacketMatcher.add(event.getData());
			}
		});
	}

	/**
	 * removeAll before addAll matters because HashSet.addAll keeps an existing equal element, so
	 * without the removal the older entry would win. For example, if flush left beacon A in the
	 * set and the new batch holds a newer A, the removal makes the newer A the one reported.
	 * Calling this method directly runs it on the caller's thread, not the handler thread.
	 */
	public void processBeacons(Collection<Beacon> nativeBeacons) {
		Collection<ProviderBeacon> newBeacons = convertAltBeaconsToProviderBeacons(nativeBeacons);
        Log.d(TAG, "New" + newBeacons.toString());
		estimoteConnectivityPacketMatcher.populateConfigurableDevice(currentBeaconList, newBeacons);
        currentBeaconList.removeAll(newBeacons);
		currentBeaconList.addAll(newBeacons);
		endCycle();
	}

	private void endCycle() {
		flushBeacons(currentBeaconList);
		resetCycle();
	}
	
	/**
	 * Filtering and conversion build new sets, so the working set is not changed here. With no
	 * listener the beacons are dropped, and endCycle still clears them.
	 */
	private void flushBeacons(Collection<ProviderBeacon> beaconsToFlush) {
		beaconsToFlush = removeInvalid(beaconsToFlush);
		Collection<alderix.io.beacons.model.Beacon> flushedBeacons = convertProviderBeaconsToDKBeacons(new HashSet<>(beaconsToFlush));
		Log.d(TAG, "Flushing beacons: " + flushedBeacons);
		if (listener != null) {
			listener.didRangeBeacons(flushedBeacons);
		}
	}

	private void resetCycle() {
		currentBeaconList.clear();
		estimoteConnectivityPacketMatcher.reset();
	}

	public void refresh() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				endCycle();
			}
		});
	}
	
	/**
	 * Adds or replaces one beacon and reports the whole set without resetting it, so the beacon
	 * stays until the next endCycle.
	 */
	public void flush(final alderix.io.beacons.model.Beacon beacon) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Collection<alderix.io.beacons.model.Beacon> beaconCollection = new ArrayList<alderix.io.beacons.model.Beacon>() {{
					add(beacon);
				}};
				Collection<ProviderBeacon> beaconsToFlush = convertDKBeaconsToProviderBeacons(beaconCollection);
				currentBeaconList.removeAll(beaconsToFlush);
				currentBeaconList.addAll(beaconsToFlush);
				flushBeacons(currentBeaconList);
			}
		});
	}

	private Collection<ProviderBeacon> convertAltBeaconsToProviderBeacons(Collection<Beacon> nativeBeacons) {
		HashSet<ProviderBeacon> providerBeacons = new HashSet<>();

		for (Beacon b : nativeBeacons) {
			providerBeacons.add(new ProviderBeacon(b));
		}

		return providerBeacons;
	}

	private Collection<ProviderBeacon> convertDKBeaconsToProviderBeacons(Collection<alderix.io.beacons.model.Beacon> nativeBeacons) {
		HashSet<ProviderBeacon> providerBeacons = new HashSet<>();

		for (alderix.io.beacons.model.Beacon b : nativeBeacons) {
			providerBeacons.add(new ProviderBeacon(b));
		}

		return providerBeacons;
	}

	private Collection<alderix.io.beacons.model.Beacon> convertProviderBeaconsToDKBeacons(Collection<ProviderBeacon> providerBeacons) {
		HashSet<alderix.io.beacons.model.Beacon> beacons = new HashSet<>();

		for (ProviderBeacon b : providerBeacons) {
			beacons.add(b.getBeacon());
		}

		return beacons;
	}
	
	/**
	 * Drops a beacon only when isPotentialEstimote is true and isEstimoteValid is false; every
	 * other beacon passes.
	 */
	private Collection<ProviderBeacon> removeInvalid(Collection<ProviderBeacon> list) {
		
		HashSet<ProviderBeacon> beacons = new HashSet<>();
		
		for(ProviderBeacon b : list) {
			if(	estimoteConnectivityPacketMatcher.isPotentialEstimote(b) && 
				!estimoteConnectivityPacketMatcher.isEstimoteValid(b) ) {
				continue;
			}
			beacons.add(b);
		}
		
		return beacons;
	}
	
	/**
	 * getLooper waits until the started thread has created its looper, so start must be called
	 * first.
	 */
	private static Handler createScanningHandler() {
		HandlerThread thread = new HandlerThread("io.alderix.deployment.kit.scanning.handlerthread");
		thread.start();
		Looper looper = thread.getLooper();
		return new Handler(looper);
	}
}
