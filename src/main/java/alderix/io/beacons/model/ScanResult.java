/*
 * Wraps the beacons from one scan, keeping the collection reference it receives rather than a
 * copy.
 */
package alderix.io.beacons.model;

import java.util.Collection;

public class ScanResult {
    private Collection<Beacon> beacons;

    public ScanResult(Collection<Beacon> beacons) {
        this.beacons = beacons;
    }

    public Collection<Beacon> getBeacons() {
        return beacons;
    }
}
