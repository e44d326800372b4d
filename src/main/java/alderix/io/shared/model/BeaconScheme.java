/*
 * Names the beacon commissioning schemes and routes scheme-dependent work through a visitor.
 * IBEACON is written to JSON as PRIVATE and EDDYSTONE_URL as PUBLIC.
 */
package alderix.io.shared.model;

import com.google.gson.annotations.SerializedName;

public enum BeaconScheme {
    @SerializedName("PRIVATE")
    IBEACON("PRIVATE"),
    @SerializedName("PUBLIC")
    EDDYSTONE_URL("PUBLIC"),
    UNKNOWN("UNKNOWN");

    private String value;

    BeaconScheme(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     *  Use of a Generic Visitor for Data Classes pattern.
     */
    public interface Visitor<T> {
        T visitIBeacon();
        T visitEddystoneURL();
        T visitUnknown();
    }

    /**
     * Any value other than IBEACON or EDDYSTONE_URL reaches visitUnknown, including UNKNOWN and
     * null, so a null scheme does not throw here.
     */
    public static <T> T visit(BeaconScheme beaconScheme, Visitor<T> visitor) {
        return beaconScheme == IBEACON ? visitor.visitIBeacon() :
            (beaconScheme == EDDYSTONE_URL ? visitor.visitEddystoneURL() : visitor.visitUnknown());
    }
}
