/*
 * Creates Minew service objects on demand. It wraps the given BeaconProvider and customer UUID
 * into one MinewBeaconProvider, which every MinewBeaconServices built here shares.
 */
package alderix.io.beacons.providers.minew;

import android.app.Application;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.model.BeaconProvider;

public class MinewBeaconServicesProvider implements BeaconServicesProvider {

    private Application application;
    private MinewBeaconProvider beaconProvider;

    public MinewBeaconServicesProvider(Application application, String customerUuid, BeaconProvider alderixBeaconProvider) {
        this.application = application;
        this.beaconProvider = new MinewBeaconProvider(alderixBeaconProvider, customerUuid);
    }

    /**
     * Each call builds a new MinewBeaconServices, with its own manager and event buses, rather
     * than caching one per beacon.
     */
    @Override
    public BeaconServices getBeaconServices(Beacon beacon) {
        return new MinewBeaconServices(application, beacon, beaconProvider);
    }

    @Override
    public String getBeaconProviderKey() {
        return beaconProvider.getBeaconKey();
    }

    @Override
    public BeaconProvider getProvider() {
        return beaconProvider;
    }

    @Override
    public ScanService getScanService() {
        // No scan service is offered, so callers get null and must check for it.
        return null;
    }

    @Override
    public boolean isValid() {
        return beaconProvider != null && beaconProvider.isValid();
    }
}
