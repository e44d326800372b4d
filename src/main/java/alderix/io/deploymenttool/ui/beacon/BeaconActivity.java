/*
 * Hosts a beacon editor screen in a single fragment container, swaps in a tags screen or an image
 * viewer on the back stack, and lets the user attach one image asset from the camera or a gallery
 * app. An image pick runs from didTapImageChooserButton through a storage-permission check to
 * showIntentChooserForImages, which creates the camera target in photoFile and launches a chooser.
 * onActivityResult then turns the camera file or gallery Uri into a processed file and starts
 * BeaconAssetUploaderService with it and the beacon id. photoFile is the one piece of state shared
 * across these steps, and it is kept in the saved-instance bundle. Logout events arrive only
 * between onStart and onStop, and back navigation pops fragments before handing the beacon, its
 * saved tags and a change flag to routing.
 */
package alderix.io.deploymenttool.ui.beacon;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.services.BeaconAssetUploaderService;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.core.utils.PictureUtils;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconAssetImageViewFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.TagsFragment;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionActivity;
import alderix.io.shared.model.AlderixBeacon;

public class BeaconActivity extends BaseInjectionActivity implements LogoutRequest.Listener, BeaconEditorFragment.Listener, TagsFragment.Listener {

    private static final String CONFIGURE_BEACON_FRAGMENT_TAG = "CONFIGURE_BEACON_FRAGMENT_TAG";
    private static final String TAGS_FRAGMENT_TAG = "TAGS_FRAGMENT_TAG";
    private static final String BEACON_ASSET_IMAGE_VIEWER_FRAGMENT_TAG = "BEACON_ASSET_IMAGE_VIEWER_FRAGMENT_TAG";
    /**
     * Request code for the chooser; onActivityResult builds an asset only for results carrying
     * this code.
     */
    private static final int REQUEST_IMAGE = 1000;
    /**
     * Shared by askPermission and onRequestPermissionsResult, which ignores any other request
     * code.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL = 100;
    private static final String PHOTO_FILE_SAVE_STATE_BUNDLE_KEY = "PHOTO_FILE_SAVE_STATE_BUNDLE_KEY";

    public static final int MAXIMUM_BEACON_ASSETS_ALLOWED = 1;

    /**
     * Camera capture target, created just before the chooser launches and read when the result
     * returns; it goes into the bundle so it survives the activity being recreated while another
     * app is in front.
     */
    private File photoFile = null;

    @Inject
    LogoutRequest logoutRequest;

    @Inject
    SessionManager sessionManager;

    @Inject
    ExtrasUtils extrasUtils;

    @Inject
    LoadingViewUtils loadingViewUtils;

    @Inject
    ErrorHandler errorHandler;

    @Inject
    Routing routing;

    @Inject
    BeaconEditorDataSource beaconEditorDataSource;

    @Inject
    PictureUtils pictureUtils;

    @Inject
    PackageManager packageManager;

