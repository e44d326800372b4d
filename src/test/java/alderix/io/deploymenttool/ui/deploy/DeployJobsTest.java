/*
 * Drives DeployActivity through touches, drawer buttons and dialogs while the test controls the
 * device around it. setUpDevice grants the permissions, turns on the BLE feature and the adapter,
 * and clears the static DEVICES_IN_RANGE registries of BeaconManager and YlwlManager, which stand
 * for the hardware the app connects to. advertise adds iBeacon scan results, and gpsFix feeds
 * locations. Time moves only through await: each poll idles the main looper 500 ms and draws one
 * frame, so scans, drawers and animations progress. The checks read server data with status and
 * server.beacon, the rows shown with row, shown and screenText, and what was written to the
 * hardware through the registered device objects.
 */
package alderix.io.deploymenttool.ui.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.coresdk.service.BeaconManager;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import alderix.io.deploymenttool.AppTest;
import alderix.io.deploymenttool.R;
import alderix.io.shared.model.AccessToken;

/** Jobs 5-11 and 16: the deploy screen, driven through its views. */
@Config(qualifiers = "h1600dp")
public class DeployJobsTest extends AppTest {
    /**
     * Proximity UUID that advertise uses unless told otherwise; the Bluetooth install test expects
     * it written into the device.
     */
    private static final UUID CUSTOMER_UUID = UUID.fromString("5a4bcfce-174e-4bac-a814-092e77f6b7e5");
    /**
     * Set by open or by a test directly; closeScreen finishes it only when it is set.
     */
    private DeployActivity deploy;

