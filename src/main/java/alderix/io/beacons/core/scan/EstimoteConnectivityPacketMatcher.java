/*
 * Attaches Estimote configurable-device data from connectivity packets to scanned beacons and tags
 * those beacons with the Estimote provider key. add files packets into two maps: firmware 4.0.0 or
 * newer is keyed by advertised unique id, and older or unparseable firmware is keyed by MAC
 * address. populateConfigurableDevice merges newly added beacons into the previous set. It matches
 * potential Estimote beacons first by MAC against the older packets, then by identifier against
 * the newer ones, and clears the data on beacons left unmatched. Only reset empties the maps, so
 * packets persist across calls until then.
 */
package alderix.io.beacons.core.scan;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.feature.settings.mapping.Version;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.Utils;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;
import alderix.io.shared.model.BeaconProvider;

public class EstimoteConnectivityPacketMatcher {
    /**
     * Keyed by the lowercase unique id of the enabled iBeacon advertiser, or else the
     * Eddystone-URL one; a later packet for the same key replaces the earlier one.
     */
    private HashMap<String, EstimoteBeacon> newEstimoteConnectivityPackets = new HashMap<>();
    /**
     * Keyed by lowercase MAC string; filled for devices whose firmware version is below 4.0.0 or
     * cannot be parsed.
     */
    private HashMap<String, EstimoteBeacon> oldEstimoteConnectivityPackets = new HashMap<>();
    private Collection<BeaconServicesProvider> servicesProvider;
    private String estimoteKey;
    
    public EstimoteConnectivityPacketMatcher(Collection<BeaconServicesProvider> servicesProvider) {
        this.servicesProvider = servicesProvider;
        BeaconProvider provider = getBeaconProvider(BeaconServicesProvider.ESTIMOTE_PROVIDER);
        // With no configured provider named estimote (in any case), the key stays null, and
        // populateConfigurableDevice does nothing and returns false.
        estimoteKey = provider != null ? provider.getBeaconKey() : null;
    }

    public void reset() {
        newEstimoteConnectivityPackets.clear();
        oldEstimoteConnectivityPackets.clear();
    }

    public void add(Collection<EstimoteBeacon> data) {
        for (EstimoteBeacon device : data) {
            Version version = null;
            // A version that fails to parse leaves version null, so the device is filed as an
            // older packet by MAC.
            try {
                version = Version.fromString(device.getConfigurableDevice().appVersion);
            } catch (Exception e) {
            }
            // Any compareTo result other than -1 sends the device to the new-firmware map, so
            // "4.0.0" itself counts as new.
            if (version != null && version.compareTo(Version.fromString("4.0.0")) != -1) {
                EstimoteBeacon.iBeacon beacon = device.getAdvertisers().getIbeacon();
                EstimoteBeacon.EddystoneURLBeacon eddystoneURLBeacon = device.getAdvertisers().getEddystone_url();
                String key;
                // The iBeacon advertiser takes precedence; a new-firmware device with neither
                // advertiser enabled is not recorded.
                if (beacon.isEnabled()) {
                    key = beacon.getUniqueId().toLowerCase();
                    newEstimoteConnectivityPackets.remove(key);
                    newEstimoteConnectivityPackets.put(key, device);
                } else if (eddystoneURLBeacon.isEnabled()) {
                    key = eddystoneURLBeacon.getUniqueId().toLowerCase();
                    newEstimoteConnectivityPackets.remove(key);
                    newEstimoteConnectivityPackets.put(key, device);
                }
            } else {
                String key = device.getConfigurableDevice().macAddress.toStandardString().toLowerCase();
                oldEstimoteConnectivityPackets.remove(key);
                oldEstimoteConnectivityPackets.put(key, device);
            }
        }
    }

