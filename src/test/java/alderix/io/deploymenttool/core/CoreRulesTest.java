/*
 * Checks four core rules under Robolectric, with the real MainApplication as context and each
 * object built by hand. The first is how DefaultErrorResolver picks a message. The second is how
 * PictureUtils shrinks a JPEG that grows when it is recompressed. The third is that error codes
 * compare by value. The fourth is how DefaultCurrentLocationManager reports either one location
 * fix or a failure. The location test registers the nested Events listener, which records each
 * event's data in arrival order, so results are read by index.
 */
package alderix.io.deploymenttool.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.errorhandling.impl.DefaultErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.googlelocation.impl.DefaultCurrentLocationManager;
import alderix.io.deploymenttool.core.utils.PictureUtils;
import alderix.io.shared.errors.Error;
import alderix.io.shared.errors.IntErrorCode;
import alderix.io.shared.errors.StringErrorCode;
import alderix.io.shared.statemonitor.Impl.DefaultLocationState;

/** Rules of the error messages, the current location and the picture size. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * This is the application Robolectric builds from the manifest. Each test here creates its own
     * objects on it, with no injection.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void errorMessageComesFromTheCodeThenTheErrorThenAGenericText() {
        // The resolver's order is a code with a known message first, then the error's own text,
        // then the generic unknown-error string.
        ErrorResolver resolver = new DefaultErrorResolver(app);
        // Codes match by value: BaseRequest makes its own instance of the transport failure's code.
        assertEquals(app.getString(R.string.error_server_unreachable),
                resolver.resolve(new Error(new StringErrorCode("UNKNOW_ERROR_CODE"), "Failed to connect to /127.0.0.1")));
        // A code the resolver knows maps to its string resource even though the error carries no
        // message.
        assertEquals(app.getString(R.string.error_deploy_activity_location_denied_enable),
                resolver.resolve(new Error(CurrentLocationManager.ErrorCodes.LOCATION_MANAGER_NOT_AVAILABLE)));
        // An unknown code that comes with a message: the message itself is returned unchanged.
        assertEquals("Invalid username or password - (ErrorCode:401)",
                resolver.resolve(new Error(new IntErrorCode(401), "Invalid username or password - (ErrorCode:401)")));
        // An empty message counts as no message, so the unknown code 500 falls back to the generic
        // text.
        assertEquals(app.getString(R.string.error_unknown), resolver.resolve(new Error(new IntErrorCode(500), "")));
        // With no code and a null message, the result is again the generic text.
        assertEquals(app.getString(R.string.error_unknown), resolver.resolve(new Error((String) null)));
    }

    @Test
    public void aPictureThatGrowsWhenRecompressedIsShrunkUntilItFits() throws Exception {
        // Under a megabyte as taken, over it as recompressed at full quality.
        File photo = new File(app.getCacheDir(), "photo.jpeg");
        // Random colours from a fixed seed, with the top alpha byte forced on so every pixel is
        // opaque. Noise compresses poorly, so file size follows JPEG quality closely.
        int[] noise = new Random(1).ints(1000 * 1000).map(colour -> colour | 0xFF000000).toArray();
        try (OutputStream out = new FileOutputStream(photo)) {
            // Quality 70 keeps the file as taken under the limit. Recompressing it at full quality
            // makes it larger.
            Bitmap.createBitmap(noise, 1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, out);
        }
        // The shrink runs on a daemon worker with a 60 s bound. A loop that never fits then fails
        // the test instead of hanging it, and the thread cannot keep the JVM alive.
        FutureTask<File> shrink = new FutureTask<>(() -> new PictureUtils(app).saveBitmapToFile(photo));
        Thread worker = new Thread(shrink);
        worker.setDaemon(true);
        worker.start();
        long size = shrink.get(60, TimeUnit.SECONDS).length();
        // The result must be non-empty and at most PictureUtils.MAX_ZISE bytes.
        assertTrue(size + " bytes", size > 0 && size <= PictureUtils.MAX_ZISE);
    }

    @Test
    public void errorCodesAreEqualByValue() {
        // A freshly made code equals the shared constant with the same text.
        assertEquals(new StringErrorCode("BLUETOOTH_UNAVAILABLE"), ErrorUtils.BLUETOOTH_UNAVAILABLE);
        // Equal codes must also hash alike, so they match as map keys too.
        assertEquals(new IntErrorCode(401).hashCode(), new IntErrorCode(401).hashCode());
        assertFalse(new IntErrorCode(401).equals(new IntErrorCode(500)));
    }

    /**
     * Both handlers append the event's data to got, successes and failures alike, in arrival
     * order.
     */
    public static class Events implements CurrentLocationManager.Listener {
        final List<Object> got = new ArrayList<>();

        @Override
        @Subscribe
        public void didGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchSuccess event) {
            got.add(event.getData());
        }

        @Override
        @Subscribe
        public void didFailToGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchError event) {
            got.add(event.getData());
        }
    }

    @Test
    public void currentLocationIsOneFixOrTheSharedNotAvailableCode() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fresh buses are used instead of a shared default one, so only the listener registered
        // here receives the manager's events.
        CurrentLocationManager manager = new DefaultCurrentLocationManager(EventBus.builder().build(), locationManager,
                new DefaultLocationState(EventBus.builder().build(), locationManager));
        Events events = new Events();
        manager.registerForEvents(events);
        manager.bind(app);

        // Without the permissions: the very instance DefaultDeployPresenter compares with, and ready again.
        manager.execute(null);
        // The failure carries the very constant instance, not just an equal code.
        assertSame(CurrentLocationManager.ErrorCodes.LOCATION_MANAGER_NOT_AVAILABLE, ((Error) events.got.get(0)).getErrorCode());
        assertFalse(manager.isExecuting());

        // With both location permissions granted, execute starts a request but posts nothing yet,
        // so the count stays at one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager.execute(null);
        assertEquals(1, events.got.size());
        // The fix is delivered through the shadow, and idling the main looper lets the listener
        // callback and the event posting run.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37);
        fix.setLongitude(4.89);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The second entry is the fix itself. Afterwards the manager is no longer executing, so
        // one fix ends a request.
        assertEquals(52.37, ((Location) events.got.get(1)).getLatitude(), 1e-9);
        assertFalse(manager.isExecuting());
    }
}
