/*
 * Exposes a single value: the base URL of an API.
 */
package alderix.io.shared.model;

public interface ApiConfiguration {
    String getBaseURL();
}
