package alderix.io.shared.model;

/**
 * A tag the customer can attach to beacons.
 */
public class Tag {

    private String name;

    public String getName() {
        return name;
    }
}
