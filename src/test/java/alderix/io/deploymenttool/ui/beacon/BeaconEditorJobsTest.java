/*
 * Exercises BeaconActivity as reached from DeployActivity, working only through its views and the
 * server's stored data. Each test opens the Head office location with openHeadOffice, then enters
 * the editor from the add button or from a row's Edit tile. The tests cover creating and editing a
 * beacon, tags with suggestions, pictures, a gallery pick, and what happens once the server is
 * stopped. Pictures travel through two steps: capturePicture registers a camera activity, writes a
 * JPEG to the Uri the editor asked for and returns RESULT_OK; upload() then runs
 * BeaconAssetUploaderService on the intent the editor started. Rows are located by text: find
 * searches the view tree depth-first for a TextView with exactly that text, and row climbs from it
 * to the RecyclerView item.
 */
package alderix.io.deploymenttool.ui.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alderix.io.deploymenttool.AppTest;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.services.BeaconAssetUploaderService;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment;
import alderix.io.deploymenttool.ui.beacon.views.InstantAutoCompleteView;
import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.model.BroadcastingPowerRange;

/** Jobs 12-15: the beacon editor, reached from the deploy screen. */
public class BeaconEditorJobsTest extends AppTest {

    @Test
    public void createBeaconFromThePlusButton() {
        DeployActivity deploy = openHeadOffice();
        // The floating button opens an empty editor for the selected location; the screen text
        // must name that location.
        deploy.findViewById(R.id.fab).performClick();
        BeaconActivity editor = waitFor(BeaconActivity.class);
        assertTrue(screenText(editor).contains("Head office"));
        assertFalse("no pictures before it exists", editor.findViewById(R.id.beacon_assets_container).isShown());

        // Submitting with an empty name must put an error on the name field.
        editor.findViewById(R.id.submit).performClick();
        assertNotNull(((EditText) editor.findViewById(R.id.beacon_name)).getError());
        ((EditText) editor.findViewById(R.id.beacon_name)).setText("Lobby");
        save(editor);
        // The new beacon is read back from the server under id 7, with the typed name and
        // locationId 1.
        assertEquals("Lobby", server.beacon(7).get("name").getAsString());
        assertEquals(1, server.beacon(7).get("locationId").getAsInt());

        // Back must return to the very same DeployActivity instance, whose list then has to show
        // the new beacon without a manual refresh.
        editor.onBackPressed();
        assertSame(deploy, waitFor(DeployActivity.class));
        waitUntil(() -> screenText(deploy).contains("Lobby"));
    }

    @Test
    public void editNameDescriptionAndPowerRange() {
        DeployActivity deploy = openHeadOffice();
        BeaconActivity editor = edit(deploy, "Entrance");
        ((EditText) editor.findViewById(R.id.beacon_name)).setText("Main entrance");
        ((EditText) editor.findViewById(R.id.beacon_description)).setText("Left of the door");
        ((SeekBar) editor.findViewById(R.id.power_range_value)).setProgress(BroadcastingPowerRange.HIGH.ordinal());
        save(editor);
        JsonObject saved = server.beacon(1);
        assertEquals("Main entrance", saved.get("name").getAsString());
        assertEquals("Left of the door", saved.get("description").getAsString());
        assertEquals("HIGH", saved.get("broadcastingPower").getAsString());

        editor.onBackPressed();
        assertSame(deploy, waitFor(DeployActivity.class));
        // The renamed row must appear first; then some view inside it must read HIGH.
        waitUntil(() -> row(deploy.findViewById(R.id.beacons_fragment), "Main entrance") != null);
        assertNotNull(find(row(deploy.findViewById(R.id.beacons_fragment), "Main entrance"), "HIGH"));
    }

