/*
 * No-op scanner used when the device or platform cannot scan. start only logs, stop does nothing,
 * and the delegate is discarded, so it is never called.
 */
package io.alderix.ble.core;

import android.util.Log;

import io.alderix.ble.BLEScanner;

public class NonCompatibleScanner implements BLEScanner{
    private static final String TAG = NonCompatibleScanner.class.getSimpleName();

    @Override
    public void start() {
        Log.d(TAG,"Pfff!!!. Non compatible  scanner started");
    }

    @Override
    public void stop() {

    }

    @Override
    public void setBLEScannerDelegate(BLEScannerDelegate delegate) {

    }
}
