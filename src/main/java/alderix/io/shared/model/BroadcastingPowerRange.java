package alderix.io.shared.model;

import com.google.gson.annotations.SerializedName;

/**
 * Power ranges, weakest first. Gson reads and writes each under the same text that getValue
 * returns.
 */
public enum BroadcastingPowerRange {
    @SerializedName("LOW")
    LOW("LOW"),
    @SerializedName("MEDIUM")
    MEDIUM("MEDIUM"),
    @SerializedName("HIGH")
    HIGH("HIGH");

    private String value;

    BroadcastingPowerRange(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