    @Test
    public void listSuggestAddRemoveAndSaveTags() {
        BeaconActivity editor = edit(openHeadOffice(), "Entrance");
        // tags_edit opens the tag editor inside the same activity; settle lets it appear before
        // its views are looked up.
        editor.findViewById(R.id.tags_edit).performClick();
        settle();
        InstantAutoCompleteView field = (InstantAutoCompleteView) editor.findViewById(R.id.tags_add_edit_text);
        // The suggestion adapter is attached asynchronously. With no text typed it holds four
        // tags.
        waitUntil(() -> field.getAdapter() != null);
        assertEquals(4, field.getAdapter().getCount());
        field.setText("me");
        // Filtering is asynchronous too; typing "me" narrows the suggestions to the single tag
        // "meeting".
        waitUntil(() -> field.getAdapter().getCount() == 1);
        assertEquals("meeting", field.getAdapter().getItem(0));

        View add = editor.findViewById(R.id.tags_add_button);
        field.setText("");
        // An empty field gives error_empty_tag; "garden", which is not among the suggestions,
        // gives error_tag_not_found. Only "meeting" then goes in.
        add.performClick();
        assertEquals(app.getString(R.string.error_empty_tag), field.getError().toString());
        field.setText("garden");
        add.performClick();
        assertEquals(app.getString(R.string.error_tag_not_found), field.getError().toString());
        field.setText("meeting");
        add.performClick();
        View list = editor.findViewById(R.id.list);
        settle();
        // The beacon's existing "entrance" tag is removed with its row's swipe_right_item; the
        // newly added "meeting" row stays.
        row(list, "entrance").findViewById(R.id.swipe_right_item).performClick();
        settle();
        assertNull(row(list, "entrance"));
        assertNotNull(row(list, "meeting"));

        // Back leaves the tag editor but not the activity. The tags field then shows only
        // "meeting", and saving sends it as a one-element JSON array.
        editor.onBackPressed();
        settle();
        assertEquals("meeting", ((TextView) editor.findViewById(R.id.beacon_tags)).getText().toString());
        save(editor);
        assertEquals("[\"meeting\"]", server.beacon(1).get("tags").toString());
    }

