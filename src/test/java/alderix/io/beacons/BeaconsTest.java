/*
 * Drives BLEService end to end under Robolectric: scanning, matching a scanned beacon with an
 * Estimote device, the power tables, the firmware check, and install and uninstall on two kinds of
 * device. setUp grants permissions, turns on LE support and the adapter, starts the local server,
 * points the estimote.cloud.url property at it, empties the SDK managers' static in-range
 * registries and builds BLEService from the seeded customer. Tests put advertisements into the
 * shadow LE scanner through advertise, or put devices into the registries, then bind a service,
 * register this test on its event bus, execute and wait with await. Every service shares the one
 * events list, which await searches from the start.
 */
package alderix.io.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.coresdk.service.BeaconManager;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import alderix.io.beacons.core.BLEService;
import alderix.io.beacons.core.scan.ProviderBeacon;
import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.beacons.core.services.BeaconPowerService;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.beacons.providers.estimote.EstimoteBeaconPowerService;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.CustomerInfo;
import alderix.io.stubserver.ServerStandIn;

/** The beacon layer as BLEService joins it: scanning, the Estimote cloud match, power tables, install and uninstall. */
@RunWith(RobolectricTestRunner.class)
public class BeaconsTest {
    /**
     * The proximity UUID written into every frame iBeaconFrame builds and into every iBeacon that
     * nearby builds.
     */
    private static final UUID CUSTOMER_UUID = UUID.fromString("5a4bcfce-174e-4bac-a814-092e77f6b7e5");
    private static final String ESTIMOTE_ID = "a1b2c3d4e5f60718293a4b5c6d7e8f90"; // in the stand-in's cloud data: 1/1
    /**
     * All are granted in setUp, and scanFailsToStartWithoutLocation then takes back fine location
     * alone.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Every OnEvent from every bus this test registered on, in arrival order; only the Estimote
     * match test clears it.
     */
    private final List<OnEvent> events = new ArrayList<>();
    private Application app;
    private ServerStandIn server;
    private BLEService bleService;

