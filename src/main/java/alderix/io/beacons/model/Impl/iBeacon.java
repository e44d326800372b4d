/*
 * Models an iBeacon advertisement: proximity UUID, major and minor, plus the shared signal fields.
 * The provider name is the one value callers can change afterwards. The identifier joins UUID,
 * major and minor with hyphens, while equals and hashCode look only at the MAC address, so two
 * reads of the same hardware with different RSSI compare equal.
 */
package alderix.io.beacons.model.Impl;

import com.estimote.coresdk.repackaged.guava.Objects;

import java.util.HashMap;
import java.util.UUID;

import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.CanSetProvider;
import alderix.io.shared.model.BeaconScheme;

public class iBeacon implements Beacon, CanSetProvider {

    private UUID proximityUUID;
    private String macAddress;
    private int major;
    private int minor;
    private int measuredPower;
    private int rssi;
    private String provider;
    private double distance;
    private HashMap<String, Object> extras;

    /**
     * Keeps the extras map by reference, so getExtras returns the same object the caller passed
     * in.
     */
    public iBeacon(HashMap<String, Object> extras,
                   UUID proximityUUID, String macAddress, int major, int minor, int measuredPower, int rssi, double distance, String provider) {
        this.proximityUUID = proximityUUID;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
        this.provider = provider;
        this.distance = distance;
        this.extras = extras;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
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
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Delegates to the static builder, so identifiers made from a live beacon and from stored
     * parts match.
     */
    @Override
    public String getIdentifier() {
        return getIdentifierFrom(getProximityUUID(), getMajor(), getMinor());
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("macAddress", macAddress)
                .add("proximityUUID", proximityUUID)
                .add("major", major)
                .add("minor", minor)
                .add("measuredPower", measuredPower)
                .add("rssi", rssi)
                .add("distance", distance)
                .toString();
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public BeaconScheme getBeaconType() {
        return BeaconScheme.IBEACON;
    }

    /**
     * Equal to any Beacon with the same MAC, whatever its class or scheme; a null MAC equals only
     * another null MAC.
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
     * Uses the MAC's hash, or 0 when the MAC is null, in step with equals.
     */
    @Override
    public int hashCode() {
        return macAddress != null ? macAddress.hashCode() : 0;
    }

    /**
     * For example, a UUID u with major 1 and minor 42 gives u.toString() followed by "-1-42". A
     * null UUID throws NullPointerException.
     */
    public static String getIdentifierFrom(UUID proximityUUID, int major, int minor) {
        return proximityUUID.toString() + "-" + String.valueOf(major) + "-" + String.valueOf(minor);
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
