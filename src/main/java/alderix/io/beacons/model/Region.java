/*
 * Describes a region by a unique id, a proximity UUID, and optional major and minor numbers, all
 * fixed at construction.
 */
package alderix.io.beacons.model;

import java.util.UUID;

public class Region {
    private final String uniqueId;
    private final UUID proximityUUID;
    /**
     * Boxed Integers, so callers can pass null for major or minor; nothing here checks any field.
     */
    private final Integer major;
    private final Integer minor;

    public Region(String uniqueId, UUID proximityUUID, Integer major, Integer minor) {
        this.uniqueId = uniqueId;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}
