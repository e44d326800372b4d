/*
 * Scans with the Lollipop BluetoothLeScanner API in low-latency mode with no filters. Both single
 * and batched ScanResults are converted to Beacons and passed to the base class through
 * processBeacons. The BluetoothLeScanner is fetched from the adapter on every start and stop. When
 * it is null, both methods log and return false.
 */
package io.alderix.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.Log;

import io.alderix.ble.model.Beacon;
import io.alderix.ble.parser.BeaconParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class BLELolipopScanner extends BLEAbstractScanner{

    private static final String TAG = BLELolipopScanner.class.getSimpleName();
    private ScanSettings scanSettings;
    private ScanCallback scanCallback;
    
    public BLELolipopScanner(PermissionManager permissionManager, BluetoothAdapter bluetoothAdapter, Context context) {
        super(permissionManager, bluetoothAdapter, context);
        scanCallback = createScanScallBack();
        // Low-latency mode trades battery for the fastest discovery within each short window.
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    @Override
    protected boolean stopScanning() {
        boolean result = false;
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if(scanner == null){
            Log.e(TAG, "Cannot get BLE scanner, Scanner wont enable, you may need to restart bluetooth");
        }else{
            scanner.stopScan(scanCallback);
            result = true;
        }
        return  result;
    }

    @Override
    protected boolean startScanning() {
        boolean result = false;
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if(scanner == null){
            Log.e(TAG, "Cannot get BLE scanner, Scanner wont enable, you may need to restart bluetooth");
        }else{
            // Any exception from stopping a scan that was not running is swallowed so the start
            // below still runs.
            try{scanner.stopScan(scanCallback);}catch (Exception ex){}
            // Null filters mean every advertisement reaches the callback, and BeaconParser alone
            // decides what counts as a beacon.
            scanner.startScan(null, scanSettings, scanCallback);
            result = true;
        }
        return  result;
    }

    /**
     * Builds one ScanFilter per UUID through BeaconParser. UUIDs it cannot map are logged and
     * skipped, so the list can be shorter than the input, or empty.
     */
    private List<ScanFilter> getFilters(Collection<UUID> uuids){
        List<ScanFilter> scanFilters = new ArrayList<>();
        for(UUID uuid : uuids){
            ScanFilter scanFilter = BeaconParser.createScanFilter(uuid);
            if(scanFilter != null) {
                scanFilters.add(scanFilter);
            }else{
                Log.d(TAG,"Couldnt get a scan filter for " + uuid);
            }
        }
        return  scanFilters;
    }

    private ScanCallback createScanScallBack() {
        return new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                super.onScanResult(callbackType, result);
                // Wraps the single result in a one-element list so single and batch callbacks
                // share processScanResults.
                List<ScanResult> scanResults = new ArrayList<ScanResult>(){
                    { add(result); }
                };
                processScanResults(scanResults);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                processScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Failures are not passed on. The base class timer posted at scan start still
                // fires, so the cycle continues.
                super.onScanFailed(errorCode);
            }
        };
    }

    private void processScanResults(Collection<ScanResult> results) {
        Collection<Beacon> beacons = new ArrayList<>();
        // A null batch becomes an empty collection, which is still posted.
        if(results !=null){
            beacons = getBeacons(results);
        }
        processBeacons(beacons);
    }
    private Collection<Beacon> getBeacons(Collection<ScanResult> results) {
        // A HashSet merges equal beacons within one batch. Each result is parsed in its own try,
        // so an exception skips only that result.
        Collection<Beacon> beacons = new HashSet<>();
        for(ScanResult scanResult : results){
            try {
                Beacon beacon = BeaconParser.parseData(scanResult);
                if (beacon != null) {
                    beacons.add(beacon);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return  beacons;
    }
}
