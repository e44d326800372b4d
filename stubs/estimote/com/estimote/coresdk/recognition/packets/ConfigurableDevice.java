// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code. In this stand-in the
// object is the device itself: a run puts it in range (BeaconManager.DEVICES_IN_RANGE), and the
// settings a connection writes to it are kept in storedSettings, so a later read returns them.
package com.estimote.coresdk.recognition.packets;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigurableDevice {
    public final MacAddress macAddress;
    public final DeviceId deviceId;
    /** Firmware version, e.g. "4.1.0"; firmware checks and updates read and change it. */
    public String appVersion;
    public int txPower;
    public int rssi;
    /** Settings held by the device, by setting name (e.g. "beacon.major"). */
    public final Map<String, Object> storedSettings = new HashMap<>();

    public ConfigurableDevice(String macAddress, String deviceId, String appVersion, int txPower, int rssi) {
        this.macAddress = new MacAddress(macAddress);
        this.deviceId = new DeviceId(deviceId);
        this.appVersion = appVersion;
        this.txPower = txPower;
        this.rssi = rssi;
    }

    public static class MacAddress {
        private final String address;

        MacAddress(String address) { this.address = address; }

        /** Colon-separated form, e.g. "aa:bb:cc:dd:ee:ff". */
        public String toStandardString() { return address.toLowerCase(Locale.US); }
    }

    public static class DeviceId {
        private final String hex;

        DeviceId(String hex) { this.hex = hex; }

        public String toHexString() { return hex.toLowerCase(Locale.US); }
    }
}
