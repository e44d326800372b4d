package alderix.io.shared.model;

/**
 * A customer's location. Two instances with the same id are the same location, so an entry of the
 * list and the location resolved from GPS compare equal.
 */
public class Location {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location && ((Location) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
