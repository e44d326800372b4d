/*
 * Wraps a CombinedBeacon as a list row, reading each value once at construction and serving it
 * from its own fields. equals and hashCode compare those stored values, and
 * UIBeaconListChanges.detect uses them to decide whether a row changed between two lists.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.model.impl;

import java.util.Date;
import java.util.List;

import alderix.io.deploymenttool.ui.deploy.adapters.model.UIBeaconItem;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.BroadcastingPower;

public class DefaultUIBeaconItem implements UIBeaconItem {

    private int measurePower;
    private String name;
    private String description;
    private List<String> tags;
    private BroadcastingPower power;
    private double distance;
    private boolean installed;
    private Date lastSeen;
    private CombinedBeacon combinedBeacon;
    private boolean isMuted;

    /**
     * Also keeps the combinedBeacon reference, which UIBeaconsList.getType reads to choose
     * installed or uninstalled row types; a null argument throws NullPointerException at the first
     * getter call.
     */
    public DefaultUIBeaconItem(CombinedBeacon combinedBeacon) {
        this.measurePower = combinedBeacon.getMeasuredPower();
        this.name = combinedBeacon.getName();
        this.description = combinedBeacon.getDescription();
        this.tags = combinedBeacon.getTags();
        this.power = combinedBeacon.getBroadcastingPower();
        this.distance = combinedBeacon.getDistance();
        this.installed = combinedBeacon.isInstalled();
        this.lastSeen = combinedBeacon.getLastSeen();
        this.combinedBeacon = combinedBeacon;
        this.isMuted = combinedBeacon.isMuted();
    }

    @Override
    public int getMeasuredPower() {
        return measurePower;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public BroadcastingPower getBroadcastingPower() {
        return power;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean isInstalled() {
        return installed;
    }

    @Override
    public Date getLastSeen() {
        return lastSeen;
    }

    @Override
    public CombinedBeacon getCombinedBeacon() {
        return combinedBeacon;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    /**
     * combinedBeacon is left out, so rows built from different beacon objects with the same values
     * count as equal and detect reports no update. The getClass check means NULL_ITEM never equals
     * a DefaultUIBeaconItem. Double.compare treats two NaN distances as equal and 0.0 and -0.0 as
     * different, in line with doubleToLongBits in hashCode.
     */
    @Override
    public boolean equals(Object o) {

        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        DefaultUIBeaconItem that = (DefaultUIBeaconItem) o;

        return  getMeasuredPower() == that.getMeasuredPower()
                && Double.compare(that.getDistance(), getDistance()) == 0
                && isInstalled() == that.isInstalled()
                && isMuted() == that.isMuted()
                && (getName() != null ? getName().equals(that.getName()) : that.getName() == null)
                && (getDescription() != null ? getDescription().equals(that.getDescription()) : that.getDescription() == null)
                && (getTags() != null ? getTags().equals(that.getTags()) : that.getTags() == null)
                && getBroadcastingPower() == that.getBroadcastingPower()
                && (getLastSeen() != null ? getLastSeen().equals(that.getLastSeen()) : that.getLastSeen() == null);
    }

    /**
     * Chains the same fields as equals with multiply-by-31 steps, so equal items hash equal; the
     * distance bits are folded into one int by XOR of their high and low 32 bits.
     */
    @Override
    public int hashCode() {

        int result = getMeasuredPower();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (power != null ? power.hashCode() : 0);
        long temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (installed ? 1 : 0);
        result = 31 * result + (isMuted ? 1 : 0);
        result = 31 * result + (lastSeen != null ? lastSeen.hashCode() : 0);
        return result;
    }
}
