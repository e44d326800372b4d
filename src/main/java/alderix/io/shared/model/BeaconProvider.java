/*
 * Describes a beacon provider by id, name, key and a string-to-string definition map.
 */
package alderix.io.shared.model;

import java.util.Map;

public interface BeaconProvider {

    Map<String, String> getDefinition();

    String getName();

    String getBeaconKey();

    int getId();

}
