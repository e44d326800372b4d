/*
 * Scans with the pre-Lollipop BluetoothAdapter startLeScan API. Each advertisement is turned into
 * at most one Beacon by BeaconParser and passed into the base class cycle through processBeacons.
 */
package io.alderix.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import io.alderix.ble.model.Beacon;
import io.alderix.ble.parser.BeaconParser;

import java.util.ArrayList;
import java.util.Collection;

public class BLEJellyBeanScanner extends BLEAbstractScanner{

    private BluetoothAdapter.LeScanCallback scanCallback;

    public BLEJellyBeanScanner(PermissionManager permissionManager, BluetoothAdapter bluetoothAdapter, Context context) {
        super(permissionManager, bluetoothAdapter, context);
        // One callback instance is built and reused, so stopLeScan is given the same object that
        // startLeScan registered.
        scanCallback = createScanScallBack();
    }

    @Override
    protected boolean stopScanning() {
        bluetoothAdapter.stopLeScan(scanCallback);
        return  true;
    }

    @Override
    protected boolean startScanning() {
        boolean result = false;
        if(bluetoothAdapter.isEnabled()){
            // Stops any scan already using this callback before starting again, so a restart does
            // not stack registrations.
            bluetoothAdapter.stopLeScan(scanCallback);
            bluetoothAdapter.startLeScan(scanCallback);
            result = true;
        }
        return  result;
    }

    private BluetoothAdapter.LeScanCallback createScanScallBack() {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Parse errors are caught and printed so they stay inside the platform callback. A
                // null parse still posts an empty collection.
                try {
                    Beacon beacon = BeaconParser.parseData(device, scanRecord, rssi);
                    Collection<Beacon> beacons = new ArrayList<>();
                    if (beacon != null) {
                        beacons.add(beacon);
                    }
                    processBeacons(beacons);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };
    }
}
