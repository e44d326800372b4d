/*
 * Defines the read-only view each beacon implementation exposes: signal values, distance, identity
 * strings, scheme and a map of extras. NULL_POINTER is a placeholder instance that returns zeros,
 * nulls and the IBEACON scheme.
 */
package alderix.io.beacons.model;

import java.util.HashMap;

import alderix.io.shared.model.BeaconScheme;

public interface Beacon {
    int getMeasuredPower();

    int getRssi();

    double getDistance();

    String getProvider();

    String getMacAddress();

    String getIdentifier();

    BeaconScheme getBeaconType();

    HashMap<String, Object> getExtras();

    /**
     * Placeholder used in place of null. Its getExtras builds a new empty map on each call, so
     * anything written into that map is lost.
     */
    Beacon NULL_POINTER = new Beacon() {
        @Override
        public int getMeasuredPower() {
            return 0;
        }

        @Override
        public int getRssi() {
            return 0;
        }

        @Override
        public double getDistance() {
            return 0;
        }

        @Override
        public String getProvider() {
            return null;
        }

        @Override
        public String getMacAddress() {
            return null;
        }

        @Override
        public String getIdentifier() {
            return null;
        }

        @Override
        public BeaconScheme getBeaconType() {
            return BeaconScheme.IBEACON;
        }

        @Override
        public HashMap<String, Object> getExtras() {
            return new HashMap<>();
        }
    };
}