    @Subscribe
    public void on(OnEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        server = ServerStandIn.start();
        // Set before BLEService is built, so the Estimote cloud data the match relies on comes
        // from the seeded local server.
        System.setProperty("estimote.cloud.url", server.getBaseURL());
        // Both registries are static and outlive a test, so devices a previous test put in range
        // are removed here.
        BeaconManager.DEVICES_IN_RANGE.clear();
        YlwlManager.DEVICES_IN_RANGE.clear();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(ServerStandIn.class.getResourceAsStream("seed.json"))).getAsJsonObject();
        // Lower-case-with-underscores naming maps seed keys such as beacon_key to fields such as
        // beaconKey.
        CustomerInfo customer = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(seed.get("customer"), CustomerInfo.class);
        bleService = new BLEService(app, customer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scanReportsIBeaconsOfTheCustomersProviders() {
        // The advertised name MiniBeacon-1 ends up as the beacon's provider, as asserted below.
        advertise("AA:BB:CC:DD:EE:01", iBeaconFrame(7, 9), "MiniBeacon-1");
        advertise("AA:BB:CC:DD:EE:03", iBeaconFrame(8, 1), null); // no provider and no Estimote device: dropped
        advertise("AA:BB:CC:DD:EE:04", new byte[]{3, 3, (byte) 0xAA, (byte) 0xFE}, "MiniBeacon-2"); // not an iBeacon
        startScan();
        // Copied into a list so the single beacon can be read by index.
        List<Beacon> beacons = new ArrayList<>(await(ScanService.OnScanBeaconsDiscoveredEvent.class).getData().getBeacons());
        assertEquals(1, beacons.size());
        iBeacon beacon = (iBeacon) beacons.get(0);
        assertEquals(CUSTOMER_UUID, beacon.getProximityUUID());
        assertEquals(7, beacon.getMajor());
        assertEquals(9, beacon.getMinor());
        assertEquals("MiniBeacon-1", beacon.getProvider());
        assertEquals(2.0, beacon.getDistance(), 0.01); // 1 m power -59 dBm, received at -65 dBm
    }

    @Test
    public void scanFailsToStartWithoutLocation() {
        // Coarse location stays granted; losing fine location alone is enough to stop the scan
        // from starting.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startScan();
        // assertSame requires the very ErrorUtils constant, not just an equal code.
        assertSame(ErrorUtils.LOCATION_UNAVAILABLE, await(ScanService.OnStartScanFailureEvent.class).getData().getErrorCode());
    }

    @Test
    public void scannedEstimoteIsMatchedWithItsDeviceThroughTheCloudData() {
        ConfigurableDevice device = estimoteInRange();
        // Uses the same MAC address as the device estimoteInRange registers, and the major and
        // minor the comment on ESTIMOTE_ID gives for it.
        advertise("AA:BB:CC:DD:EE:02", iBeaconFrame(1, 1), null);
        startScan();
        Beacon beacon = null;
        // The match may not come in the first discovery event, so up to five scan cycles are read.
        // Events are cleared each round so await returns the next event and not the old one.
        for (int cycle = 0; cycle < 5 && beacon == null; cycle++) {
            events.clear();
            for (Beacon b : await(ScanService.OnScanBeaconsDiscoveredEvent.class).getData().getBeacons()) beacon = b;
        }
        assertEquals("EST", beacon.getProvider());
        // The extras hold the very ConfigurableDevice from the registry, not a copy.
        assertSame(device, beacon.getExtras().get(ProviderBeacon.ESITOMOTE_BEACON_EXTRA));
    }

    @Test
    public void powerIsAdjustedByDbmThenMetersThenRangeElseTheWeakest() {
        BeaconPowerService power = new EstimoteBeaconPowerService();
        Beacon beacon = nearby("AA:BB:CC:DD:EE:01", new HashMap<String, Object>(), "MiniBeacon-1");
        // The table the adjustments are drawn from; each assertSame below requires adjust to
        // return one of its own entries.
        List<BroadcastingPower> table = power.getSupportedAlderixBeaconPower(beacon);
        // Each call passes a different mix of range, dBm and meters, with null for a value that is
        // left out.
        assertSame(table.get(4), power.adjust(beacon, new BroadcastingPower(BroadcastingPowerRange.LOW, -8, 3.5)));
        assertSame(table.get(0), power.adjust(beacon, new BroadcastingPower(BroadcastingPowerRange.HIGH, 5, 50.0)));
        assertSame(table.get(3), power.adjust(beacon, new BroadcastingPower(BroadcastingPowerRange.HIGH, null, 20.0)));
        assertSame(table.get(4), power.adjust(beacon, new BroadcastingPower(null, null, 35.0)));
        assertSame(table.get(5), power.adjust(beacon, new BroadcastingPower(BroadcastingPowerRange.HIGH, null, null)));
        // With nothing given, the result is entry 0, which the next line shows is -30 dBm.
        assertSame(table.get(0), power.adjust(beacon, new BroadcastingPower(null, null, null)));
        assertEquals(-30, (int) table.get(0).getDbm());
        // The same empty preference gives -40 dBm once the beacon carries an in-range Estimote
        // device, so the table depends on that device.
        assertEquals(-40, (int) power.adjust(estimoteNearby(estimoteInRange()), new BroadcastingPower(null, null, null)).getDbm());
    }

    @Test
    public void estimoteInstallAndUninstallWriteTheDevice() {
        ConfigurableDevice device = estimoteInRange();
        BeaconServices services = bleService.getBeaconServices(estimoteNearby(device));
        UUID uuid = UUID.randomUUID();
        install(services, uuid);
        assertEquals(uuid, device.storedSettings.get("beacon.proximityUUID"));
        assertEquals(7, device.storedSettings.get("beacon.major"));
        assertEquals(9, device.storedSettings.get("beacon.minor"));
        // The -12 dBm and 900 ms passed to install are stored unchanged on the Estimote device.
        assertEquals(-12, device.storedSettings.get("beacon.transmitPower"));
        assertEquals(900, device.storedSettings.get("beacon.advertisingInterval"));
        assertEquals(false, device.storedSettings.get("eddystone.url.enable"));
        uninstall(services);
        // Uninstall sets major and minor back to 1/1 and writes a UUID other than the installed
        // one.
        assertEquals(1, device.storedSettings.get("beacon.major"));
        assertEquals(1, device.storedSettings.get("beacon.minor"));
        assertNotEquals(uuid, device.storedSettings.get("beacon.proximityUUID"));
    }

    @Test
    public void estimoteFirmwareBelowTheProvidersMinimumNeedsTheUpdate() {
        ConfigurableDevice device = estimoteInRange();
        // Expecting an update means the versions are compared number by number, since as plain
        // strings "4.9.0" would sort after "4.13.2".
        device.appVersion = "4.9.0"; // the seeded minimum is 4.13.2
        BeaconGetFirmwareService check = bleService.getBeaconServices(estimoteNearby(device)).getBeaconGetFirmawareService();
        check.bind(app);
        check.getEventBus().register(this);
        check.execute(null);
        assertTrue(await(BeaconGetFirmwareService.OnGetFirmwareSuccessEvent.class).getData().isRequireUpdate());
    }

    @Test
    public void minewInstallAndUninstallWriteTheBeaconWithItsPasswords() {
        // The device starts with the password passed here; install replaces it and uninstall
        // restores it.
        YlwlManager.Device device = new YlwlManager.Device("minew123");
        YlwlManager.DEVICES_IN_RANGE.put("AA:BB:CC:DD:EE:01", device);
        BeaconServices services = bleService.getBeaconServices(nearby("AA:BB:CC:DD:EE:01", new HashMap<String, Object>(), "MiniBeacon-1"));
        UUID uuid = UUID.randomUUID();
        install(services, uuid);
        // This device stores every value as a string, unlike the Estimote settings map.
        assertEquals(uuid.toString(), device.values.get("uuid"));
        assertEquals("7", device.values.get("major"));
        assertEquals("9", device.values.get("minor"));
        assertEquals("3", device.values.get("transmission power")); // -12 dBm is level 3
        assertEquals("9", device.values.get("broadcasting interval")); // 900 ms is step 9
        assertEquals("alx47110", device.password);
        uninstall(services);
        assertEquals("minew123", device.password);
        assertNotEquals(uuid.toString(), device.values.get("uuid"));
    }

    @Test
    public void installFailsWhenTheBeaconIsOutOfRange() {
        // Nothing is registered at this MAC address, since setUp emptied both registries, so the
        // install cannot reach the beacon.
        BeaconInstallService install = bleService.getBeaconServices(nearby("AA:BB:CC:DD:EE:01", new HashMap<String, Object>(), "MiniBeacon-1")).getBeaconInstallService();
        install.bind(app);
        install.getEventBus().register(this);
        install.execute(new BeaconInstallService.BeaconInstallServideData(BeaconScheme.IBEACON, UUID.randomUUID(), 7, 9, -12, 900, null));
        assertSame(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE, await(BeaconInstallService.OnConnectionFailure.class).getData().getErrorCode());
    }

    private void install(BeaconServices services, UUID uuid) {
        BeaconInstallService install = services.getBeaconInstallService();
        install.bind(app);
        install.getEventBus().register(this);
        install.execute(new BeaconInstallService.BeaconInstallServideData(BeaconScheme.IBEACON, uuid, 7, 9, -12, 900, null));
        // The success event carries the beacon as installed, and its major must be the 7 that was
        // passed in.
        assertEquals(7, ((iBeacon) await(BeaconInstallService.OnInstallSuccessEvent.class).getData()).getMajor());
    }

    private void uninstall(BeaconServices services) {
        BeaconUninstallService uninstall = services.getBeaconUninstallService();
        uninstall.bind(app);
        uninstall.getEventBus().register(this);
        uninstall.execute(null);
        await(BeaconUninstallService.OnUninstallSuccessEvent.class);
    }

    private ConfigurableDevice estimoteInRange() {
        // Registered at the MAC address estimoteNearby uses, with the firmware version the
        // firmware test then lowers.
        ConfigurableDevice device = new ConfigurableDevice("AA:BB:CC:DD:EE:02", ESTIMOTE_ID, "4.13.2", -59, -60);
        BeaconManager.DEVICES_IN_RANGE.add(device);
        return device;
    }

    private Beacon estimoteNearby(ConfigurableDevice device) {
        HashMap<String, Object> extras = new HashMap<>();
        // The key is used as spelled, since the service looks the device up under this same
        // constant.
        extras.put(ProviderBeacon.ESITOMOTE_BEACON_EXTRA, device);
        return nearby("AA:BB:CC:DD:EE:02", extras, "EST");
    }

    private Beacon nearby(String mac, HashMap<String, Object> extras, String provider) {
        // Every beacon built here has major 1 and minor 2 and the customer's UUID; the provider
        // string picks which device kind its services handle.
        return new iBeacon(extras, CUSTOMER_UUID, mac, 1, 2, -59, -60, 1.1, provider);
    }

    private void startScan() {
        ScanService<ScanService.ScanServiceListener> scan = bleService.getScanService();
        scan.bind(app);
        scan.getEventBus().register(this);
        // Starts with null data, and results arrive later as events on the scan service's bus.
        scan.start(null);
    }

    /** An advertisement the LE scanner reports from now on: flags, the given AD structure and the local name. */
    private void advertise(String mac, byte[] structure, String name) {
        // Begins with a flags structure: length 2, type 0x01, value 0x06. Unused bytes stay zero,
        // and a zero length byte ends the record when it is parsed.
        ByteBuffer bytes = ByteBuffer.allocate(62).put(new byte[]{2, 1, 6}).put(structure);
        // The length byte covers the type byte plus the name, since name.length() equals the byte
        // count for ASCII names like these; type 9 is the complete local name.
        if (name != null) bytes.put((byte) (name.length() + 1)).put((byte) 9).put(name.getBytes());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // ScanRecord.parseFromBytes is hidden API, so it is called through reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, bytes.array()));
        // Every advertisement is reported at -65 dBm with a timestamp of 0.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(mac), record, -65, 0));
    }

    private static byte[] iBeaconFrame(int major, int minor) {
        // 27 bytes: length 26, type 0xFF, Apple's company id 0x004C in little-endian order, the
        // 0x02 0x15 prefix, the 16-byte UUID, big-endian major and minor, then -59 as power at 1
        // m, giving 1+1+2+2+16+2+2+1 = 27.
        return ByteBuffer.allocate(27).put(new byte[]{26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15})
                .putLong(CUSTOMER_UUID.getMostSignificantBits()).putLong(CUSTOMER_UUID.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59).array();
    }

    /** Runs the main looper (and with it the clock the background loopers follow) until an event of this type arrives. */
    private <T> T await(Class<T> type) {
        // 600 rounds of 100 ms give up to 60 s of simulated looper time. A matching event already
        // in the list, even one from earlier in the test, is returned at once.
        for (int i = 0; i < 600; i++) {
            // Iterates a copy, so an event added while the list is being checked does not
            // invalidate the iteration.
            for (Object event : new ArrayList<>(events)) {
                if (type.isInstance(event)) return type.cast(event);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("no " + type.getSimpleName() + " in " + events);
        // fail always throws, so this return exists only to satisfy the compiler.
        return null;
    }
}
