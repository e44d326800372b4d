/*
 * Lists the lifecycle states a beacon can be in. The JSON key for each constant is the constant's
 * own name, and getValue returns that same text.
 */
package alderix.io.shared.model;

import com.google.gson.annotations.SerializedName;

public enum AlderixBeaconStatus {
    @SerializedName("NOT_INSTALLED")
    NOT_INSTALLED("NOT_INSTALLED"),
    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),
    @SerializedName("MUTED")
    MUTED("MUTED"),
    @SerializedName("ARCHIVED")
    ARCHIVED("ARCHIVED");

    private String value;

    AlderixBeaconStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