    @Test
    public void pictureUploadedShownViewedFullScreenAndDeleted() throws Exception {
        BeaconActivity editor = edit(openHeadOffice(), "Entrance");
        capturePicture(editor);
        upload();
        ImageView picture = (ImageView) editor.findViewById(R.id.beacon_picture);
        waitForPicture(picture);
        // Once a picture is shown, the delete button is shown as well.
        assertTrue(editor.findViewById(R.id.delete_btn).isShown());

        // Tapping the picture opens it full screen in image_view; back returns to the editor
        // fragment found below by its tag.
        picture.performClick();
        settle();
        waitForPicture((ImageView) editor.findViewById(R.id.image_view));
        editor.onBackPressed();
        // Back in the editor, which fetches the beacon's pictures again.
        BeaconEditorFragment fragment = (BeaconEditorFragment) editor.getSupportFragmentManager().findFragmentByTag("CONFIGURE_BEACON_FRAGMENT_TAG");
        // Waits until the fragment is resumed and again holds exactly one picture URL.
        waitUntil(() -> fragment.isResumed() && fragment.getAlderixBeacon().getBeaconAssetsUrls().size() == 1);
        // Left and resumed, it fetches them once more: a delete confirmed before they arrive has
        // nothing to delete. The server holds its answer meanwhile.
        editor.findViewById(R.id.delete_btn).performClick();
        // While the server's monitor is held, the test leaves and returns, confirms the delete and
        // idles the looper, all before the refetch can answer.
        synchronized (server) {
            leaveAndReturn();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the lock is released, the refetch lands and the one picture is still listed.
        waitUntil(() -> fragment.getAlderixBeacon().getBeaconAssetsUrls().size() == 1);
        // The URL is kept so the file itself can be checked on the server after the real delete.
        URL asset = new URL(fragment.getAlderixBeacon().getBeaconAssetsUrls().get(0));
        editor.findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A completed delete brings back the image chooser icon and hides the delete button.
        waitUntil(() -> editor.findViewById(R.id.image_chooser_icon).isShown());
        assertFalse(editor.findViewById(R.id.delete_btn).isShown());
        // The request carries the session's "type token" Authorization header. A 404 shows the
        // file is gone from the server, not just from the view.
        HttpURLConnection stored = (HttpURLConnection) asset.openConnection();
        AccessToken token = app.getAppComponent().getRouting().getSessionComponent().session().getAccessToken();
        stored.setRequestProperty("Authorization", token.getTokenType() + " " + token.getAccessToken());
        assertEquals(404, stored.getResponseCode());
    }

    @Test
    public void galleryPickIsUploadedWhenThereIsNoCameraApp() throws Exception {
        BeaconActivity editor = edit(openHeadOffice(), "Entrance");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // No camera activity is registered in this test; the chooser request is taken from the
        // activity's started-for-result intents.
        editor.findViewById(R.id.image_chooser_icon).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Set before the provider is registered, because the provider's query reads this path.
        Gallery.picture = new File(app.getCacheDir(), "picked.jpeg");
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            // A 40×30 JPEG, so the file handed on is not empty.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        // The picked file must go to BeaconAssetUploaderService as the File extra
        // SELECTED_FILE_KEY, and must hold data.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(BeaconAssetUploaderService.class.getName(), upload.getComponent().getClassName());
        assertTrue(((File) upload.getSerializableExtra("SELECTED_FILE_KEY")).length() > 0);
    }

    /** A gallery app's provider: the picked picture's path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets the path
         * beforehand.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are whatever projection the caller asked for, and its one row
            // holds just the path. MatrixCursor.addRow needs one value per column, so exactly one
            // column must be requested.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void withTheServerGoneSaveUploadAndTagsReportTheFailure() throws Exception {
        BeaconActivity editor = edit(openHeadOffice(), "Entrance");
        // With the server stopped, a save must end in a toast and leave no loading_view in the
        // layout.
        server.stop();
        editor.findViewById(R.id.submit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(editor.findViewById(R.id.loading_view));

        // Storage refused: the reason shows, and OK asks again.
        editor.findViewById(R.id.image_chooser_icon).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // Both requested permissions are answered as denied; the dialog's positive button must
        // then start a new request, a different object from the first.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotSame(asked, shadowOf(editor).getLastRequestedPermission());
        // A failed upload gives the chooser back.
        capturePicture(editor);
        View chooser = editor.findViewById(R.id.image_chooser_icon);
        // While a captured picture waits for its upload, the chooser is disabled. The failed
        // upload must enable it and show it again.
        assertFalse(chooser.isEnabled());
        upload();
        waitUntil(() -> chooser.isEnabled() && chooser.isShown());

        // Cleared so that only a toast from opening the tag editor can satisfy the next wait.
        ShadowToast.reset();
        editor.findViewById(R.id.tags_edit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        InstantAutoCompleteView field = (InstantAutoCompleteView) editor.findViewById(R.id.tags_add_edit_text);
        field.setText("meeting");
        editor.findViewById(R.id.tags_add_button).performClick();
        // With no suggestions loaded from the stopped server, even "meeting" is rejected as not
        // found.
        assertEquals(app.getString(R.string.error_tag_not_found), field.getError().toString());
    }

    private DeployActivity openHeadOffice() {
        launch();
        DeployActivity deploy = logIn();
        // The locations list loads asynchronously. Picking Head office fills the beacons list, and
        // Entrance showing there is the sign it is ready.
        waitUntil(() -> row(deploy.findViewById(R.id.locations_fragment), "Head office") != null);
        row(deploy.findViewById(R.id.locations_fragment), "Head office").performClick();
        waitUntil(() -> row(deploy.findViewById(R.id.beacons_fragment), "Entrance") != null);
        return deploy;
    }

    /** The row's Edit tile: the editor for that beacon. */
    private BeaconActivity edit(DeployActivity deploy, String beacon) {
        row(deploy.findViewById(R.id.beacons_fragment), beacon).findViewById(R.id.action_edit).performClick();
        BeaconActivity editor = waitFor(BeaconActivity.class);
        // The editor opens with the beacon's name already filled in.
        assertEquals(beacon, ((EditText) editor.findViewById(R.id.beacon_name)).getText().toString());
        return editor;
    }

    /** Storage permitted and a camera app: the camera writes its picture where asked, the upload starts. */
    private void capturePicture(BeaconActivity editor) throws Exception {
        // FileProvider keeps the storage roots it read first; each test has a new temporary storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A resolve entry for ACTION_IMAGE_CAPTURE makes the package manager report a camera
        // activity; its package and class names are only labels.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.findViewById(R.id.image_chooser_icon).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The chooser wraps the capture intent in EXTRA_INTENT, and that intent's EXTRA_OUTPUT is
        // the Uri where the editor expects the picture.
        Uri target = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(target)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty because the picture is already at the output Uri, as a camera
        // leaves it.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent());
    }

    /** Runs the upload service as the system would, from the intent the editor sent. */
    private void upload() {
        // getNextStartedService consumes the editor's intent; the service is created and started
        // with flags 0 and start id 1.
        Robolectric.buildService(BeaconAssetUploaderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private void save(BeaconActivity editor) {
        // Reset first, so a success toast from an earlier save cannot satisfy this wait.
        ShadowToast.reset();
        editor.findViewById(R.id.submit).performClick();
        waitUntil(() -> app.getString(R.string.success_beacon_save).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picasso hands its pictures on after a delay on its own looper: time passes meanwhile. */
    private void waitForPicture(ImageView view) {
        waitUntil(() -> {
            // Each poll advances the main looper by 100 ms of simulated time; the wait ends once
            // the view's drawable is a BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** The row of a list under root that shows text, or null. */
    private static View row(View root, String text) {
        View view = find(root, text);
        // The first match climbs parent by parent to the view whose parent is a RecyclerView, i.e.
        // the list item. The result is null if the text is not found or no RecyclerView lies above
        // it.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static View find(View root, String text) {
        // contentEquals needs the whole text to match, so "Entrance" does not match "Main
        // entrance". An EditText is a TextView too, so an input field showing the text also
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
