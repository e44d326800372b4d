/*
 * Builds the body for installing a beacon found by its major and minor numbers, extending the
 * major/minor pair with a commission scheme, a broadcasting power and optional coordinates. The
 * constructor that is called decides the updateLocation flag. There are no setters, so the values
 * are fixed once the object is built.
 */
package alderix.io.api.request.authenticated.beacon.requestModel;

import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.model.BroadcastingPower;

public class InstallBeaconByMajorMinorData extends MajorMinorRequestData {

    private double longitute;
    private double latittude;
    private BeaconScheme commissionType;
    private BroadcastingPower power;
    /**
     * Set only by the constructors. It is true when coordinates were passed in and false
     * otherwise.
     */
    private boolean updateLocation;

    public InstallBeaconByMajorMinorData(int major, int minor, double longitute, double latittude, BeaconScheme beaconScheme, BroadcastingPower broadcastingPower) {
        super(major, minor);
        this.longitute = longitute;
        this.latittude = latittude;
        this.commissionType = beaconScheme;
        this.power = broadcastingPower;
        this.updateLocation = true;
    }

    /**
     * Leaves longitute and latittude at Java's default 0.0, so check isUpdateLocation() before
     * treating them as a position.
     */
    public InstallBeaconByMajorMinorData(int major, int minor, BeaconScheme commissionType, BroadcastingPower power) {
        super(major, minor);
        this.commissionType = commissionType;
        this.power = power;
        this.updateLocation = false;
    }

    public double getLongitute() {
        return longitute;
    }

    public double getLatittude() {
        return latittude;
    }

    public BeaconScheme getCommissionType() {
        return commissionType;
    }

    public BroadcastingPower getPower() {
        return power;
    }

    public boolean isUpdateLocation() {
        return updateLocation;
    }
}
