/*
 * Lets holders of a beacon replace the provider name it reports.
 */
package alderix.io.beacons.model;

public interface CanSetProvider {
    void setProvider(String provider);
}