    /**
     * list holds the beacons known so far and addedBeacons the latest results, both matched on MAC
     * through ProviderBeacon.equals. Returns true if any beacon's Estimote data was set to a
     * different device or removed.
     */
    public boolean populateConfigurableDevice(Collection<ProviderBeacon> list, Collection<ProviderBeacon> addedBeacons) {
        if (estimoteKey ==  null) return false;
        boolean changed = false;
        HashSet<ProviderBeacon> providerBeacons = new HashSet<>(list);
        HashSet<ProviderBeacon> restoredConfigurableDevice = new HashSet<>();
        // A newly added potential Estimote beacon inherits the device stored on its earlier copy
        // with the same MAC; every added beacon, Estimote or not, then joins the restored set.
        for (ProviderBeacon providerBeacon : addedBeacons) {
            if (isPotentialEstimote(providerBeacon)) {
                for (ProviderBeacon oldProviderBeacon : providerBeacons) {
                    if (providerBeacon.equals(oldProviderBeacon)) {
                        providerBeacon.setEstimoteConfigurableDevice(oldProviderBeacon.getEstimoteConfigurableDevice(), estimoteKey);
                    }
                }
            }
            restoredConfigurableDevice.add(providerBeacon);
        }
        //We add their older values to the combined pool
        providerBeacons.removeAll(restoredConfigurableDevice);
        // removeAll must come before addAll because HashSet.add keeps an existing equal element;
        // this way the new objects replace earlier ones with the same MAC.
        providerBeacons.addAll(restoredConfigurableDevice);
        HashSet<ProviderBeacon> potentialEstimoteBeacons = new HashSet<>();
        for (ProviderBeacon providerBeacon : providerBeacons) {
            if (isPotentialEstimote(providerBeacon)) {
                potentialEstimoteBeacons.add(providerBeacon);
            } else {
                // Beacons now routed to a non-Estimote provider lose any Estimote data, which
                // counts as a change only if some was present.
                if (providerBeacon.resetEstimoteConfigurableDevice()) {
                    changed = true;
                }
            }
        }
        HashSet<ProviderBeacon> potentialEstimoteBeaconsVersion4 = new HashSet<>();
        // First choice is an older-firmware packet with the same MAC. The device is always
        // reassigned, but only a different one counts as a change; beacons without such a packet
        // fall through to the identifier match.
        for (ProviderBeacon providerBeacon : potentialEstimoteBeacons) {
            //First choice
            String key = providerBeacon.getBeacon().getMacAddress().toLowerCase();
            EstimoteBeacon estimoteBeacon = oldEstimoteConnectivityPackets.get(key);
            if (estimoteBeacon == null) {
                potentialEstimoteBeaconsVersion4.add(providerBeacon);
            } else {
                ConfigurableDevice providerBeaconConfigurableDevice = providerBeacon.getEstimoteConfigurableDevice();
                if (providerBeaconConfigurableDevice == null || !providerBeaconConfigurableDevice.equals(estimoteBeacon.getConfigurableDevice())) {
                    changed = true;
                }
                providerBeacon.setEstimoteConfigurableDevice(estimoteBeacon.getConfigurableDevice(), estimoteKey);
            }
        }
        //Second choice
        HashMap<String, HashSet<ProviderBeacon>> arrangedByUniqueId = new HashMap<>();
        // Beacons are grouped by lowercase identifier, since several can share one identifier and
        // each newer-firmware packet is given to only one beacon of its group.
        for (ProviderBeacon providerBeacon : potentialEstimoteBeaconsVersion4) {
            Beacon beacon = providerBeacon.getBeacon();
            String uniqueIdentifier = beacon.getIdentifier().toLowerCase();
            HashSet<ProviderBeacon> hashSet = arrangedByUniqueId.get(uniqueIdentifier);
            if (hashSet == null) {
                hashSet = new HashSet<>();
            }
            hashSet.add(providerBeacon);
            arrangedByUniqueId.put(uniqueIdentifier, hashSet);
        }
        for (Map.Entry<String, HashSet<ProviderBeacon>> entry : arrangedByUniqueId.entrySet()) {
            EstimoteBeacon estimoteBeacon = newEstimoteConnectivityPackets.get(entry.getKey());
            if (estimoteBeacon != null) {
                //we pick the closest to the current
                ProviderBeacon providerBeacon = closest(estimoteBeacon, entry.getValue());
                ConfigurableDevice providerBeaconConfigurableDevice = providerBeacon.getEstimoteConfigurableDevice();
                if (providerBeaconConfigurableDevice == null || !providerBeaconConfigurableDevice.equals(estimoteBeacon.getConfigurableDevice())) {
                    changed = true;
                    providerBeacon.setEstimoteConfigurableDevice(estimoteBeacon.getConfigurableDevice(), estimoteKey);
                }
                // The chosen beacon leaves its group, so the loop below resets only the others; a
                // group with no packet has all of its members reset.
                entry.getValue().remove(providerBeacon);
            }
            for (ProviderBeacon far : entry.getValue()) {
                if (far.resetEstimoteConfigurableDevice()) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Picks the candidate whose own distance is nearest the distance computed from the packet's tx
     * power and RSSI. With a packet distance of 2.0, candidates at 1.5 and 3.0 differ by 0.5 and
     * 1.0, so 1.5 wins; ties keep the first candidate seen, and an empty set gives null.
     */
    private ProviderBeacon closest(EstimoteBeacon of, Set<ProviderBeacon> in) {
        double min = Double.MAX_VALUE;
        double originalDistance = Utils.computeDistance(of.getConfigurableDevice().txPower, of.getConfigurableDevice().rssi);
        ProviderBeacon closest = null;
        for (ProviderBeacon candidate : in) {
            double originalDiff = candidate.getBeacon().getDistance() - originalDistance;
            double diff = Math.abs(originalDiff);
            if (diff < min) {
                min = diff;
                closest = candidate;
            }
        }
        return closest;
    }


    /**
     * Valid means routed to the provider named estimote and already carrying a configurable
     * device.
     */
    public boolean isEstimoteValid(ProviderBeacon beacon) {
        BeaconServicesProvider servicesProvider = getBeaconServicesProvider(beacon.getBeacon());
        return servicesProvider != null && servicesProvider.getProvider().getName().equalsIgnoreCase(BeaconServicesProvider.ESTIMOTE_PROVIDER) && beacon.getEstimoteConfigurableDevice() != null;
    }

    public boolean isPotentialEstimote(ProviderBeacon beacon) {
        BeaconServicesProvider servicesProvider = getBeaconServicesProvider(beacon.getBeacon());
        //If the provider does not exist, or no provider is assigned for the beacon, we consider it a potential estimote
        return servicesProvider == null || servicesProvider.getProvider().getName().equalsIgnoreCase(BeaconServicesProvider.ESTIMOTE_PROVIDER);
    }

    /**
     * Uses the same rule as BLEService: the first provider whose key is a case-insensitive prefix
     * of the beacon's provider string wins, and a null provider string matches none.
     */
    private BeaconServicesProvider getBeaconServicesProvider(Beacon beacon) {
        for (BeaconServicesProvider provider : servicesProvider) {
            String beaconProvider = beacon.getProvider();
            if (beaconProvider != null && beaconProvider.toLowerCase().startsWith(provider.getBeaconProviderKey().toLowerCase())) {
                return provider;
            }
        }
        return null;
    }

    private BeaconProvider getBeaconProvider(String providerName) {
        for (BeaconServicesProvider serviceProvider : servicesProvider) {
            if (serviceProvider.getProvider().getName().equalsIgnoreCase(providerName)) {
                return serviceProvider.getProvider();
            }
        }
        return null;
    }
}
