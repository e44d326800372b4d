/*
 * Runs one picture upload per start command. It reads the file and the beacon id from the Intent,
 * gets a request from the current SessionComponent, and records the request against the beacon id.
 * When the request reports success or failure, finishUpload drops the record, broadcasts the
 * result locally and stops the service if nothing is pending. The static set of beacon ids can be
 * read by any caller of isUploadingAsset in the same process.
 */
package alderix.io.deploymenttool.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.beacon.CreateBeaconUploadAssetRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.components.SessionComponent;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment.BeaconAssetsUploadBroadcastReceiver;

/**
 * Uploads a beacon's picture in the background, one request per start, and reports each result
 * as a local broadcast (BeaconAssetsUploadBroadcastReceiver's action, with the beacon id and
 * whether it succeeded). Stops itself once no upload is left.
 */
public class BeaconAssetUploaderService extends Service implements CreateBeaconUploadAssetRequest.Listener {

    public static final String SELECTED_FILE_KEY = "SELECTED_FILE_KEY";
    public static final String SELECTED_BEACON_ID_KEY = "SELECTED_BEACON_ID_KEY";

    /**
     * Static, so it can be read without a reference to the running service; its entries last only
     * as long as the process.
     */
    private static final Set<Integer> uploadingBeaconIds = new HashSet<>();

    /**
     * Maps each running request to its beacon id, because the result events carry only the
     * request.
     */
    private Map<CreateBeaconUploadAssetRequest, Integer> uploads = new HashMap<>();

    public static boolean isUploadingAsset(int beaconId) {
        return uploadingBeaconIds.contains(beaconId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File file = (File) intent.getSerializableExtra(SELECTED_FILE_KEY);
        // A missing id extra reads as 0.
        int beaconId = intent.getIntExtra(SELECTED_BEACON_ID_KEY, 0);

        // The component is fetched from Routing on each start, so each request comes from whatever
        // session component Routing returns at that moment.
        SessionComponent sessionComponent = MainApplication.from(this).getAppComponent().getRouting().getSessionComponent();
        sessionComponent.inject(this);
        CreateBeaconUploadAssetRequest request = sessionComponent.createBeaconUploadAssetRequest();
        uploads.put(request, beaconId);
        uploadingBeaconIds.add(beaconId);
        request.registerForEvents(this);
        request.execute(new BeaconAsset(beaconId, file));
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null Intent.
        return START_NOT_STICKY;
    }

    @Override
    @Subscribe
    public void didUploadAssetsSuccess(CreateBeaconUploadAssetRequest.OnCreateBeaconUploadAssetsRequestSuccessEvent event) {
        finishUpload(event.getRequest(), true);
    }

    @Override
    @Subscribe
    public void didUploadAssetsFailure(CreateBeaconUploadAssetRequest.OnCreateBeaconUploadAssetsRequestFailureEvent event) {
        finishUpload(event.getRequest(), false);
    }

    private void finishUpload(CreateBeaconUploadAssetRequest request, boolean success) {
        request.unregisterForEvents(this);
        int beaconId = uploads.remove(request);
        // The editor checks isUploadingAsset when it rebinds on this broadcast.
        uploadingBeaconIds.remove(beaconId);
        Intent intent = new Intent(BeaconAssetsUploadBroadcastReceiver.BEACON_ASSET_UPLOAD_ACTION);
        intent.putExtra(BeaconAssetsUploadBroadcastReceiver.BEACON_ASSET_UPLOAD_ACTION_DATA_KEY, beaconId);
        intent.putExtra(BeaconAssetsUploadBroadcastReceiver.BEACON_ASSET_UPLOAD_ACTION_RESULT_STATE_KEY, success);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Uploads still pending on this instance keep it running; the last one to finish stops it.
        if (uploads.isEmpty()) {
            stopSelf();
        }
    }
}
