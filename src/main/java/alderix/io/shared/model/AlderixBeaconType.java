/*
 * Names the two beacon kinds, real and virtual, each returning its own name from getValue.
 */
package alderix.io.shared.model;

public enum AlderixBeaconType {
    REAL("REAL"),
    VIRTUAL("VIRTUAL");

    private String value;

    AlderixBeaconType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
