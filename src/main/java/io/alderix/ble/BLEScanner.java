/*
 * Defines the scanning contract: start and stop scanning, and register one delegate that receives
 * each batch of found beacons.
 */
package io.alderix.ble;

import io.alderix.ble.model.Beacon;

import java.util.Collection;

public interface BLEScanner {

    interface BLEScannerDelegate{
        void didRecieveBeacons(Collection<Beacon> beacons);
    }

    void start();
    void stop();
    void setBLEScannerDelegate(BLEScannerDelegate delegate);
}
