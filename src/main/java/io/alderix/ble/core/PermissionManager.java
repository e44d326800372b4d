/*
 * Reports whether the app holds both fine and coarse location permission. The base scanner checks
 * this before each scan window starts.
 */
package io.alderix.ble.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public class PermissionManager {
    /**
     * Returns a new array on every call, so a caller that changes it does not affect later checks.
     */
    public String[] requiredPermissions() {
        return new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    public boolean isPermissionGranted(Context context){
        boolean result = false;
        // Returns false at the first permission not granted, and true only when both are granted.
        // API 23 and above checks through ContextCompat; older levels check through
        // PermissionChecker.
        for (String permission: requiredPermissions()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                    return  result;
                }
            }else{
                if ( PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED ) {
                    return  result;
                }
            }
        }
        result = true;
        return result;
    }
}
