package alderix.io.shared.model;

import java.util.List;

/**
 * The customer's proximity UUID and the beacon providers it uses.
 */
public class CustomerInfo {

    private String uuid;
    private List<CustomerBeaconProvider> providers;

    public String getUuid() {
        return uuid;
    }

    public List<? extends BeaconProvider> getProviders() {
        return providers;
    }
}
