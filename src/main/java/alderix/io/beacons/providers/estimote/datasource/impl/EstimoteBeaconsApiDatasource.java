/*
 * Keeps advertiser settings downloaded from the cloud device list, one iBeacon and one
 * Eddystone-URL entry per device, keyed by device identifier. fetch runs GetDevicesRequest with at
 * most one request at a time and replaces the cache on success. It posts FetchEstimoteDataEvent
 * states on the EventBus: STARTED, then ENDED, with FAILED before ENDED on failure.
 * getEstimoteData joins the cached settings with scanned devices, and update rewrites a cached
 * entry from a live beacon reading. No device is returned until a fetch has succeeded and included
 * it.
 */
package alderix.io.beacons.providers.estimote.datasource.impl;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.EddystoneURLBeacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.beacons.providers.estimote.api.client.GetDevicesRequest;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;
import alderix.io.beacons.providers.estimote.model.EstimoteCloudDevice;

public class EstimoteBeaconsApiDatasource implements EstimoteBeaconsDataSource {
    /**
     * Written under the cloud identifier but read under the hex string of the scanned device id,
     * so a lookup only hits when these two strings are equal.
     */
    private HashMap<String, EstimoteBeacon.Advertisers> cachedBeaconAdvertisers;
    private EventBus eventBus;
    private GetDevicesRequest devicesRequest;
    /**
     * Makes fetch do nothing while a request runs; both callback methods reset it.
     */
    private boolean requestExecuting;

    public EstimoteBeaconsApiDatasource(EventBus eventBus,
                                        GetDevicesRequest getDevicesRequest) {
        this.eventBus = eventBus;
        this.devicesRequest = getDevicesRequest;
        this.cachedBeaconAdvertisers = new HashMap<>();
    }

    @Override
    public Collection<EstimoteBeacon> getEstimoteData(Collection<ConfigurableDevice> configurableDevices) {
        //combine the data
        HashSet<EstimoteBeacon> data = new HashSet<>();
        for (ConfigurableDevice d : configurableDevices) {
            // Devices without a cached entry are left out, so the result can be smaller than the
            // input, or empty before the first successful fetch.
            EstimoteBeacon.Advertisers item = cachedBeaconAdvertisers.get(d.deviceId.toHexString());
            if (item != null) {
                data.add(new EstimoteBeacon(item, d));
            }
        }
        return data;
    }

    @Override
    public void update(Beacon data) {
        // Only beacons that carry a configurable device under this extra key can be matched to a
        // cache entry; all others are ignored.
        Object object = data.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA);
        if (object != null) {
            ConfigurableDevice device = (ConfigurableDevice) object;
            String key = device.deviceId.toHexString();
            EstimoteBeacon.Advertisers cachedAdvertisers = cachedBeaconAdvertisers.get(key);
            // Only devices already in the cache are updated; update never adds a new entry.
            if (cachedAdvertisers != null) {
                cachedBeaconAdvertisers.remove(key);
                EstimoteBeacon.Advertisers finalAdvertisers;

                EstimoteBeacon.iBeacon cachedIbeacon = cachedAdvertisers.getIbeacon();
                EstimoteBeacon.EddystoneURLBeacon cachedEddystoneURL = cachedAdvertisers.getEddystone_url();

                // For an Eddystone-URL reading, the cached iBeacon values are kept and the URL
                // comes from the reading; the last constructor argument is true only for the
                // advertiser taken from the reading.
                if (data instanceof EddystoneURLBeacon) {
                    EddystoneURLBeacon objectEddystoneURL = (EddystoneURLBeacon) data;
                    finalAdvertisers = new EstimoteBeacon.Advertisers(new EstimoteBeacon.iBeacon(
                            cachedIbeacon.getUuid(),
                            cachedIbeacon.getMajor(),
                            cachedIbeacon.getMinor(),
                            false),
                            new EstimoteBeacon.EddystoneURLBeacon(
                                    objectEddystoneURL.getURL(),
                                    true));
                } else if (data instanceof iBeacon) {
                    // For an iBeacon reading, the UUID, major and minor come from the scan and the
                    // URL from the cache, with the flags the other way round.
                    iBeacon objectIbeacon = (iBeacon) data;
                    finalAdvertisers = new EstimoteBeacon.Advertisers(new EstimoteBeacon.iBeacon(
                            objectIbeacon.getProximityUUID().toString(),
                            objectIbeacon.getMajor(),
                            objectIbeacon.getMinor(),
                            true),
                            new EstimoteBeacon.EddystoneURLBeacon(
                                    cachedEddystoneURL.getUrl(),
                                    false));
                } else {
                    // Any other beacon type puts back the entry unchanged.
                    finalAdvertisers = cachedAdvertisers;
                }

                cachedBeaconAdvertisers.put(key, finalAdvertisers);
            }
        }

    }

    @Override
    public void fetch() {
        if (!requestExecuting) {
            // STARTED is posted before the request is made, so listeners see STARTED and then
            // ENDED for every fetch that starts.
            eventBus.post(new FetchEstimoteDataEvent(EstimoteFetchEventState.STARTED));
            requestExecuting = true;
            devicesRequest.GetDevices(new GetDevicesRequest.Callback() {
                @Override
                public void onSuccess(Collection<EstimoteCloudDevice> deviceList) {
                    // A new map replaces the cache, so devices missing from this response drop
                    // out; on failure the old cache is kept as it was.
                    cachedBeaconAdvertisers = new HashMap<>();

                    for (EstimoteCloudDevice device : deviceList) {
                        EstimoteCloudDevice.Advertisers advertisers = device.getSettings().getAdvertisers();
                        EstimoteBeacon.iBeacon beacon = null;
                        EstimoteBeacon.EddystoneURLBeacon eddystone = null;
                        // Only the first iBeacon and the first Eddystone-URL entry of each device
                        // are used.
                        if (advertisers.getIbeacon().length > 0) {
                            beacon = advertisers.getIbeacon()[0];
                        }
                        if (advertisers.getEddystone_url().length > 0) {
                            eddystone = advertisers.getEddystone_url()[0];
                        }
                        // Devices lacking either advertiser are not cached at all, so
                        // getEstimoteData never returns them.
                        if (beacon != null && eddystone != null) {
                            EstimoteBeacon.Advertisers dataAdvertisers = new EstimoteBeacon.Advertisers(beacon, eddystone);
                            cachedBeaconAdvertisers.put(device.getIdentifier(), dataAdvertisers);
                        }
                    }
                    // Runs on the thread of GetDevicesRequest's mainHandler, like every callback
                    // method.
                    requestExecuting = false;
                    eventBus.post(new FetchEstimoteDataEvent(EstimoteFetchEventState.ENDED));
                }

                @Override
                public void onFail() {
                    requestExecuting = false;
                    // FAILED comes before ENDED, so a listener must see FAILED to tell a failed
                    // fetch from a successful one.
                    eventBus.post(new FetchEstimoteDataEvent(EstimoteFetchEventState.FAILED));
                    eventBus.post(new FetchEstimoteDataEvent(EstimoteFetchEventState.ENDED));
                }
            });
        }
    }

    public enum EstimoteFetchEventState {
        STARTED,
        FAILED,
        ENDED
    }

    /**
     * A non-static inner class, so each event holds a reference to the data source that created
     * it.
     */
    public class FetchEstimoteDataEvent {
        private EstimoteFetchEventState state;

        public FetchEstimoteDataEvent(EstimoteFetchEventState state) {
            this.state = state;
        }

        public EstimoteFetchEventState getState() {
            return state;
        }
    }
}
