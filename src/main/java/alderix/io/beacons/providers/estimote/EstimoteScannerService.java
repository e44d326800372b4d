/*
 * Discovers nearby configurable Estimote devices and reports them on the event bus. onBind creates
 * the BeaconManager. onStart registers this object as the device listener and connects. When the
 * service is ready, discovery starts, and each batch of found devices is turned into
 * EstimoteBeacons by the shared data source. onStop stops discovery and disconnects. onBind must
 * run before onStart or onStop, since both use the manager it creates.
 */
package alderix.io.beacons.providers.estimote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.coresdk.service.BeaconManager;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;
import alderix.io.shared.events.base.BaseHasStartStopAndContext;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnEvent;

public class EstimoteScannerService extends
        BaseHasStartStopAndContext<EstimoteScannerService.Listener, Void> implements BeaconManager.ServiceReadyCallback,
        BeaconManager.ConfigurableDevicesListener, ScanService<EstimoteScannerService.Listener> {

    private static final String TAG = EstimoteScannerService.class.getSimpleName();

    private BeaconManager beaconManager;
    private Handler handler;
    private EstimoteBeaconsDataSource dataSource;

    public static class OnEstimoteScannerDiscoveredBeacons extends OnDataEvent<Collection<EstimoteBeacon>> {
        public OnEstimoteScannerDiscoveredBeacons(final Collection<EstimoteBeacon> beacons) {
            super(beacons);
        }
    }

    public interface Listener {
        void didDiscoverBeacons(final EstimoteScannerService.OnEstimoteScannerDiscoveredBeacons event);
    }

    public EstimoteScannerService(EventBus eventBus,
                                  EstimoteBeaconsDataSource dataSource) {
        super(eventBus);
        this.dataSource = dataSource;
        // Tied to the main looper, so both the device conversion and the bus posts run on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onBind(final Context context) {
        beaconManager = new BeaconManager(getContext());
    }

    @Override
    protected void onUnBind(final Context context) {
    }

    @Override
    protected boolean onStart(final Void args) {
        beaconManager.setConfigurableDevicesListener(this);
        // connect is asynchronous; discovery begins only in onServiceReady, once the manager
        // reports it is ready.
        beaconManager.connect(this);
        return true;
    }

    @Override
    protected boolean onStop() {
        stopRanging();
        return true;
    }

    @Override
    public void flush(Beacon beacon) {

    }

    private void stopRanging() {
        beaconManager.stopConfigurableDevicesDiscovery();
        beaconManager.disconnect();
    }

    @Override
    public void onServiceReady() {
        beaconManager.startConfigurableDevicesDiscovery();
    }

    @Override
    public void onConfigurableDevicesFound(final List<ConfigurableDevice> configurableDevices) {
        // Conversion through the data source runs on the main thread; postEvent then queues the
        // bus post once more, so the event arrives on a later pass of the main loop.
        handler.post(new Runnable() {
            public void run() {
                // Logs the raw batch size; the converted collection posted below comes from the
                // data source and may differ in size.
                Log.d(TAG, "Configurable Device around: " + configurableDevices.size());
                postEvent(new OnEstimoteScannerDiscoveredBeacons(dataSource.getEstimoteData(configurableDevices)));
            }
        });
    }

    private void postEvent(final OnEvent event) {
        handler.post(new Runnable() {
            public void run() {
                getEventBus().post(event);
            }
        });
    }

    @Override
    public void refresh() {
        // Only asks the data source to fetch; results reach listeners through the data source, not
        // through this scanner.
        dataSource.fetch();
    }
}
