// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code.
package com.estimote.mgmtsdk.connection.api;

import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;

public interface DeviceConnectionCallback {
    void onConnected();

    void onDisconnected();

    void onConnectionFailed(DeviceConnectionException e);
}
