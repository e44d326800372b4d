/*
 * Bundles a power range with an optional dBm reading and an optional meter reading. There are no
 * setters, so a different power means building a new value. equals and hashCode compare all three
 * fields and treat two nulls as equal.
 */
package alderix.io.shared.model;

public class BroadcastingPower {

    private BroadcastingPowerRange broadcastingPowerRange;
    private Integer dbm;
    private Double meters;

    public BroadcastingPower(BroadcastingPowerRange broadcastingPowerRange, Integer dbm, Double meters) {
        this.broadcastingPowerRange = broadcastingPowerRange;
        this.dbm = dbm;
        this.meters = meters;
    }

    public BroadcastingPowerRange getBroadcastingPowerRange() {
        return broadcastingPowerRange;
    }

    public Integer getDbm() {
        return dbm;
    }

    public Double getMeters() {
        return meters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass never
        // equals a plain BroadcastingPower.
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastingPower that = (BroadcastingPower) o;

        if (broadcastingPowerRange != that.broadcastingPowerRange) return false;
        if (dbm != null ? !dbm.equals(that.dbm) : that.dbm != null) return false;
        // Double.equals compares bit patterns, so 0.0 and -0.0 differ, while NaN equals NaN.
        return meters != null ? meters.equals(that.meters) : that.meters == null;

    }

    @Override
    public int hashCode() {
        // Each null field contributes 0 to the hash, so a value with all three fields null hashes
        // to 0.
        int result = broadcastingPowerRange != null ? broadcastingPowerRange.hashCode() : 0;
        result = 31 * result + (dbm != null ? dbm.hashCode() : 0);
        result = 31 * result + (meters != null ? meters.hashCode() : 0);
        return result;
    }

}
