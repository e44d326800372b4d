/*
 * Runs the vendor scan services plus a custom-beacon scan service as one scan, and reports
 * discovered beacons and start failures as events on the main thread. Binding binds the Bluetooth
 * and location monitors and then each sub-service. Starting checks location, then Bluetooth, and
 * only then registers the shared ScanningHandler with each sub-service and starts it. The handler,
 * built over the same providers, receives sub-service events and calls didRangeBeacons on this
 * object while it is the handler's listener; stopping clears that listener and unregisters and
 * stops every sub-service.
 */
package alderix.io.beacons.core.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.ScanResult;
import alderix.io.beacons.providers.custom.CustomScanService;
import alderix.io.shared.events.base.BaseHasStartStopAndContext;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public class DefaultScanService extends BaseHasStartStopAndContext<ScanService.ScanServiceListener, Void> implements ScanService<ScanService.ScanServiceListener>, ScanningHandler.Listener {
    /**
     * Bound to the main looper, so every event this service posts is delivered on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ScanningHandler scanningHandler;
    private Collection<ScanService> scanServices;
    private BluetoothState bluetoothState;
    private LocationState locationState;

    public DefaultScanService(EventBus eventBus, Collection<BeaconServicesProvider> servicesProvider, BluetoothState bluetoothState, LocationState locationState) {
        super(eventBus);
        scanningHandler = new ScanningHandler(servicesProvider);
        scanServices = new ArrayList<>();
        //NOTE: custom beacon check
        scanServices.add(new CustomScanService(EventBus.builder().build()));
        // Providers whose getScanService returns null contribute no sub-service.
        for (BeaconServicesProvider provider : servicesProvider) {
            ScanService scanService = provider.getScanService();
            if (provider.getScanService() != null) {
                scanServices.add(scanService);
            }
        }
        this.bluetoothState = bluetoothState;
        this.locationState = locationState;
    }
    
    @Override
    protected void onBind(Context context) {
        bluetoothState.bind(context);
        locationState.bind(context);
        for(ScanService scanService : scanServices) {
            scanService.bind(context);
        }
    }

    @Override
    protected void onUnBind(Context context) {
        bluetoothState.unbind(context);
        locationState.unbind(context);
        for(ScanService scanService : scanServices) {
            scanService.unbind(context);
        }
    }
    
    @Override
    protected boolean onStart(Void aVoid) {
        boolean started = false;
        // Location is checked before Bluetooth, so when both are unavailable only the location
        // failure is posted; either failure makes onStart return false without starting any
        // sub-service.
        if (!locationState.isAvailable()) {
            postEvent(new OnStartScanFailureEvent(ErrorUtils.getServiceError(this, ErrorUtils.LOCATION_UNAVAILABLE, null)));
        } else if (!bluetoothState.isAvailable()) {
            postEvent(new OnStartScanFailureEvent(ErrorUtils.getServiceError(this, ErrorUtils.BLUETOOTH_UNAVAILABLE, null)));
        } else {
            // The listener is set before the sub-services start, and stopRanging clears it again.
            scanningHandler.setListener(this);
            for (ScanService scanService : scanServices) {
                scanService.registerForEvents(scanningHandler);
                scanService.start(aVoid);
                scanService.refresh();
            }
            started = true;
        }
        return started;
    }

    @Override
    protected boolean onStop() {
        stopRanging();
        return true;
    }

    private void postEvent(final OnEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DefaultScanService.this.getEventBus().post(event);
            }
        });
    }

    /**
     * Forwarded to the handler first, then to every sub-service.
     */
    @Override
    public void flush(Beacon beacon) {
        scanningHandler.flush(beacon);
        for (ScanService scanService : scanServices) {
            scanService.flush(beacon);
        }
    }

    private void stopRanging() {
        // Reverses onStart: the listener is cleared, then each sub-service is unregistered from
        // the handler and stopped.
        scanningHandler.setListener(null);
        for (ScanService scanService : scanServices) {
            scanService.unregisterForEvents(scanningHandler);
            scanService.stop();
        }
    }

    //Listener for scanning handler
    @Override
    public void didRangeBeacons(final Collection<Beacon> beacons) {
        // The runnable itself calls postEvent, which posts again, so the discovery event reaches
        // the bus two main-thread turns after this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postEvent(new OnScanBeaconsDiscoveredEvent(new ScanResult(beacons)));
            }
        });
    }

    @Override
    public void refresh() {
        scanningHandler.refresh();
        for (ScanService scanService : scanServices) {
            scanService.refresh();
        }
    }
}
