/*
 * Turns scanned configurable devices into enriched beacons, with hooks to update cached data from
 * a beacon reading and to start a fetch.
 */
package alderix.io.beacons.providers.estimote.datasource;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

import java.util.Collection;

import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;

/**
 * Estimote beacon data source
 */
public interface EstimoteBeaconsDataSource {

    Collection<EstimoteBeacon> getEstimoteData(Collection<ConfigurableDevice> configurableDevices);

    void update(Beacon data);

    void fetch();
}
