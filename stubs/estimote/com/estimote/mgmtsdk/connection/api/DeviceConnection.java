// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code. A connection reaches a
// device only while it is in range (BeaconManager.DEVICES_IN_RANGE). Reads and commits go to the
// device's storedSettings; the firmware is the device's appVersion, and an update brings it to
// LATEST_FIRMWARE, which a run may change. Callbacks run on the caller's thread.
package com.estimote.mgmtsdk.connection.api;

import com.estimote.coresdk.cloud.model.DeviceFirmware;
import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.coresdk.service.BeaconManager;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.feature.settings.Setting;
import com.estimote.mgmtsdk.feature.settings.SettingCallback;
import com.estimote.mgmtsdk.feature.settings.SettingsEditor;
import com.estimote.mgmtsdk.feature.settings.mapping.Version;

import java.util.Map;
import java.util.UUID;

public class DeviceConnection {
    public static String LATEST_FIRMWARE = "4.16.0";

    public final Settings settings = new Settings();
    private final ConfigurableDevice device;
    private boolean connected;

    DeviceConnection(ConfigurableDevice device) {
        this.device = device;
    }

    /**
     * This stub decides at once, on the calling thread, from the shared in-range list. The SDK
     * connects to the beacon over Bluetooth and reports later. This stub also never calls
     * onDisconnected.
     */
    public void connect(DeviceConnectionCallback callback) {
        connected = BeaconManager.DEVICES_IN_RANGE.contains(device);
        if (connected) {
            callback.onConnected();
        } else {
            callback.onConnectionFailed(new DeviceConnectionException("Device out of range"));
        }
    }

    public boolean isConnected() {
        return connected && BeaconManager.DEVICES_IN_RANGE.contains(device);
    }

    public void destroy() {
        connected = false;
    }

    public void close() {
        connected = false;
    }

    public SettingsEditor edit() {
        return new SettingsEditor(this);
    }

    @SuppressWarnings("unchecked")
    public <T> void read(String name, SettingCallback<T> callback) {
        if (!isConnected()) {
            callback.onFailure(new DeviceConnectionException("Not connected"));
        } else if (name.equals("deviceInfo.firmware")) {
            callback.onSuccess((T) Version.fromString(device.appVersion));
        } else {
            callback.onSuccess((T) device.storedSettings.get(name));
        }
    }

    public void write(Map<String, Object> values, SettingCallback<Object> callback) {
        if (!isConnected()) {
            callback.onFailure(new DeviceConnectionException("Not connected"));
        } else {
            device.storedSettings.putAll(values);
            callback.onSuccess(values);
        }
    }

    /**
     * This stub compares against the static LATEST_FIRMWARE, while the SDK asks Estimote Cloud for
     * the newest firmware.
     */
    public void checkForFirmwareUpdate(CheckFirmwareCallback callback) {
        if (!isConnected()) {
            callback.onError(new DeviceConnectionException("Not connected"));
        } else if (Version.fromString(device.appVersion).compareTo(Version.fromString(LATEST_FIRMWARE)) < 0) {
            callback.onDeviceNeedsUpdate(new DeviceFirmware(LATEST_FIRMWARE, "", ""));
        } else {
            callback.onDeviceUpToDate(new DeviceFirmware(device.appVersion, "", ""));
        }
    }

    /**
     * This stub only sets appVersion and reports a single progress of 1, while the SDK downloads
     * and flashes the firmware and reports progress along the way.
     */
    public void updateDevice(FirmwareUpdateCallback callback) {
        if (!isConnected()) {
            callback.onFailure(new DeviceConnectionException("Not connected"));
        } else {
            device.appVersion = LATEST_FIRMWARE;
            callback.onProgress(1f, "Firmware " + LATEST_FIRMWARE);
            callback.onSuccess();
        }
    }

    public interface CheckFirmwareCallback {
        void onDeviceUpToDate(DeviceFirmware firmware);

        void onDeviceNeedsUpdate(DeviceFirmware firmware);

        void onError(DeviceConnectionException e);
    }

    public interface FirmwareUpdateCallback {
        void onSuccess();

        void onProgress(float progress, String message);

        void onFailure(DeviceConnectionException e);
    }

    public class Settings {
        public final Beacon beacon = new Beacon();
        public final Eddystone eddystone = new Eddystone();
        public final DeviceInfo deviceInfo = new DeviceInfo();
    }

    public class Beacon {
        public Setting<Boolean> enable() { return setting("beacon.enable"); }
        public Setting<Integer> major() { return setting("beacon.major"); }
        public Setting<Integer> minor() { return setting("beacon.minor"); }
        public Setting<UUID> proximityUUID() { return setting("beacon.proximityUUID"); }
        public Setting<Integer> transmitPower() { return setting("beacon.transmitPower"); }
        public Setting<Integer> advertisingInterval() { return setting("beacon.advertisingInterval"); }
    }

    public class Eddystone {
        public final EddystoneUrl url = new EddystoneUrl();
    }

    public class EddystoneUrl {
        public Setting<Boolean> enable() { return setting("eddystone.url.enable"); }
        public Setting<String> url() { return setting("eddystone.url.url"); }
        public Setting<Integer> transmitPower() { return setting("eddystone.url.transmitPower"); }
        public Setting<Integer> advertisingInterval() { return setting("eddystone.url.advertisingInterval"); }
    }

    public class DeviceInfo {
        public Setting<Version> firmware() { return setting("deviceInfo.firmware"); }
    }

    private <T> Setting<T> setting(String name) {
        return new Setting<>(this, name);
    }
}