    @Override
    protected void setupActivityComponent() {
        BeaconActivityComponent activityComponent = getAppComponent()
                .getRouting()
                .getBeaconActivityComponent();
        activityComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The editor is added only on a fresh start; on recreation the fragment manager restores
        // the existing fragments, so only photoFile needs restoring here.
        if (savedInstanceState == null) {
            displayConfigureBeaconFragment();
        } else {
            photoFile = (File) savedInstanceState.getSerializable(PHOTO_FILE_SAVE_STATE_BUNDLE_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoFile may be null here; it is stored as null and comes back as null in onCreate.
        outState.putSerializable(PHOTO_FILE_SAVE_STATE_BUNDLE_KEY, this.photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing, and photoFile keeps whatever it held.
        if (resultCode == RESULT_OK) {
            // Found by tag; if the editor is not present, no asset is built and nothing is
            // uploaded.
            BeaconEditorFragment beaconFragment = (BeaconEditorFragment) getSupportFragmentManager().findFragmentByTag(CONFIGURE_BEACON_FRAGMENT_TAG);
            File asset = null;
            if ((requestCode == REQUEST_IMAGE) && (beaconFragment != null)) {
                // With no camera target file, or when it gives no picture, the image is a gallery
                // pick read from the returned Uri.
                if (photoFile != null || data != null) {
                    File oldFile = photoFile;
                    // A camera file is run through saveBitmapToFile; a null result (for example
                    // when the camera wrote nothing) falls through to the gallery Uri branch
                    // below.
                    photoFile = oldFile != null ? pictureUtils.saveBitmapToFile(oldFile) : null;
                    if (photoFile != null) {
                        asset = photoFile;
                        // Once a processed file exists, the raw capture is deleted, and photoFile
                        // now refers to the processed file.
                        oldFile.delete();
                    } else if (data != null && data.getData() != null) {
                        // Gallery picks arrive as a content Uri, which is resolved to a file path
                        // before processing.
                        String picturePath = extractPhotoFromContentProvider(data);
                        if ((picturePath != null) && (!picturePath.isEmpty())) {
                            File pictureFromGallery = new File(picturePath);
                            asset = pictureUtils.saveBitmapToFile(pictureFromGallery);
                        }
                    }
                }
            }

            // asset is non-null only when a REQUEST_IMAGE result produced a processed file and the
            // editor fragment exists, so the beaconFragment call below cannot see null.
            if (asset != null) {
                beaconFragment.updateViewToReflectUploadInProgress();
                Intent intent = new Intent(this, BeaconAssetUploaderService.class);
                intent.putExtra(BeaconAssetUploaderService.SELECTED_FILE_KEY, asset);
                // The service gets the processed file plus the id of the beacon held by the shared
                // data source.
                intent.putExtra(BeaconAssetUploaderService.SELECTED_BEACON_ID_KEY, beaconEditorDataSource.getAlderixBeacon().getId());
                startService(intent);
            }
        }
    }

    /**
     * Returns the DATA column of the first row for the returned Uri, or null when the query gives
     * no cursor or no row.
     */
    public String extractPhotoFromContentProvider(Intent data) {
        String picturePath = null;
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
        return picturePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL: {
                // Both results must be granted; indexes 0 and 1 follow the order in askPermission,
                // write then read.
                if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    showIntentChooserForImages();
                } else {
                    // Explain why the permission is needed and offer to ask again
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.read_write_external_permission_rationale)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                // Positive button repeats the system request; the negative button
                                // only dismisses the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                    askPermission();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                }
                break;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterForEvents in onStop, so the handlers below run only while the
        // activity is started.
        logoutRequest.registerForEvents(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logoutRequest.unregisterForEvents(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.session, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        // While the tags or image viewer screen is on the back stack, every menu item, including
        // Up and logout, just pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (id == android.R.id.home) {
            routeBack();
        } else if (id == R.id.action_logout) {
            // The loading view shown here is hidden again by whichever of didLogout or
            // didFailToLogout handles the outcome.
            loadingViewUtils.show(this);
            logoutRequest.execute(null);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    // =================================================================================================================
    // Events for logging out
    // =================================================================================================================
    @Override
    @Subscribe
    public void didLogout(LogoutRequest.OnLogoutRequestSuccessEvent event) {
        loadingViewUtils.hide(this);
        sessionManager.endSession();
    }

    @Override
    @Subscribe
    public void didFailToLogout(LogoutRequest.OnLogoutRequestFailureEvent event) {
        loadingViewUtils.hide(this);
        errorHandler.showToastError(event);
    }

    private void displayConfigureBeaconFragment() {
        BeaconEditorFragment configureBeaconFragment = BeaconEditorFragment.newInstance();

        // Show the fragment
        FragmentTransaction transaction = displayFragment(configureBeaconFragment, CONFIGURE_BEACON_FRAGMENT_TAG);
        // The editor is committed without a back stack entry, so a count of zero means the editor
        // is showing.
        transaction.commit();
    }

    /**
     * Returns an uncommitted replace transaction so callers can add a back stack entry first; each
     * caller must commit it.
     */
    private FragmentTransaction displayFragment(Fragment fragment, String fragmentTag) {
        // Get Fragment Manager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Start the transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Show the chosen fragment
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentTag);

        return fragmentTransaction;
    }

    //==================================================
    // EDIT TAGS SCREEN
    //==================================================
    @Override
    public void didTapEdit(AlderixBeacon alderixBeacon) {
        TagsFragment tagsFragment = TagsFragment.newInstance();

        FragmentTransaction transaction = displayFragment(tagsFragment, TAGS_FRAGMENT_TAG);
        // The back stack entry lets Back and the menu handling pop straight back to the editor.
        transaction.addToBackStack(TAGS_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void didTapCancel() {
        // Finishes without routeBack, so routing never receives the beacon or its change flag on
        // cancel.
        finish();
    }

    @Override
    public void didTapBeaconImageAsset(String assetUrl) {
        BeaconAssetImageViewFragment fragment = BeaconAssetImageViewFragment.newInstance(assetUrl);

        FragmentTransaction transaction = displayFragment(fragment, BEACON_ASSET_IMAGE_VIEWER_FRAGMENT_TAG);
        transaction.addToBackStack(BEACON_ASSET_IMAGE_VIEWER_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void didTapImageChooserButton() {
        if (shouldAskPermission()){
            askPermission();
        } else {
            showIntentChooserForImages();
        }
    }

    @Override
    public void onTagsUpdate(List<String> tags) {
        // The editor is looked up by the same tag it was added with in
        // displayConfigureBeaconFragment.
        BeaconEditorFragment beaconFragment = (BeaconEditorFragment) getSupportFragmentManager().findFragmentByTag(CONFIGURE_BEACON_FRAGMENT_TAG);
        beaconFragment.updateTags(tags);
        
    }

    @Override
    public void onBackPressed() {
        // Mirrors onOptionsItemSelected: pop an overlay screen first, otherwise leave through
        // routing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            routeBack();
        }
    }

    private void routeBack() {
        AlderixBeacon alderixBeacon = beaconEditorDataSource.getAlderixBeacon();
        // The beacon receives the data source's saved tags before routing, together with whether
        // the data source recorded a change.
        alderixBeacon.setTags(beaconEditorDataSource.getSavedTags());
        routing.routeBackFromBeaconEditor(this, beaconEditorDataSource.isHasChanged(), alderixBeacon);
    }

    private boolean shouldAskPermission() {
        // True only above API 22 when neither storage permission is granted; if either one is
        // already granted, the chooser opens without asking.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    private void askPermission() {
        ActivityCompat.requestPermissions(BeaconActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL);
    }

    private void showIntentChooserForImages() {
        // Gallery apps found for this intent become extra, explicit entries in the chooser.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture target is prepared only when some app can handle image capture.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Reset so a file from an earlier attempt is never reused. On IOException it stays
            // null, the error is shown and the camera intent goes out without EXTRA_OUTPUT.
            photoFile = null;
            try {
                photoFile = pictureUtils.createImageFile();
            } catch (IOException ex) {
                errorHandler.showToastError(ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "alderix.io.deploymenttool.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }

        List<Intent> intentsList = new ArrayList<>();
        List<ResolveInfo> listGall = packageManager.queryIntentActivities(galleryIntent, 0);
        // Each gallery app gets its own copy of the intent, pinned to that activity by component
        // name.
        for (ResolveInfo res : listGall) {
            Intent finalIntent = new Intent(galleryIntent);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intentsList.add(finalIntent);
        }

        // The chooser is built around the camera intent, with the gallery intents added as initial
        // entries; whichever app is picked answers with REQUEST_IMAGE.
        Intent chooserIntent = Intent.createChooser(takePictureIntent, getString(R.string.beacon_asset_image_chooser_intent_title));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsList.toArray(new Parcelable[intentsList.size()]));
        startActivityForResult(chooserIntent, REQUEST_IMAGE);
    }
}
