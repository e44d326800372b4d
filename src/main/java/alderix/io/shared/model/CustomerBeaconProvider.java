package alderix.io.shared.model;

import java.util.Map;

/**
 * A beacon provider as the server describes it in the customer info. The definition holds the
 * provider's settings (e.g. app_id and app_token for Estimote).
 */
public class CustomerBeaconProvider implements BeaconProvider {

    private int id;
    private String name;
    private String beaconKey;
    private Map<String, String> definition;

    @Override
    public Map<String, String> getDefinition() {
        return definition;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getBeaconKey() {
        return beaconKey;
    }

    @Override
    public int getId() {
        return id;
    }
}
