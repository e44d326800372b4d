package io.alderix.ble.model;

import java.util.UUID;

/**
 * An iBeacon advertisement as scanned: identity, calibrated power at 1 m, the scan's RSSI and the
 * advertised local name. Beacons are equal when their MAC addresses are, so repeats within one scan
 * window collapse in a set.
 */
public class Beacon {
    private final UUID uuid;
    private final String macAddress;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int rssi;
    private final String name;

    public Beacon(UUID uuid, String macAddress, int major, int minor, int txPower, int rssi, String name) {
        this.uuid = uuid;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.name = name;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getRssi() {
        return rssi;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Beacon && macAddress.equals(((Beacon) o).macAddress);
    }

    @Override
    public int hashCode() {
        return macAddress.hashCode();
    }

    @Override
    public String toString() {
        return macAddress + " " + uuid + "-" + major + "-" + minor + " " + name;
    }
}
