/*
 * Adapts the io.alderix.ble scanner to the service lifecycle and the event bus. onBind builds the
 * scanner from a context, and onStart starts it and registers this object as its delegate. Each
 * batch the scanner reports is wrapped in OnCustomScanBeaconsRangeEvent and posted to the bus on
 * the main thread. onStop stops the scanner.
 */
package alderix.io.beacons.providers.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.alderix.ble.BLEScanner;
import io.alderix.ble.core.BLEScannerFactory;
import io.alderix.ble.core.PermissionManager;
import io.alderix.ble.model.Beacon;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.ScanService;
import alderix.io.shared.events.base.BaseHasStartStopAndContext;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnEvent;

public class CustomScanService extends BaseHasStartStopAndContext<CustomScanService.Listener, Void>
        implements BLEScanner.BLEScannerDelegate,
        ScanService<CustomScanService.Listener> {

    private static final String TAG = CustomScanService.class.getSimpleName();


    /**
     * Carries io.alderix.ble.model.Beacon instances, not the model Beacon used by the other
     * services.
     */
    public static class OnCustomScanBeaconsRangeEvent extends OnDataEvent<Collection<Beacon>> {

        public OnCustomScanBeaconsRangeEvent(Collection<Beacon> data) {
            super(data);
        }

    }

    /**
     * Bound to the main looper, so posted events reach subscribers on the UI thread whichever
     * thread the scanner calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private BLEScanner bleScanner;

    private PermissionManager permissionManager = new PermissionManager();

    public interface Listener {
        void didRangeBeacons(OnCustomScanBeaconsRangeEvent event);
    }

    public CustomScanService(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onBind(Context context) {
        // onStart and onStop use this scanner, so onBind must run first or they throw
        // NullPointerException.
        bleScanner = new BLEScannerFactory(
                context,
                permissionManager
        ).getScanner();
    }

    @Override
    protected void onUnBind(Context context) {

    }

    @Override
    protected boolean onStart(Void aVoid) {
        bleScanner.start();
        bleScanner.setBLEScannerDelegate(this);

        return true;
    }

    @Override
    protected boolean onStop() {
        bleScanner.stop();

        return true;
    }

    @Override
    public void refresh() {

    }


    /**
     * Passes the scanner's collection straight into the event without copying it.
     */
    @Override
    public void didRecieveBeacons(Collection<Beacon> beacons) {
        postEvent(new OnCustomScanBeaconsRangeEvent(beacons));
    }

    @Override
    public void flush(final alderix.io.beacons.model.Beacon beacon) {

    }

    /**
     * Each post is queued through the main-looper handler rather than sent at once.
     */
    private void postEvent(final OnEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(event);
            }
        });
    }
}
