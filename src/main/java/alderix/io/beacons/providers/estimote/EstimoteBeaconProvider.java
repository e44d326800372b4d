/*
 * Wraps a generic BeaconProvider and passes through its id, name, definition and beacon key. Adds
 * Estimote settings read from the definition map under fixed keys, and an isValid check that the
 * beacon key, app id and app token are present.
 */
package alderix.io.beacons.providers.estimote;

import java.util.Map;

import alderix.io.shared.model.BeaconProvider;

public class EstimoteBeaconProvider implements BeaconProvider {

//region VARIABLES
    private BeaconProvider originalProvider;
//endregion

//region CONSTRUCTORS
    public EstimoteBeaconProvider(BeaconProvider originalProvider) {
        // Every getter reads through this provider, so later changes to its definition are seen
        // here.
        this.originalProvider = originalProvider;
    }
//endregion

//region BeaconProvider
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
     * The app id and token must be non-null and non-empty; the beacon key need only be non-null.
     * The minimum firmware version is not checked.
     */
    public boolean isValid() {
        return getBeaconKey() != null &&
                getAppId() != null &&
                getAppToken() != null &&
                !getAppId().isEmpty() &&
                !getAppToken().isEmpty();
    }

    public String getAppToken() {
        // Returns null when the definition has no "app_token" entry.
        return originalProvider.getDefinition().get("app_token");
    }

    public String getAppId() {
        return originalProvider.getDefinition().get("app_id");
    }

    public String getMinimumFirmwareVersion() {
        return originalProvider.getDefinition().get("min_firmware_version");
    }
//endregion
}
