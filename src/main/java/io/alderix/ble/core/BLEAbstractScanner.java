/*
 * Runs a repeating scan cycle on one private background handler thread. After start, a platform
 * scan runs for SCAN_PERIOD ms, the beacons seen are handed to the delegate, and scanning stops.
 * After SCAN_BETWEEN_PERIOD ms the set is cleared and scanning restarts. Subclasses supply
 * startScanning and stopScanning and feed parsed beacons in through processBeacons. isStarted and
 * seenBeacons are only read and written inside runnables posted to that handler. The delegate is
 * set from the caller's thread, so it alone is guarded by lock.
 */
package io.alderix.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import io.alderix.ble.BLEScanner;
import io.alderix.ble.model.Beacon;

import java.util.Collection;
import java.util.HashSet;

public abstract class BLEAbstractScanner implements BLEScanner {

    //after a set interval of SCAN_PERIOD we flush found devices
    public static final long SCAN_PERIOD = 5500L;
    public static final long MINIMUM_SCAN = 1100L;
    /**
     * Pause, in milliseconds, between the end of one scan window and the start of the next.
     */
    public static final long SCAN_BETWEEN_PERIOD = 1100L;

    protected BluetoothAdapter bluetoothAdapter;
    protected Context context;
    protected PermissionManager permissionManager;

    private static final String TAG = BLEAbstractScanner.class.getSimpleName();
    private Handler handler;
    /**
     * Guards only the delegate, which is written on the caller's thread and read on the handler
     * thread.
     */
    private Object lock;
    private boolean isStarted;
    private Collection<Beacon> seenBeacons;
    private Runnable scanCompleteRunnable;
    private Runnable scanPauseCompleteRunnable;
    private BLEScannerDelegate delegate;

    public BLEAbstractScanner(PermissionManager permissionManager, BluetoothAdapter bluetoothAdapter, Context context) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.permissionManager = permissionManager;
        handler = createScannerHandler();
        lock = new Object();
        scanCompleteRunnable = createScanCompleteRunnable();
        scanPauseCompleteRunnable = createScanPauseCompleteRunnable();
        seenBeacons = new HashSet<>();
    }

    @Override
    public void setBLEScannerDelegate(BLEScannerDelegate del) {
        synchronized (lock) {
            delegate = del;
        }
    }

    @Override
    public void start() {
        // Posted so the isStarted check and the first scan run on the handler thread. A second
        // start while already started only logs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isStarted) {
                    Log.d(TAG, "Scanner already started");
                } else {
                    isStarted = true;
                    internalStartScan();
                }
            }
        });
    }

    @Override
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels a pending window end or restart first, so no delayed runnable can
                // restart scanning after this stop.
                handler.removeCallbacks(scanCompleteRunnable);
                handler.removeCallbacks(scanPauseCompleteRunnable);
                Log.d(TAG, "Attempt to Stop Scanner");
                if (!isStarted) {
                    Log.d(TAG, "Scanner already stopped");
                }
                // Runs even when already stopped, so stop always clears the set and stops the
                // platform scan.
                isStarted = false;
                seenBeacons.clear();
                internalStopScan();
            }
        });
    }

    protected abstract boolean startScanning();
    protected abstract boolean stopScanning();

    private void internalStopScan() {
        Log.d(TAG, "Stopping Scanner");
        stopScanning();
    }

    private void internalStartScan() {
        // Returning here schedules nothing further, which ends the cycle.
        if (!isStarted) {
            Log.e(TAG, "Attempt to Start Scanner but its not started");
            return;
        }

        // A failed permission or Bluetooth check returns before the window timer is posted, so the
        // cycle halts. isStarted stays true, so a later start only logs "already started"; stop
        // must run before start can begin a new cycle.
        if (!permissionManager.isPermissionGranted(context)) {
            Log.e(TAG, "Permission is not granted, Scanner wont enable, it will restart when permission granted");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "Bluetooth is not enabled, Scanner wont enable, it will restart when bluetooth enabled");
            return;
        }
        // The boolean from startScanning is ignored, so the window timer is posted whether or not
        // the platform scan began.
        startScanning();
        Log.d(TAG, "Starting Scanner");
        handler.postDelayed(scanCompleteRunnable, SCAN_PERIOD);
    }

    private Handler createScannerHandler() {
        HandlerThread thread = new HandlerThread("alderix.io.beacons.BLEAbstractScanner");
        thread.start();
        Looper looper = thread.getLooper();
        return new Handler(looper);
    }

    /**
     * Called from platform scan callbacks on their own threads. Posting the addAll keeps
     * seenBeacons on the handler thread. Being a HashSet, it merges beacons that are equal by
     * Beacon's equals and hashCode.
     */
    protected void processBeacons(final Collection<Beacon> beacons){
        handler.post(new Runnable() {
            @Override
            public void run() {
                seenBeacons.addAll(beacons);
            }
        });
    }

    private Runnable createScanCompleteRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Order within one window end: the restart is scheduled, flushResults queues the
                // delivery, and internalStopScan stops the platform scan. The delegate is
                // therefore called just after the stop, and the restart follows
                // SCAN_BETWEEN_PERIOD ms later. When stopped, only the platform scan is stopped.
                if (isStarted) {
                    handler.postDelayed(scanPauseCompleteRunnable, SCAN_BETWEEN_PERIOD);
                    flushResults();
                }
                internalStopScan();
            }
        };
    }

    private Runnable createScanPauseCompleteRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Empties the set so each window reports only beacons found after this restart.
                // Beacons posted during the pause are dropped here too.
                seenBeacons.clear();
                internalStartScan();
            }
        };
    }

    /**
     * Delivery runs on the handler thread under lock, so setBLEScannerDelegate cannot swap the
     * delegate mid-call. The delegate receives the live set, which is cleared when the next window
     * starts. If the scanner has been stopped meanwhile, stop is called again and posts another
     * cleanup.
     */
    protected void flushResults(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isStarted) {
                    synchronized (lock) {
                        if (delegate != null) {
                            delegate.didRecieveBeacons(seenBeacons);
                        }
                    }
                } else {
                    Log.d(TAG, "Got a call to process beacons but I am not running. Force disable");
                    stop();
                }
            }
        });
    }
}