    @Before
    public void setUpDevice() {
        // Location and Bluetooth permissions start granted; the permission tests deny location
        // again themselves.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // These registries are static, so devices from a previous test would otherwise still be in
        // range.
        BeaconManager.DEVICES_IN_RANGE.clear();
        YlwlManager.DEVICES_IN_RANGE.clear();
        // View animations run in drawn frames (await draws them), as on a device.
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Closes the screen, so its presenters leave the shared event bus and its scan stops. */
    @After
    public void closeScreen() {
        // A static setting, so it is switched off again after each test.
        ShadowView.setUseRealViewAnimations(false);
        if (deploy != null) {
            deploy.finish();
            settle();
        }
    }

    @Test
    public void locationsDrawerListsRefreshesAndPicksLocations() {
        open();
        String text = screenText(deploy);
        assertTrue("not installed first, then by name", text.indexOf("Meeting room") < text.indexOf("Entrance") && text.indexOf("Entrance") < text.indexOf("Reception"));
        openLocations();
        assertTrue("the GPS fix selected the nearest location", row(list(R.id.locations_fragment), "Head office").isSelected());

        // The locations fragment's root view is the SwipeRefreshLayout, so pull acts on it
        // directly.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(R.id.locations_fragment).getView();
        pull(refresh);
        await(() -> !refresh.isRefreshing());
        // After the refresh, the locations list holds three rows.
        assertEquals(3, list(R.id.locations_fragment).getChildCount());

        // Picking Warehouse must load its beacons and close the start drawer. Entrance, a Head
        // office beacon, must then be gone.
        tap(row(list(R.id.locations_fragment), "Warehouse"));
        await(() -> row(list(R.id.beacons_fragment), "Dock A") != null);
        await(() -> !((DrawerLayout) deploy.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        assertNull(row(list(R.id.beacons_fragment), "Entrance"));
    }

    @Test
    public void beaconListMergesScannedBeaconsNearestFirst() throws Exception {
        // Four scans: 1/3 at -80 dBm, 1/1 at -65, 9/9 at -60, and 1/2 under a different UUID.
        advertise("AA:BB:CC:DD:EE:03", 1, 3, "MiniBeacon-3", -80);
        advertise("AA:BB:CC:DD:EE:01", 1, 1, "MiniBeacon-1", -65);
        advertise("AA:BB:CC:DD:EE:09", 9, 9, "MiniBeacon-9", -60);
        advertise("AA:BB:CC:DD:EE:02", UUID.randomUUID(), 1, 2, "MiniBeacon-2", -60); // another customer's 1/2
        open();
        // Only two scans count as nearby. The list orders Entrance (1/1, -65) before Meeting room
        // (1/3, -80), and leaves Reception under all beacons.
        await(() -> screenText(deploy).contains("Nearby beacons\n(2)"));
        String text = screenText(deploy);
        assertTrue(text, text.contains("All beacons\n(1)\nReception"));
        assertTrue(text, text.indexOf("Entrance\n[MiniBeacon-1][1-1]") < text.indexOf("Meeting room\n[MiniBeacon-3][1-3]"));
        assertTrue(text, text.contains("2.00m"));

        send("PUT", "beacons/2", "{\"name\":\"Front desk\"}");
        // Registered as public, it shows its tiny URL; a scheme the app doesn't know matches no scanned beacon.
        send("POST", "beacons/major/1/minor/2/install?commissionType=PUBLIC&broadcastingPowerMeter=5&broadcastingPower=LOW", "{}");
        send("POST", "beacons/major/1/minor/3/install?commissionType=UNKNOWN&broadcastingPowerMeter=5&broadcastingPower=LOW", "{}");
        // After the pull, Meeting room's 1/3 is no longer matched, so one nearby beacon remains.
        // Front desk is listed with its major-minor and URL among all beacons, since the scanned
        // 1/2 carries another UUID.
        pull(fragment(R.id.beacons_fragment).getView());
        await(() -> screenText(deploy).contains("Nearby beacons\n(1)") && screenText(deploy).contains("Front desk\n[1-2][https://b.example/2]"));
    }

    @Test
    public void rowActionsAreConfirmedThenTheListReloads() {
        open();
        // A swipe of +200 shows the left panel with mute, archive and install; -200 shows copy and
        // replace. Each action is confirmed in the "action" dialog.
        act("Entrance", 200, R.id.action_mute);
        confirm();
        await(() -> "Muted".equals(shown("Entrance", R.id.install_active_text)));
        assertEquals("MUTED", status(1));
        // Muting a muted beacon makes it ACTIVE again and clears the row's status text.
        act("Entrance", 200, R.id.action_mute);
        confirm();
        await(() -> "ACTIVE".equals(status(1)));
        await(() -> "".equals(shown("Entrance", R.id.install_active_text)));

        act("Meeting room", 200, R.id.action_archive);
        confirm();
        await(() -> row(list(R.id.beacons_fragment), "Meeting room") == null);
        assertEquals("ARCHIVED", status(3));

        // A copy is stored as beacon 7 with the same name, and the list grows to three.
        act("Reception", -200, R.id.action_copy);
        confirm();
        await(() -> screenText(deploy).contains("All beacons\n(3)"));
        assertEquals("Reception", server.beacon(7).get("name").getAsString());

        // Replacing opens the end drawer, archives beacon 1, creates beacon 8 as NOT_INSTALLED,
        // and lists Entrance as [1-5].
        act("Entrance", -200, R.id.action_replace);
        confirm();
        await(() -> ((DrawerLayout) deploy.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        assertEquals("ARCHIVED", status(1));
        assertEquals("NOT_INSTALLED", status(8));
        await(() -> screenText(deploy).contains("All beacons\n(3)\nEntrance\n[1-5]"));
    }

    @Test
    public void scannerDrawerPairsANewBeaconWithARegisteredOneThenInstallsIt() {
        // Registered under the scanned MAC, so the app's connection to that address reaches this
        // object; its values map records what was written.
        YlwlManager.Device device = new YlwlManager.Device("minew123");
        YlwlManager.DEVICES_IN_RANGE.put("AA:BB:CC:DD:EE:09", device);
        advertise("AA:BB:CC:DD:EE:09", 7, 9, "MiniBeacon-9", -60);
        advertise("AA:BB:CC:DD:EE:01", 1, 1, "MiniBeacon-1", -60); // Entrance, installed: not new
        open();
        act("Meeting room", 200, R.id.action_install);
        await(() -> ((DrawerLayout) deploy.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        // scanned compares MACs ignoring case. The drawer's title count (1) shows that only 7/9 is
        // offered as new.
        await(() -> scanned("aa:bb:cc:dd:ee:09") != null);
        assertEquals("(1)", ((TextView) fragment(R.id.scanner_fragment).getView().findViewById(R.id.right_title)).getText().toString());
        // Tapping the scanned row opens the action dialog for Meeting room, whose Install tile was
        // tapped.
        tap(scanned("aa:bb:cc:dd:ee:09"));
        View dialog = dialog("BEACON_ACTION_FRAGMENT_ID");
        assertEquals("Meeting room", ((TextView) dialog.findViewById(R.id.alderix_beacon).findViewById(R.id.title)).getText().toString());

        tap(dialog.findViewById(R.id.action));
        await(() -> {
            // A fix is fed on every poll, so a location exists whenever the install asks for one.
            gpsFix(52.52, 13.405);
            return "ACTIVE".equals(status(3));
        });
        // The device gets Meeting room's minor as the string "3". The stored latitude differs from
        // open's 52.5 by 0.02, beyond the 0.001 tolerance, so it comes from the fix given during
        // the install.
        assertEquals("3", device.values.get("minor"));
        assertEquals(52.52, server.beacon(3).get("latitude").getAsDouble(), 0.001);
        await(() -> !dialog.isShown());
        await(() -> deploy.getString(R.string.beacon_card_installed_status).equals(shown("Meeting room", R.id.install_status_text)));
        assertTrue(screenText(deploy).contains("Nearby beacons\n(1)"));
    }

    @Test
    public void installOverBluetoothUpdatesFirmwareStampsTheLocationAndRegisters() {
        // Registered in BeaconManager's list of devices in range; appVersion and storedSettings
        // record what the install did to it.
        ConfigurableDevice device = new ConfigurableDevice("AA:BB:CC:DD:EE:02", "0f1e2d3c4b5a69788796a5b4c3d2e1f0", "3.2.0", -59, -60);
        BeaconManager.DEVICES_IN_RANGE.add(device);
        // Advertised without a name, this beacon is shown with the [EST] tag instead.
        advertise("AA:BB:CC:DD:EE:02", 1, 3, null, -60);
        open();
        await(() -> screenText(deploy).contains("Meeting room\n[EST]"));
        act("Meeting room", 200, R.id.action_install);
        View dialog = dialog("BEACON_ACTION_FRAGMENT_ID");
        tap(dialog.findViewById(R.id.action));
        await(() -> {
            gpsFix(52.5201, 13.4049);
            return !dialog.isShown();
        });
        assertEquals(DeviceConnection.LATEST_FIRMWARE, device.appVersion);
        assertEquals(CUSTOMER_UUID, device.storedSettings.get("beacon.proximityUUID"));
        assertEquals(3, device.storedSettings.get("beacon.minor"));
        assertEquals("ACTIVE", status(3));
        // The tolerance of 0.00001 separates 52.5201 from open's 52.5, proving the fix given
        // during the install was stored.
        assertEquals(52.5201, server.beacon(3).get("latitude").getAsDouble(), 0.00001);
        await(() -> deploy.getString(R.string.beacon_card_installed_status).equals(shown("Meeting room", R.id.install_status_text)));
    }

    @Test
    public void powerOfANearbyInstalledBeaconIsChanged() {
        YlwlManager.Device device = new YlwlManager.Device("alx47110");
        YlwlManager.DEVICES_IN_RANGE.put("AA:BB:CC:DD:EE:01", device);
        openWithEntranceNearby();
        act("Entrance", 200, R.id.action_modify_power);
        View dialog = dialog("BEACON_ACTION_FRAGMENT_ID");
        View seekBar = dialog.findViewById(R.id.power_range_value);
        long t = SystemClock.uptimeMillis();
        // Pressing and releasing at the bar's far right end (x = width - 1) moves it to its
        // maximum position.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 5, 0));
        assertEquals("HIGH (4 dBm)", ((TextView) dialog.findViewById(R.id.power_value)).getText().toString());
        tap(dialog.findViewById(R.id.action));
        await(() -> !dialog.isShown());
        // The device receives "7" as its transmission power, while the server stores 4 dBm and the
        // row shows HIGH.
        assertEquals("7", device.values.get("transmission power"));
        assertEquals(4, server.beacon(1).get("broadcastingPowerDbm").getAsInt());
        await(() -> "HIGH".equals(shown("Entrance", R.id.broadcasting_power_text)));
    }

    @Test
    public void uninstallUpdatesTheServerThenTheDevice() {
        YlwlManager.Device device = new YlwlManager.Device("alx47110");
        YlwlManager.DEVICES_IN_RANGE.put("AA:BB:CC:DD:EE:01", device);
        openWithEntranceNearby();
        act("Entrance", 200, R.id.action_uninstall);
        View dialog = dialog("BEACON_ACTION_FRAGMENT_ID");
        tap(dialog.findViewById(R.id.action));
        await(() -> !dialog.isShown());
        // The server is set to NOT_INSTALLED, and the device's password field holds "minew123"
        // afterwards.
        assertEquals("NOT_INSTALLED", status(1));
        assertEquals("minew123", device.password);
        await(() -> deploy.getString(R.string.beacon_card_uninstalled_status).equals(shown("Entrance", R.id.install_status_text)));
    }

    @Test
    public void missingPermissionIsRequestedAndBluetoothTurnedOnThenTheScreenRetries() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Location is denied and Bluetooth is off, so the screen must first ask for permission and
        // then turn the adapter on.
        shadowOf(adapter).setEnabled(false);
        advertise("AA:BB:CC:DD:EE:01", 1, 1, "MiniBeacon-1", -60);
        launch();
        deploy = logIn();
        await(() -> shadowOf(deploy).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(deploy).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        deploy.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Fixes keep arriving while the test waits for the screen to enable the adapter.
        await(() -> {
            gpsFix(52.5, 13.4);
            return adapter.isEnabled();
        });
        // The state-change broadcast is sent by the test, so the screen hears that Bluetooth is on
        // and scans again.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        await(() -> screenText(deploy).contains("Nearby beacons\n(1)"));
    }

    @Test
    public void locationServicesOffShowTheEnableDialogThenTheScreenRetries() {
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, the screen shows its enable dialog; declining it gives a toast.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch();
        deploy = logIn();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(deploy.getString(R.string.error_deploy_activity_location_denied_enable), ShadowToast.getTextOfLatestToast());

        // A pull on the beacons list shows the dialog again. Accepting it opens the location
        // source settings; once GPS is back on and fixes arrive, the list loads.
        pull(fragment(R.id.beacons_fragment).getView());
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        await(() -> {
            gpsFix(52.5, 13.4);
            return row(list(R.id.beacons_fragment), "Entrance") != null;
        });
    }

    @Test
    public void failedRowActionShowsTheServersErrorAndFreesTheScreen() throws Exception {
        open();
        // The beacon is uninstalled behind the app's back, so the mute that follows is refused.
        // The server's message starting "Beacon is not installed" shows as a toast.
        send("POST", "beacons/major/1/minor/1/uninstall", "{}");
        act("Entrance", 200, R.id.action_mute);
        confirm();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Beacon is not installed"));
        assertNull("no loading overlay left over the screen", deploy.findViewById(R.id.loading_view));
    }

    @Test
    public void uninstallOfABeaconThatStopsAnsweringLeavesTheServerUninstalled() {
        // No device is registered for Entrance's MAC, so the device step fails after the server
        // step. The server stays NOT_INSTALLED and the dialog stays open.
        openWithEntranceNearby();
        act("Entrance", 200, R.id.action_uninstall);
        View dialog = dialog("BEACON_ACTION_FRAGMENT_ID");
        tap(dialog.findViewById(R.id.action));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("NOT_INSTALLED", status(1));
        assertTrue("the dialog stays for a retry", dialog.findViewById(R.id.action).isShown());
    }

    @Test
    public void deniedPermissionShowsWhyAndDoesNotRetry() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        deploy = logIn();
        await(() -> shadowOf(deploy).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(deploy).getLastRequestedPermission();
        deploy.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(deploy.getString(R.string.error_deploy_activity_location_permission_not_granted), ShadowToast.getTextOfLatestToast());
        // Each await poll advances the clock 500 ms, so about ten polls pass without a second
        // permission request.
        long later = SystemClock.uptimeMillis() + 5000;
        await(() -> SystemClock.uptimeMillis() > later);
        assertSame("no second request", request, shadowOf(deploy).getLastRequestedPermission());
    }

    @Test
    public void unreachableServerEndsBothRefreshes() {
        open();
        // With the server gone, a pull on either list must still end its refreshing state, and the
        // beacons list must show error_server_unreachable.
        server.stop();
        SwipeRefreshLayout beacons = (SwipeRefreshLayout) fragment(R.id.beacons_fragment).getView();
        pull(beacons);
        await(() -> ShadowToast.showedToast(deploy.getString(R.string.error_server_unreachable)) && !beacons.isRefreshing());
        openLocations();
        SwipeRefreshLayout locations = (SwipeRefreshLayout) fragment(R.id.locations_fragment).getView();
        pull(locations);
        await(() -> !locations.isRefreshing());
    }

    /** As open, with Entrance (1/1) advertising nearby as a Minew beacon and shown as such. */
    private void openWithEntranceNearby() {
        advertise("AA:BB:CC:DD:EE:01", 1, 1, "MiniBeacon-1", -60);
        open();
        // Waits for the [MiniBeacon-1] tag, so the scan has been matched before any action uses
        // it.
        await(() -> screenText(deploy).contains("Entrance\n[MiniBeacon-1]"));
    }

    /** Logs in and lets the GPS fix pick the location, Head office, whose beacons then show. */
    private void open() {
        launch();
        deploy = logIn();
        await(() -> {
            // The fix is fed on every poll until Head office's beacons appear.
            gpsFix(52.5, 13.4);
            return row(list(R.id.beacons_fragment), "Entrance") != null;
        });
    }

    /** Opens the locations drawer with the toolbar's button. */
    private void openLocations() {
        ArrayList<View> button = new ArrayList<>();
        // The toolbar's navigation button is found by its content description; the first match is
        // tapped.
        deploy.findViewById(R.id.toolbar).findViewsWithText(button, deploy.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(button.get(0));
        await(() -> ((DrawerLayout) deploy.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    private void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Delivered through the shadow LocationManager as a GPS-provider location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Like waitUntil, with the clock running (scan cycles, animations). */
    private void await(BooleanSupplier condition) {
        waitUntil(() -> {
            // Every poll advances simulated time by 500 ms and draws a frame before testing the
            // condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            drawFrame();
            return condition.getAsBoolean();
        });
    }

    /** Draws the screen as a device does each frame: drawers settle and view animations end in it. */
    private void drawFrame() {
        View root = deploy.getWindow().getDecorView();
        // Drawing time is read from the attach info. Setting it to the current uptime lets
        // animations drawn in this frame reach the time the looper has advanced to.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // The decor view must already be laid out: a bitmap with zero width or height cannot be
        // created.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private Fragment fragment(int id) {
        return deploy.getSupportFragmentManager().findFragmentById(id);
    }

    private RecyclerView list(int fragmentId) {
        // Each list fragment's root view holds its RecyclerView under the id list.
        return fragment(fragmentId).getView().findViewById(R.id.list);
    }

    /** The shown row whose title is the given text, or null. */
    private static View row(RecyclerView list, String title) {
        // Only attached children are searched, and a title must be shown and match exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && t.isShown() && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Swipes the beacon's row (to the right: the left panel) and taps the action. */
    private void act(String beacon, int dx, int action) {
        View row = row(list(R.id.beacons_fragment), beacon);
        View card = row.findViewById(R.id.swipe_content_item);
        long t = SystemClock.uptimeMillis();
        // Down at x 150 and up at 150 + dx, with the same event time; dx 200 swipes right and -200
        // swipes left.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 20, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150 + dx, 20, 0));
        // tap asserts that the action is shown, so a swipe that failed to reveal the panel fails
        // here.
        tap(row.findViewById(action));
    }

    private View dialog(String tag) {
        // The confirmation dialog is tagged "action", the device dialog BEACON_ACTION_FRAGMENT_ID.
        // The lookup fails if no dialog has that tag.
        return ((DialogFragment) deploy.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private void confirm() {
        tap(dialog("action").findViewById(R.id.action));
    }

    /** The text of a view in the beacon's row, or null while the row is not shown. */
    private String shown(String beacon, int id) {
        View row = row(list(R.id.beacons_fragment), beacon);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private String status(int beaconId) {
        // Reads the server's current status field for that beacon id.
        return server.beacon(beaconId).get("status").getAsString();
    }

    /** The row of the scanner drawer that shows this MAC address. */
    private View scanned(String mac) {
        RecyclerView list = list(R.id.scanner_fragment);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.macadress);
            if (t.isShown() && mac.equalsIgnoreCase(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private void tap(View view) {
        // Tapping a hidden view fails with the message "shown"; settle then lets the result of the
        // click run.
        assertTrue("shown", view.isShown());
        view.performClick();
        settle();
    }

    /** A pull-to-refresh gesture on the top of the view. */
    private void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y 5, then moves to 60 and 1500, then up at 1500, all at x 50. The drag runs far
        // past the top, so the refresh triggers.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}};
        for (int[] m : moves) view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
    }

    /** An iBeacon advertisement (1 m power -59 dBm) the LE scanner reports from now on. */
    private static void advertise(String mac, int major, int minor, String name, int rssi) {
        advertise(mac, CUSTOMER_UUID, major, minor, name, rssi);
    }

    private static void advertise(String mac, UUID uuid, int major, int minor, String name, int rssi) {
        // After the fixed header come the UUID's 16 bytes, then major and minor as big-endian
        // shorts (ByteBuffer's default order), then the -59 byte. With header 9 + 16 + 4 + 1 = 30
        // bytes, the name "MiniBeacon-1" adds 2 + 12 = 14 for 44 in all; the rest of the 62 bytes
        // stays zero.
        ByteBuffer bytes = ByteBuffer.allocate(62).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15})
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59);
        if (name != null) bytes.put((byte) (name.length() + 1)).put((byte) 9).put(name.getBytes());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // parseFromBytes is not public API, so it is called through ReflectionHelpers.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, bytes.array()));
        // Added to the shadow LE scanner with the given RSSI and timestamp 0; later scans keep
        // reporting it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(mac), record, rssi, 0));
    }

    /** Changes the server's data behind the app's back, with the app's token. */
    private void send(String method, String path, String json) throws Exception {
        // Uses the token of the session the app is logged in with.
        AccessToken token = app.getAppComponent().getRouting().getSessionComponent().session().getAccessToken();
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseURL() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token.getTokenType() + " " + token.getAccessToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // The server must accept the change; any other status fails the test at once.
        assertEquals(200, c.getResponseCode());
    }
}
