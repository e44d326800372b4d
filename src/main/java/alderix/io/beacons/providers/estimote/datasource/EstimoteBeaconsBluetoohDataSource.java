/*
 * Reads per-device data over Bluetooth one device at a time and caches it by device id.
 * getEstimoteData returns cached results for known devices and queues unknown ones in insertion
 * order, then calls flush, which starts a request only when none is in flight. The service's
 * success, failure and connection-failure events clear the in-flight slot, but the next queued
 * device is only started by a later getEstimoteData call. Events arrive only between onBind and
 * onUnBind, which register and unregister this object with the service.
 */
package alderix.io.beacons.providers.estimote.datasource;

import android.content.Context;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.beacons.core.services.BeaconService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.EstimoteBeaconGetService;
import alderix.io.beacons.providers.estimote.model.EstimoteBeacon;
import alderix.io.shared.events.base.BaseHasContextNoEvent;

/**
 * Data source class for bluetooth requested estimote data
 */
public class EstimoteBeaconsBluetoohDataSource extends BaseHasContextNoEvent implements EstimoteBeaconsDataSource, EstimoteBeaconGetService.Listener {
    private static final int MAX_RETRY = 3;//max allowed estimote bluetooth get requests
    private EstimoteBeaconGetService estimoteBeaconGetService;
    /**
     * Keyed by the hex string of the device id; entries are never removed, so once a device is
     * read, it is always served from here.
     */
    private HashMap<String, EstimoteBeacon> cachedEstimotesData;
    /**
     * The device whose request is in flight, or null when none is; flush checks it to allow only
     * one request at a time.
     */
    private ConfigurableDevice requesting;
    /**
     * Insertion-ordered, so flush takes devices in the order they were first queued.
     */
    private LinkedHashMap<String, ConfigurableDevice> pending = new LinkedHashMap<>();
    /**
     * Counts started requests per device key, whether they succeeded or failed; it is never reset.
     */
    private HashMap<String, Integer> requestedTimes = new HashMap<>();

    public EstimoteBeaconsBluetoohDataSource(EstimoteBeaconGetService estimoteBeaconGetService) {
        this.cachedEstimotesData = new HashMap<>();
        this.estimoteBeaconGetService = estimoteBeaconGetService;
    }

    @Override
    public Collection<EstimoteBeacon> getEstimoteData(Collection<ConfigurableDevice> configurableDevices) {
        HashSet<EstimoteBeacon> data = new HashSet<EstimoteBeacon>();
        for (ConfigurableDevice d : configurableDevices) {
            String key = d.deviceId.toHexString();
            EstimoteBeacon item = cachedEstimotesData.get(key);
            if (item != null) {
                // Pairs the cached advertiser settings with the freshly scanned device object, so
                // the returned beacon carries the current scan data.
                data.add(new EstimoteBeacon(item.getAdvertisers(), d));
            } else {
                Integer times = requestedTimes.get(key);
                // A device is not queued twice, and is dropped once its attempts reach MAX_RETRY:
                // with MAX_RETRY 3, a device with a count of 3 is skipped even though it is still
                // uncached.
                if (pending.get(key) == null && (times == null || times < MAX_RETRY)) {
                    pending.put(key, d);
                }
            }
        }
        flush();
        return data;
    }

    @Override
    public void update(Beacon data) {

    }

    private void flush() {
        if (requesting == null) {
            // Only the first entry is started; it stays in pending until a result event removes
            // it, which is what stops a repeated getEstimoteData call from queuing it again.
            Iterator<Map.Entry<String, ConfigurableDevice>> it = pending.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, ConfigurableDevice> entry = it.next();
                requesting = entry.getValue();
                Integer times = requestedTimes.get(entry.getKey());
                // Counted when the request starts, so the first start stores 1 and the third
                // stores 3, after which getEstimoteData no longer queues that device.
                requestedTimes.put(entry.getKey(), times == null ? 1 : times + 1);
                estimoteBeaconGetService.execute(entry.getValue());
            }
        }
    }

    @Override
    public void fetch() {

    }

    @Override
    @Subscribe
    public void didGetEstimoteData(EstimoteBeaconGetService.OnGetSuccessEvent event) {
        // Stored under the key of the requesting device rather than anything in the event, which
        // relies on only one request being in flight.
        cachedEstimotesData.put(requesting.deviceId.toHexString(), event.getData());
        pending.remove(requesting.deviceId.toHexString());
        requesting = null;
    }

    @Override
    @Subscribe
    public void didFailToIGetEstimoteData(EstimoteBeaconGetService.OnGetFailureEvent event) {
        // After removal, a device that is still uncached is queued again by the next
        // getEstimoteData call, until it has been requested MAX_RETRY times.
        pending.remove(requesting.deviceId.toHexString());
        requesting = null;
    }

    @Override
    @Subscribe
    public void onConnecting(BeaconService.OnConnectingEvent event) {

    }

    @Override
    @Subscribe
    public void onConnected(BeaconService.OnConnectedEvent event) {

    }

    @Override
    @Subscribe
    public void onConnectionFailure(BeaconService.OnConnectionFailure event) {
        // A failed connection is handled like a failed read: the device leaves the queue and can
        // be queued again until its attempts run out.
        pending.remove(requesting.deviceId.toHexString());
        requesting = null;
    }

    @Override
    protected void onBind(Context context) {
        // The service is bound before this object registers for its events, and unbinding reverses
        // that order.
        estimoteBeaconGetService.bind(context);
        estimoteBeaconGetService.registerForEvents(this);
    }

    @Override
    protected void onUnBind(Context context) {
        estimoteBeaconGetService.unregisterForEvents(this);
        estimoteBeaconGetService.unbind(context);
    }
}
