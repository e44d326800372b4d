/*
 * Contract for one beacon vendor integration: a scan service, the configured provider record,
 * per-beacon services, a key matched against beacon provider strings, and a validity check.
 */
package alderix.io.beacons;

import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.model.BeaconProvider;

public interface BeaconServicesProvider {
    String ESTIMOTE_PROVIDER = "estimote";
    String MINEW_PROVIDER = "minew";
    String ALDERIX_PROVIDER = "alderix";
    /**
     * BLEService builds integrations only for configured providers whose name exactly equals one
     * of these entries; any other name is skipped.
     */
    String[] SUPPORTED_PROVIDERS = {ESTIMOTE_PROVIDER, MINEW_PROVIDER, ALDERIX_PROVIDER};
    ScanService getScanService();
    BeaconProvider getProvider();
    BeaconServices getBeaconServices(Beacon beacon);
    String getBeaconProviderKey();
    boolean isValid();
}
