/*
 * Maps a requested broadcasting power to one of the fixed power levels an Estimote device
 * supports. getSupportedAlderixBeaconPower picks one of two tables by the firmware version stored
 * on the beacon's Estimote device. adjust matches the request against that table by dBm first,
 * else by closest distance in meters, else by power range. When nothing matches, it falls back to
 * the table's first entry. findClosest does the distance search.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.feature.settings.mapping.Version;

import java.util.ArrayList;
import java.util.List;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconPowerService;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.BroadcastingPowerRange;

/**
 * Holds no per-beacon state; the beacon is passed to each call.
 */
public class EstimoteBeaconPowerService implements BeaconPowerService {

//region VARIABLES
        private List<BroadcastingPower> broadcastingPowerList = new ArrayList<BroadcastingPower>(){{
            // Entries are grouped LOW, MEDIUM, HIGH in list order, which decides which entry a
            // range lookup returns.
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -30, 1.5));
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -20, 3.5));
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -16, 7.0));

            add(new BroadcastingPower(BroadcastingPowerRange.MEDIUM, -12, 15.0));
            add(new BroadcastingPower(BroadcastingPowerRange.MEDIUM, -8, 30.0));

            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, -4, 40.0));
            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, 0, 50.0));
            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, 4, 70.0));
        }};

        /**
         * Same as the default table except for its first entry; used for firmware 4.0.0 or later.
         */
        private List<BroadcastingPower> broadcastingPowerList_v4 = new ArrayList<BroadcastingPower>(){{
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -40, 1.0));
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -20, 3.5));
            add(new BroadcastingPower(BroadcastingPowerRange.LOW, -16, 7.0));

            add(new BroadcastingPower(BroadcastingPowerRange.MEDIUM, -12, 15.0));
            add(new BroadcastingPower(BroadcastingPowerRange.MEDIUM, -8, 30.0));

            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, -4, 40.0));
            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, 0, 50.0));
            add(new BroadcastingPower(BroadcastingPowerRange.HIGH, 4, 70.0));
        }};
//endregion

//region BeaconPowerService
        @Override
        public List<BroadcastingPower> getSupportedAlderixBeaconPower(Beacon beacon) {
                List<BroadcastingPower> list;
                // A beacon without an Estimote device in its extras always gets the default table.
                Object estimoteDevice = beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA);
                if(estimoteDevice != null) {
                        ConfigurableDevice device = (ConfigurableDevice) estimoteDevice;
                        Version version = null;
                        try {
                                // A missing or unparsable appVersion leaves version null, which
                                // selects the default table.
                                version = Version.fromString(device.appVersion);
                        } catch (Exception e) {
                                // unparsable firmware version: fall back to the default list
                        }

                        // Any result other than -1 from compareTo, including equality, counts as
                        // 4.0.0 or later.
                        if(version != null &&
                                version.compareTo(Version.fromString("4.0.0")) != -1) {
                                list = broadcastingPowerList_v4;
                        } else {
                                list = broadcastingPowerList;
                        }

                } else {
                        list = broadcastingPowerList;
                }
                return list;
        }

        @Override
        public BroadcastingPower adjust(Beacon beacon, BroadcastingPower broadcastingPower) {
            // The table is chosen per call, so the same request can map to different entries on
            // different firmware.
            List<BroadcastingPower> list = getSupportedAlderixBeaconPower(beacon);
            // Only one criterion is used: a dBm value, even if unmatched, means meters and range
            // are never tried.
            if(broadcastingPower.getDbm() != null) {
                for(BroadcastingPower power: list) {
                    // An exact dBm match is needed; an unlisted value falls through to the first
                    // entry.
                    if(broadcastingPower.getDbm() == power.getDbm()) {
                        return power;
                    }
                }
            } else if(broadcastingPower.getMeters() != null) {
                // findClosest returns null only for an empty list.
                BroadcastingPower closest = findClosest(list, broadcastingPower.getMeters());
                if(closest != null) {
                    return closest;
                }
            } else if(broadcastingPower.getBroadcastingPowerRange() != null) {
                // Returns the first entry of that range in list order, the lowest dBm listed for
                // it.
                for(BroadcastingPower power : list) {
                    if(power.getBroadcastingPowerRange() == broadcastingPower.getBroadcastingPowerRange()) {
                        return power;
                    }
                }
            }

            // Default when nothing matches: the first, lowest entry of the chosen table.
            return list.get(0);
        }
//endregion

//region Helpers
    public BroadcastingPower findClosest(List<BroadcastingPower> list, double meters) {
        // Starting from Double.MAX_VALUE lets the first entry always win the first comparison.
        double closestDiff = Double.MAX_VALUE;
        BroadcastingPower selectedBroadcastingPower = null;
        for(BroadcastingPower power : list) {
            double diff = Math.abs(power.getMeters() - meters);
            // Strict less-than keeps the earlier entry on ties; a request of 20 against entries
            // with getMeters() of 15 and 30 picks the 15 one (diff 5 against 10).
            if(diff < closestDiff) {
                closestDiff = diff;
                selectedBroadcastingPower = power;
            }
        }
        return selectedBroadcastingPower;
    }
//endregion
}
