/*
 * Pairs an Estimote ConfigurableDevice with its advertiser settings. Advertisers holds an iBeacon
 * setting and an Eddystone-URL setting, each with an enabled flag. The getUniqueId methods build
 * keys that can be compared with the identifiers of scanned beacons. All values are set in
 * constructors and are only read afterwards.
 */
package alderix.io.beacons.providers.estimote.model;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

/**
 * An Estimote device seen nearby together with its advertiser settings (from the cloud or read
 * over Bluetooth). The advertiser classes are also parsed by Gson from the cloud's device list.
 */
public class EstimoteBeacon {
    private Advertisers advertisers;
    /**
     * Stored as given; the constructor does not check it for null.
     */
    private ConfigurableDevice configurableDevice;

    public EstimoteBeacon(Advertisers advertisers, ConfigurableDevice configurableDevice) {
        this.advertisers = advertisers;
        this.configurableDevice = configurableDevice;
    }

    public Advertisers getAdvertisers() {
        return advertisers;
    }

    public ConfigurableDevice getConfigurableDevice() {
        return configurableDevice;
    }

    public static class Advertisers {
        /**
         * Either advertiser may be null: neither the constructor nor Gson parsing fills in a
         * default.
         */
        private iBeacon ibeacon;
        /**
         * The underscore name matches the JSON key eddystone_url when Gson parses with default
         * naming, which is why the getter is also getEddystone_url.
         */
        private EddystoneURLBeacon eddystone_url;

        public Advertisers(iBeacon ibeacon, EddystoneURLBeacon eddystoneUrl) {
            this.ibeacon = ibeacon;
            this.eddystone_url = eddystoneUrl;
        }

        public iBeacon getIbeacon() {
            return ibeacon;
        }

        public EddystoneURLBeacon getEddystone_url() {
            return eddystone_url;
        }
    }

    public static class iBeacon {
        private String uuid;
        private int major;
        private int minor;
        /**
         * getUniqueId ignores this flag, so a disabled advertiser still produces a key; callers
         * must check isEnabled() themselves.
         */
        private boolean enabled;

        public iBeacon(String uuid, int major, int minor, boolean enabled) {
            this.uuid = uuid;
            this.major = major;
            this.minor = minor;
            this.enabled = enabled;
        }

        public String getUuid() {
            return uuid;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Same form as a scanned iBeacon's identifier: "uuid-major-minor".
         */
        public String getUniqueId() {
            // Example: uuid "abc", major 1 and minor 2 give "abc-1-2"; a null uuid yields
            // "null-1-2" through string concatenation.
            return uuid + "-" + major + "-" + minor;
        }
    }

    public static class EddystoneURLBeacon {
        private String url;
        /**
         * Like iBeacon.enabled, it has no effect on getUniqueId.
         */
        private boolean enabled;

        public EddystoneURLBeacon(String url, boolean enabled) {
            this.url = url;
            this.enabled = enabled;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Same as a scanned Eddystone-URL beacon's identifier: the URL.
         */
        public String getUniqueId() {
            // Returns null when url is null, so a null URL gives no usable key.
            return url;
        }
    }
}
