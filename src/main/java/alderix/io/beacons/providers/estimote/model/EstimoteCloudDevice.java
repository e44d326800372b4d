package alderix.io.beacons.providers.estimote.model;

/**
 * One entry of the Estimote cloud's device list (GET v2/devices), parsed by Gson with the JSON keys
 * as field names: {"identifier": ..., "settings": {"advertisers": {"ibeacon": [...],
 * "eddystone_url": [...]}}}. The identifier is the device id in hex. Missing parts stay empty.
 */
public class EstimoteCloudDevice {
    private String identifier;
    private Settings settings = new Settings();

    public String getIdentifier() {
        return identifier;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        private Advertisers advertisers = new Advertisers();

        public Advertisers getAdvertisers() {
            return advertisers;
        }
    }

    public static class Advertisers {
        private EstimoteBeacon.iBeacon[] ibeacon = new EstimoteBeacon.iBeacon[0];
        private EstimoteBeacon.EddystoneURLBeacon[] eddystone_url = new EstimoteBeacon.EddystoneURLBeacon[0];

        public EstimoteBeacon.iBeacon[] getIbeacon() {
            return ibeacon;
        }

        public EstimoteBeacon.EddystoneURLBeacon[] getEddystone_url() {
            return eddystone_url;
        }
    }
}
