/*
 * Models an Eddystone URL beacon as a fixed set of scan values, except the provider name, which
 * CanSetProvider lets callers replace. Its identifier is the broadcast URL itself. Equality and
 * hashing use only the MAC address, so it compares equal to any Beacon with the same address.
 */
package alderix.io.beacons.model.Impl;

import com.estimote.coresdk.repackaged.guava.Objects;

import java.util.HashMap;

import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.CanSetProvider;
import alderix.io.shared.model.BeaconScheme;

public class EddystoneURLBeacon implements Beacon, CanSetProvider {

    String URL;
    private String macAddress;
    private int measuredPower;
    private int rssi;
    private String provider;
    private double distance;
    private HashMap<String, Object> extras;

    /**
     * Stores the extras map by reference, so later changes the caller makes to it show through
     * getExtras.
     */
    public EddystoneURLBeacon(HashMap<String, Object> extras,
                              String URL, String macAddress, int measuredPower, int rssi, double distance, String provider) {
        this.URL = URL;
        this.macAddress = macAddress;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
        this.provider = provider;
        this.distance = distance;
        this.extras = extras;
    }

    public String getURL() {
        return URL;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public int getMeasuredPower() {
        return measuredPower;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    public String getIdentifier() {
        return getIdentifierFrom(getURL());
    }

    /**
     * Prints only the MAC, URL, measured power and RSSI; distance, provider and extras are left
     * out.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("macAddress", macAddress)
                .add("url", getURL())
                .add("measuredPower", measuredPower)
                .add("rssi", rssi)
                .toString();
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Matches any Beacon implementation, not only this class, when the MAC addresses agree; two
     * null addresses also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && Beacon.class.isAssignableFrom(o.getClass())) {
            Beacon that = (Beacon) o;

            if (macAddress != null ? !macAddress.equals(that.getMacAddress()) : that.getMacAddress() != null)
                return false;

            return true;
        }
        return false;
    }

    /**
     * Hashes only the MAC, with 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return macAddress != null ? macAddress.hashCode() : 0;
    }

    /**
     * Returns the URL unchanged, null included; being static, it lets callers build the same
     * lookup key from a bare URL.
     */
    public static String getIdentifierFrom(String URL) {
        return URL;
    }

    @Override
    public BeaconScheme getBeaconType() {
        return BeaconScheme.EDDYSTONE_URL;
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
