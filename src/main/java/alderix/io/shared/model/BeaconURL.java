package alderix.io.shared.model;

/**
 * The URL a beacon points to.
 */
public class BeaconURL {

    private String url;

    public String getUrl() {
        return url;
    }
}
