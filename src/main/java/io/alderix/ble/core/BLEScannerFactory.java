/*
 * Picks the BLEScanner implementation once, at construction, and getScanner returns that same
 * instance thereafter. The checks run in order: BLE hardware feature, API level 18 or above, the
 * Bluetooth system service, then its adapter. The first failure yields a do-nothing
 * NonCompatibleScanner. Otherwise, levels below 21 get the startLeScan scanner and 21 and above
 * the BluetoothLeScanner one. An exception during the checks also falls back to
 * NonCompatibleScanner, so getScanner never returns null.
 */
package io.alderix.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import io.alderix.ble.BLEScanner;

public class BLEScannerFactory {

    private static final String TAG = BLEScannerFactory.class.getSimpleName();
    private Context context;
    private PermissionManager permissionManager;
    private BLEScanner scanner;

    public BLEScannerFactory(Context context, PermissionManager permissionManager) {
        this.context = context;
        this.permissionManager = permissionManager;
        scanner = createBLEScannerInstance();
    }

    public BLEScanner getScanner(){
        return scanner;
    }

    private BLEScanner createBLEScannerInstance() {
        BLEScanner result = null;
        try{
            boolean hasBLE = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            if(!hasBLE){
                Log.d(TAG,"Pfff!!!. Non BLE support");
                result = new NonCompatibleScanner();
                return result;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
                Log.d(TAG,"Pfff!!!. android verison is less then OS 18 android 4.4 (JellyBean MR2)");
                result = new NonCompatibleScanner();
                return result;
            }

            // The service is looked up through the application context. The scanners keep the
            // passed context for their permission checks.
            BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager == null){
                Log.d(TAG,"Pfff!!!. couldnt get BLUETOOTH_SERVICE");
                result = new NonCompatibleScanner();
                return result;
            }

            BluetoothAdapter bluetoothAdapter= bluetoothManager.getAdapter();
            if(bluetoothAdapter == null){
                Log.d(TAG,"Pfff!!!. couldnt get BluetoothAdapter");
                result = new NonCompatibleScanner();
                return result;
            }

            // For example, API 19 passes the level-18 check above and gets BLEJellyBeanScanner
            // here, while API 21 or higher gets BLELolipopScanner.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Log.d(TAG,"Yay!!!. Create JellyBean scan. I m on pre LOLLIPOP device");
                result = new BLEJellyBeanScanner(permissionManager, bluetoothAdapter, context);
            } else  {
                Log.d(TAG,"Yay!!!. Create Lolipop scan. I m on pre oreo device");
                result = new BLELolipopScanner(permissionManager, bluetoothAdapter, context);
            }

        }catch (Exception ex){
            ex.printStackTrace();
            result = new NonCompatibleScanner();
        }
        return  result;
    }
}
