package alderix.io.deploymenttool.ui.deploy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alderix.io.beacons.model.Beacon;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.AlderixBeaconStatus;

/**
 * Merges a Alderix beacon with a real (near by) Beacon
 */
public class CombinedBeacon {


    /**
     * Shared instance pairing the two NULL_POINTER values. equals compares both sides, so a match
     * needs equal parts, not the same reference.
     */
    public static CombinedBeacon NULL_POINTER = new CombinedBeacon(AlderixBeacon.NULL_POINTER, Beacon.NULL_POINTER);

    @SerializedName("realBeacon")
    private Beacon realBeacon; // can be null meaning that the beacon is not nearby

    @SerializedName("alderixBeacon")
    private AlderixBeacon alderixBeacon; // can be null meaning that beacon is not registered in the ALDERIX server


    public CombinedBeacon(AlderixBeacon alderixBeacon, Beacon realBeacon) {
        this.alderixBeacon = alderixBeacon;
        this.realBeacon = realBeacon;
    }

    public Beacon getNearByBeacon() {
        return realBeacon;
    }

    public AlderixBeacon getAlderixBeacon() {
        return this.alderixBeacon;
    }

    /**
     * Is returned when the beacon is a Alderix beacon and nearBy
     */
    public boolean isNearBy() {
        // Both nearby states require a Alderix beacon. A beacon known only from scanning is
        // neither nearby nor not-nearby here; isNew covers it.
        return realBeacon != null && alderixBeacon != null;
    }

    /**
     * Is returned when the beacon is Alderix beacon but not nearBy
     */
    public boolean isNotNearBy() {
        return realBeacon == null && alderixBeacon != null;
    }

    /**
     * Returns when the Real beacon is not yet an installed AlderixBeacon,
     * which means that the beacon is either not in the Alderix server or not installed.
     */
    public boolean isNew() {
        // Can be true together with isNearBy when a registered Alderix beacon is nearby but not
        // installed.
        return (alderixBeacon == null || !alderixBeacon.getInstalled()) && realBeacon != null;
    }

    /**
     * Is returned when the beacon is a Alderix beacon and is marked as muted
     */
    public boolean isMuted() {
        return alderixBeacon != null && alderixBeacon.getStatus() == AlderixBeaconStatus.MUTED;
    }

    /**
     *  Returns null when the beacon is not registered in the backend as a Alderix beacon
     */
    public Integer getId() {
        return alderixBeacon != null ? alderixBeacon.getId() : null;
    }

    public String getMacAddress() {
        return realBeacon != null ? realBeacon.getMacAddress() : "";
    }

    public int getMeasuredPower() {
        // Falls back to the Alderix broadcasting frequency when not nearby. With both sides null
        // this throws a NullPointerException.
        return realBeacon != null ? realBeacon.getMeasuredPower() : alderixBeacon.getBroadcastingFrequency();
    }

    public int getRssi() {
        return realBeacon != null ? realBeacon.getRssi() : 0;
    }

    public String getProvider() {
        return realBeacon != null ? realBeacon.getProvider() : "";
    }

    public List<String> getTags() {
        return alderixBeacon != null ? alderixBeacon.getTags() : new ArrayList<String>();
    }

    public String getName() {
        return alderixBeacon != null ? alderixBeacon.getName() : "New Beacon";
    }

    public double getDistance() {
        // Beacons that are not nearby report Integer.MAX_VALUE, so they compare as farther than
        // any scanned beacon.
        return realBeacon != null ? realBeacon.getDistance() : Integer.MAX_VALUE;
    }

    public Date getLastSeen() {
        return alderixBeacon != null ? alderixBeacon.getLastSeen() : null;
    }

    public boolean isInstalled() {
        return alderixBeacon != null ? alderixBeacon.getInstalled() : false;
    }

    public String getDescription() {
        return alderixBeacon != null ? alderixBeacon.getDescription() : "";
    }

    public BroadcastingPower getBroadcastingPower() {
        return alderixBeacon != null ? alderixBeacon.getBroadcastingPower() : null;
    }

    /**
     * Returns a descriptive name given by {Real beacon provider}[{Real beacon identifier}]
     * @return String
     */
    public String getRealBeaconDescriptivename() {
        return realBeacon != null
                ? String.format("%s[%s]", realBeacon.getProvider(), realBeacon.getIdentifier())
                : "";
    }

    /**
     * Returns a descriptive name given by [{Real beacon provider}]{Alderix beacon descriptive},
     * or the real beacon's descriptive name when there is no Alderix beacon
     * @return String
     */
    public String getAlderixBeaconDescriptivename() {
        String name = "";
        if (alderixBeacon != null) {
            name = alderixBeacon.getDescriptive();
        }
        if (realBeacon != null) {
            if (alderixBeacon == null) {
                name = this.getRealBeaconDescriptivename();
            } else {
                // For example, provider "P" and descriptive "Lobby" give "[P]Lobby". With only a
                // real beacon the result is "P[id]"; with neither it is "".
                name = String.format("[%s]%s", realBeacon.getProvider(), name);
            }
        }
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CombinedBeacon that = (CombinedBeacon) o;

        // Equal only when each side is equal or both are null. hashCode mixes the same two fields
        // as 31 * h(alderix) + h(real).
        if (alderixBeacon != null ? !alderixBeacon.equals(that.alderixBeacon) : that.alderixBeacon != null)
            return false;
        return realBeacon != null ? realBeacon.equals(that.realBeacon) : that.realBeacon == null;

    }

    @Override
    public int hashCode() {
        int result = alderixBeacon != null ? alderixBeacon.hashCode() : 0;
        result = 31 * result + (realBeacon != null ? realBeacon.hashCode() : 0);
        return result;
    }
}
