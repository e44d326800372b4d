// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: hands out connections
// to the stand-in's devices.
package com.estimote.mgmtsdk.connection.api;

import android.content.Context;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

public class DeviceConnectionProvider {

    public DeviceConnectionProvider(Context context) {
    }

    public void connectToService(ConnectionProviderCallback callback) {
        callback.onConnectedToService();
    }

    public DeviceConnection getConnection(ConfigurableDevice device) {
        return new DeviceConnection(device);
    }

    public void destroy() {
    }

    public interface ConnectionProviderCallback {
        void onConnectedToService();
    }
}
