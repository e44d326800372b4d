/*
 * Wraps a scanned beacon with an identity based only on its MAC address. It stores or clears
 * Estimote configurable-device data in the beacon's extras map while setting or clearing the
 * beacon's provider key.
 */
package alderix.io.beacons.core.scan;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

import java.util.HashMap;

import alderix.io.beacons.Utils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.CanSetProvider;
import alderix.io.beacons.model.Impl.iBeacon;

public class ProviderBeacon {
    public static final String ESITOMOTE_BEACON_EXTRA = "ESITOMOTE_BEACON_EXTRA";
    private Beacon beacon;
    
    public ProviderBeacon(Beacon beacon) {
        this.beacon = beacon;
    }

    /**
     * Converts a beacon from the io.alderix.ble model into an iBeacon whose extras already hold a
     * null Estimote entry and whose distance is computed from tx power and RSSI.
     */
    public ProviderBeacon(io.alderix.ble.model.Beacon beacon) {
        HashMap<String, Object> extras  = new HashMap<String, Object>() {
            {
                put(ESITOMOTE_BEACON_EXTRA, null);
            }
        };
        this.beacon = new iBeacon(extras, beacon.getUuid(),
                beacon.getMacAddress(),
                beacon.getMajor(), beacon.getMinor(),
                beacon.getTxPower(), beacon.getRssi(),
                Utils.computeDistance(beacon.getTxPower(), beacon.getRssi()),
                beacon.getName());
    }

    /**
     * hashCode and equals use only the MAC, so hash sets treat two wrappers of the same MAC as one
     * beacon; a null MAC hashes to 0.
     */
    @Override
    public int hashCode()
    {
        return beacon.getMacAddress() != null ? beacon.getMacAddress().hashCode() : 0;
    }

    public Beacon getBeacon() {
        return beacon;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            ProviderBeacon other = (ProviderBeacon)o;
            if (beacon.getMacAddress().equals(other.beacon.getMacAddress())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The wrapped beacon must implement CanSetProvider, or the cast fails.
     */
    public void setEstimoteConfigurableDevice(ConfigurableDevice configurableDevice, String key) {
        beacon.getExtras().put(ESITOMOTE_BEACON_EXTRA, configurableDevice);
        CanSetProvider canSetProvider = (CanSetProvider) beacon;
        canSetProvider.setProvider(key);
    }

    /**
     * Returns true only if a non-null device was removed, and clears the provider only then; right
     * after the second constructor the entry holds null, so this returns false.
     */
    public boolean resetEstimoteConfigurableDevice() {
        Object device = beacon.getExtras().remove(ESITOMOTE_BEACON_EXTRA);
        if (device != null) {
            ((CanSetProvider) beacon).setProvider(null);
        }
        return device != null;
    }

    public ConfigurableDevice getEstimoteConfigurableDevice() {
        return (ConfigurableDevice)beacon.getExtras().get(ESITOMOTE_BEACON_EXTRA);
    }

    @Override
    public String toString() {
        return beacon.getMacAddress() + String.format("- Dist %.2f", beacon.getDistance());
    }
}
