// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code. Which devices are in
// range is given by the run: tests and the start add devices to DEVICES_IN_RANGE. While discovery
// runs, the listener gets the devices in range on the main thread, at once and then every
// DISCOVERY_PERIOD_MS.
package com.estimote.coresdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {
    public static final List<ConfigurableDevice> DEVICES_IN_RANGE = new CopyOnWriteArrayList<>();
    public static final long DISCOVERY_PERIOD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigurableDevicesListener listener;
    private final Runnable discovery = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onConfigurableDevicesFound(new ArrayList<>(DEVICES_IN_RANGE));
            }
            handler.postDelayed(this, DISCOVERY_PERIOD_MS);
        }
    };

    public BeaconManager(Context context) {
    }

    public void setConfigurableDevicesListener(ConfigurableDevicesListener listener) {
        this.listener = listener;
    }

    public void connect(ServiceReadyCallback callback) {
        callback.onServiceReady();
    }

    public void startConfigurableDevicesDiscovery() {
        handler.removeCallbacks(discovery);
        handler.post(discovery);
    }

    public void stopConfigurableDevicesDiscovery() {
        handler.removeCallbacks(discovery);
    }

    public void disconnect() {
        stopConfigurableDevicesDiscovery();
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface ConfigurableDevicesListener {
        void onConfigurableDevicesFound(List<ConfigurableDevice> devices);
    }
}
