package alderix.io.beacons.providers.minew;

import java.util.Map;

import alderix.io.shared.model.BeaconProvider;

/**
 * Wraps the customer's provider, as EstimoteBeaconProvider does, and reads the beacons' passwords
 * from its definition: "password" (the one installed beacons get) and "default_password" (the
 * factory one). The second constructor argument (BLEService passes the customer's UUID) is not
 * used by the Minew services.
 */
public class MinewBeaconProvider implements BeaconProvider {

    private BeaconProvider originalProvider;

    public MinewBeaconProvider(BeaconProvider originalProvider, String customerUuid) {
        this.originalProvider = originalProvider;
    }

    @Override
    public int getId() {
        return originalProvider.getId();
    }

    @Override
    public String getName() {
        return originalProvider.getName();
    }

    @Override
    public Map<String, String> getDefinition() {
        return originalProvider.getDefinition();
    }

    @Override
    public String getBeaconKey() {
        return originalProvider.getBeaconKey();
    }

    /**
     * Valid with a beacon key and both passwords non-empty.
     */
    public boolean isValid() {
        return getBeaconKey() != null
                && getPassword() != null && !getPassword().isEmpty()
                && getDefaultPassword() != null && !getDefaultPassword().isEmpty();
    }

    public String getPassword() {
        return getDefinition().get("password");
    }

    public String getDefaultPassword() {
        return getDefinition().get("default_password");
    }
}
