/*
 * Screen for creating or editing one beacon: its name, description, tags and the latest of its
 * uploaded pictures. The beacon itself lives in the injected data source, and every handler reads
 * it fresh through getAlderixBeacon. Saving runs a chain of requests. A create or update request
 * goes out first, and its success stores the returned beacon in the data source. A tags request is
 * then sent only if the tag set changed, and the success toast appears only when the last request
 * of the chain succeeds. A local broadcast from the upload service and the asset fetch and delete
 * responses keep the picture area in step with the server.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.beacon.CreateBeaconRequest;
import alderix.io.api.request.authenticated.beacon.CreateDeleteBeaconAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateGetBeaconAssetsRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconTagsByIdRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.api.request.authenticated.beacon.requestModel.CreateBeaconData;
import alderix.io.api.request.authenticated.beacon.requestModel.UpdateBeaconData;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.services.BeaconAssetUploaderService;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity;
import alderix.io.deploymenttool.ui.beacon.adapters.BroadcastingPowerRangeViewHolder;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.utils.BeaconAssetsFragment;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.AlderixBeacon;

/**
 * Receives request results as event-bus callbacks through the Listener interfaces it implements.
 * It also answers picture reload calls through BeaconAssetsFragment. The hosting activity does the
 * navigation: opening the tag editor, leaving, showing a full picture and picking a new one.
 */
public class BeaconEditorFragment extends BaseInjectionFragment implements
        UpdateBeaconByIdRequest.Listener,
        CreateBeaconRequest.Listener,
        UpdateBeaconTagsByIdRequest.Listener,
        BeaconAssetsFragment,
        CreateGetBeaconAssetsRequest.Listener,
        CreateDeleteBeaconAssetRequest.Listener {

    /**
     * Callbacks the hosting activity must implement. onAttach casts the activity to this type, so
     * an activity without it fails with a ClassCastException on attach.
     */
    public interface Listener {
        void didTapEdit(AlderixBeacon alderixBeacon);
        void didTapCancel();
        void didTapBeaconImageAsset(String url);
        void didTapImageChooserButton();
    }
    /**
     * Created in setupFragmentComponent. It is registered only between onResume and onPause, so
     * upload results that arrive while paused are not seen here.
     */
    private BeaconAssetsUploadBroadcastReceiver beaconAssetsUploadBroadcastReceiver;
    /**
     * Null until onCreateView runs. updateTags and resetImage check for that; the other
     * view-touching methods assume the view exists.
     */
    private BeaconEditorViewHolder beaconEditorViewHolder;
    /**
     * The attached activity, set in onAttach and cleared in onDetach. Click handlers call it
     * without a null check, so they rely on the fragment being attached.
     */
    private Listener listener;
    @Inject Picasso picasso;
    @Inject InputMethodManager inputMethodManager;
    @Inject BeaconEditorDataSource beaconEditorDataSource;
    @Inject CreateBeaconRequest createBeaconRequest;
    @Inject UpdateBeaconByIdRequest updateBeaconByIdRequest;
    @Inject UpdateBeaconTagsByIdRequest updateBeaconTagsByIdRequest;
    @Inject CreateDeleteBeaconAssetRequest createDeleteBeaconAssetRequest;
    @Inject LoadingViewUtils loadingViewUtils;
    @Inject ExtrasUtils extrasUtils;
    @Inject ErrorHandler errorHandler;
    @Inject LocalBroadcastManager localBroadcastManager;
    @Inject CreateGetBeaconAssetsRequest createGetBeaconAssetsRequest;

    /**
     * Takes no arguments: the beacon being edited comes from the injected data source, not from
     * the fragment's bundle.
     */
    public static BeaconEditorFragment newInstance() {
        BeaconEditorFragment fragment = new BeaconEditorFragment();
        return fragment;
    }

    @Override
    protected void setupFragmentComponent() {
        // Looks up the beacon activity's component through the application's routing and injects
        // every @Inject field below; each of them is null until this runs.
        final BeaconActivityComponent beaconActivityComponent = MainApplication.from(BeaconEditorFragment.this)
                .getAppComponent().getRouting().getBeaconActivityComponent();
        beaconActivityComponent.inject(BeaconEditorFragment.this);
        beaconAssetsUploadBroadcastReceiver = new BeaconAssetsUploadBroadcastReceiver();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view holder and fills it from the current beacon. Create mode, meaning id 0,
        // hides the picture area.
        final View view = inflater.inflate(R.layout.fragment_edit_beacon, container, false);
        beaconEditorViewHolder = new BeaconEditorViewHolder(view);
        beaconEditorViewHolder.bind(getAlderixBeacon(), picasso, isFragmentInBeaconCreateMode());
        beaconEditorViewHolder.editTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.didTapEdit(getAlderixBeacon());
            }
        });

        beaconEditorViewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before submitting, so the loading view and any error on the
                // name field are not covered by it.
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                submit();
            }
        });

        beaconEditorViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                listener.didTapCancel();
            }
        });


        // Seek bar positions map to BroadcastingPowerRange ordinals; for example, progress 2
        // selects the third value of values().
        beaconEditorViewHolder.broadcastingPowerViewHolder.getBroadcastingPowerSeekBar()
               .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                   @Override
                   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                           BroadcastingPowerRange broadcastingPowerRange = BroadcastingPowerRange.values()[progress];
                           // Every change, whether from the user or from code, writes a new power
                           // range into the shared beacon, with the other two power values set to
                           // zero.
                           getAlderixBeacon().setBroadcastingPower(new BroadcastingPower(broadcastingPowerRange,0, 0.0));
                           // Only a user drag re-labels the range here. A programmatic change
                           // comes from broadcastingPowerViewHolder.bind, which has already drawn
                           // that range.
                           if (fromUser) {
                               beaconEditorViewHolder.broadcastingPowerViewHolder.bindWithoutSeekBar(broadcastingPowerRange);
                           }
                   }

                   @Override
                   public void onStartTrackingTouch(SeekBar seekBar) {

                   }

                   @Override
                   public void onStopTrackingTouch(SeekBar seekBar) {

                   }
               });

        beaconEditorViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog's OK button deletes the newest picture; Cancel has no handler
                // and just closes the dialog.
                AlertDialog dialog = createAlertDialog(R.string.asset_delete_warning, R.string.ok, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is empty while the pictures are fetched again, or after that
                        // fetch failed: there is nothing to delete then.
                        if (getAlderixBeacon().getBeaconAssetsUrls().isEmpty()) {
                            return;
                        }
                        // Takes the newest URL, the last one in the list, and splits it on '/'.
                        // The beacon id and the asset id are read from zero-based elements 5 and 7
                        // of the result.
                        String[] urlComponents = getAlderixBeacon().getBeaconAssetsUrls().get(getAlderixBeacon().getBeaconAssetsUrls().size() - 1).split("/");
                        try {
                            BeaconAsset beaconAsset = new BeaconAsset();
                            beaconAsset.setBeaconId(Integer.parseInt(urlComponents[5]));
                            beaconAsset.setAssetId(Integer.parseInt(urlComponents[7]));
                            // Stops any pending Picasso load into the image view before the asset
                            // goes away.
                            picasso.cancelRequest(beaconEditorViewHolder.beaconImage);
                            createDeleteBeaconAssetRequest.execute(beaconAsset);
                        } catch (NumberFormatException ex) {
                            // A path element that is not a number ends here with an error toast,
                            // and no request is sent.
                            errorHandler.showToastError(ex.getMessage());
                        }
                    }
                }, null);
                dialog.show();
            }
        });

        beaconEditorViewHolder.beaconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an empty or missing picture list do nothing; otherwise the activity gets
                // the newest URL.
                List<String> beaconAssetsUrls = getAlderixBeacon().getBeaconAssetsUrls();
                if (beaconAssetsUrls != null && !beaconAssetsUrls.isEmpty()) {
                    listener.didTapBeaconImageAsset(beaconAssetsUrls.get(beaconAssetsUrls.size() - 1));
                }
            }
        });

        beaconEditorViewHolder.imageChooserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an upload for this beacon is still running, no second pick is allowed; the
                // user only sees an information dialog with a single OK button.
                if (BeaconAssetUploaderService.isUploadingAsset(getAlderixBeacon().getId())) {
                    AlertDialog dialog = createAlertDialog(R.string.asset_upload_in_progress, R.string.ok, 0, null, null);
                    dialog.show();
                    return;
                }

                AlderixBeacon alderixBeacon = getAlderixBeacon();
                if (alderixBeacon.getBeaconAssetsUrls() != null) {
                    // A list already at the maximum size blocks the chooser. A null list is
                    // treated like an empty one and lets the user pick.
                    if (getAlderixBeacon().getBeaconAssetsUrls().size() == BeaconActivity.MAXIMUM_BEACON_ASSETS_ALLOWED) {
                        AlertDialog dialog = createAlertDialog(R.string.maximum_number_assets_reached, R.string.ok, 0, null, null);
                        dialog.show();
                    }
                    else {
                        listener.didTapImageChooserButton();
                    }
                } else {
                    listener.didTapImageChooserButton();
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Request results reach this fragment only between onStart and onStop. A response that
        // arrives while stopped is not delivered here, so the loading view may stay until the next
        // request.
        createBeaconRequest.registerForEvents(this);
        updateBeaconByIdRequest.registerForEvents(this);
        updateBeaconTagsByIdRequest.registerForEvents(this);
        createGetBeaconAssetsRequest.registerForEvents(this);
        createDeleteBeaconAssetRequest.registerForEvents(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        createBeaconRequest.unregisterForEvents(this);
        updateBeaconByIdRequest.unregisterForEvents(this);
        updateBeaconTagsByIdRequest.unregisterForEvents(this);
        createGetBeaconAssetsRequest.unregisterForEvents(this);
        createDeleteBeaconAssetRequest.unregisterForEvents(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is the listener, so this fragment works only inside an activity that
        // implements Listener.
        listener = (Listener)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on resume so that upload results are handled only while the
        // screen is in the foreground.
        final IntentFilter intentFilter = new IntentFilter(BeaconAssetsUploadBroadcastReceiver.BEACON_ASSET_UPLOAD_ACTION);
        localBroadcastManager.registerReceiver(beaconAssetsUploadBroadcastReceiver, intentFilter);
        AlderixBeacon alderixBeacon = getAlderixBeacon();
        // Clears the known picture URLs so stale ones are not shown or deleted while the list is
        // fetched again.
        if (alderixBeacon.getBeaconAssetsUrls() != null){
            alderixBeacon.getBeaconAssetsUrls().clear();
        }
        // Drops any fetch still in flight before starting a fresh one for the current beacon id.
        // This keeps an older response from repopulating the list after it was cleared.
        createGetBeaconAssetsRequest.cancel();
        createGetBeaconAssetsRequest.execute(new BeaconAsset(getAlderixBeacon().getId()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard when leaving, then stops listening for upload broadcasts to match
        // the registration in onResume.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        localBroadcastManager.unregisterReceiver(beaconAssetsUploadBroadcastReceiver);
    }

    /**
     * Called by the host after tag editing. The new tags go into the shared beacon right away, but
     * they reach the server only on the next save, through updateTags.
     */
    public void updateTags(List<String> tags) {
        getAlderixBeacon().setTags(tags);
        if (beaconEditorViewHolder != null) {
            beaconEditorViewHolder.bind(getAlderixBeacon(), picasso, isFragmentInBeaconCreateMode());
        }
    }

    /**
     * Empties the picture list and redraws, which puts the picture area back to its empty state
     * with the chooser icon or the upload panel.
     */
    public void updateBeaconAssets(){
        getAlderixBeacon().getBeaconAssetsUrls().clear();
        beaconEditorViewHolder.bind(getAlderixBeacon(), picasso, isFragmentInBeaconCreateMode());
    }

    /**
     * Validates the form. An empty name shows an error on the name field and stops; otherwise the
     * name and description are copied into the shared beacon before it is sent.
     */
    private void submit() {
        final EditText beaconNameEditText = beaconEditorViewHolder.beaconNameEditText;
        final EditText beaconDescriptionEditText = beaconEditorViewHolder.beaconDescriptionEditText;

        // Clears errors from the previous attempt so that only the current problem is shown.
        beaconNameEditText.setError(null);
        beaconDescriptionEditText.setError(null);

        final String beaconNameValue = beaconNameEditText.getText().toString();
        final String beaconDescriptionValue = beaconDescriptionEditText.getText().toString();
        final AlderixBeacon alderixBeacon = getAlderixBeacon();

        if (beaconNameValue.isEmpty()) {
            beaconNameEditText.setError(getString(R.string.error_empty_beacon_name));
        } else {
            alderixBeacon.setName(beaconNameValue);
            alderixBeacon.setDescription(beaconDescriptionValue);
            submit(alderixBeacon);
        }
    }

    /**
     * Id 0 marks a beacon that does not exist on the server yet, so it is created; any other id
     * updates that beacon. The loading view stays up until a success or failure handler hides it.
     */
    public void submit(AlderixBeacon alderixBeacon) {
        if (alderixBeacon.getId() == 0) {
            loadingViewUtils.show(getActivity(), R.string.loading_create_beacon);
            createBeaconRequest.execute(
                    new CreateBeaconData(alderixBeacon));
        } else {
            loadingViewUtils.show(getActivity(), R.string.loading_update_beacon);
            updateBeaconByIdRequest.execute(
                    new UpdateBeaconData(alderixBeacon));
        }
    }

    @Override
    @Subscribe
    public void didUpdateBeaconByIdBeacon(UpdateBeaconByIdRequest.OnUpdateBeaconByIdRequestSuccessEvent event) {
        // Stores the server's copy of the beacon before comparing tags, so that updateTags reads
        // the saved state.
        beaconEditorDataSource.updateAlderixBeacon(event.getData());

        // When a tags request is sent, the success toast waits for that request's own result.
        if (!updateTags()) {
            processSuccess(event);
        }
    }

    @Override
    @Subscribe
    public void didFailToUpdateBeaconByIdBeacon(UpdateBeaconByIdRequest.OnUpdateBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    @Override
    @Subscribe
    public void didCreateBeacon(CreateBeaconRequest.OnCreateBeaconRequestSuccessEvent event) {
        beaconEditorDataSource.updateAlderixBeacon(event.getData());

        if (!updateTags()) {
            processSuccess(event);
        }
    }

    @Override
    @Subscribe
    public void didFailToCreateBeacon(CreateBeaconRequest.OnCreateBeaconRequestFailureEvent event) {
        processError(event);
    }

    @Override
    @Subscribe
    public void didUpdateBeaconTagsById(UpdateBeaconTagsByIdRequest.OnUpdateBeaconTagsByIdRequestSuccessEvent event) {
        // Lets the data source record the current tags as saved, so the next comparison in
        // updateTags starts from the new state.
        beaconEditorDataSource.updateTags();

        processSuccess(event);
    }

    @Override
    @Subscribe
    public void didFailToUpdateBeaconTagsById(UpdateBeaconTagsByIdRequest.OnUpdateBeaconTagsByIdRequestFailureEvent event) {
        processError(event);
    }

    /**
     * Returns true when it has sent a tags request, and false when the saved and edited tags hold
     * the same values. Order and repeats are ignored: saved [a, b] and edited [b, a] send nothing,
     * while saved [a] and edited [a, b] fail the first containsAll and send the request.
     */
    private boolean updateTags() {
        final List<String> tags = beaconEditorDataSource.getSavedTags();
        final List<String> newTags = beaconEditorDataSource.getAlderixBeacon().getTags();
        if ((tags.containsAll(newTags) && newTags.containsAll(tags)) ||
                (tags.isEmpty() && newTags.isEmpty())) {
            return false;
        }

        // Replaces the loading message; the loading view stays up until the tags result arrives.
        loadingViewUtils.show(getActivity(), R.string.loading_update_tags);
        updateBeaconTagsByIdRequest.execute(new UpdateBeaconTagsByIdRequest.UpdateBeaconTagsByIdRequestData(
                getAlderixBeacon().getId(),
                newTags));

        return true;
    }

    /**
     * Any failure in the save chain hides the loading view and shows the error as a toast; the
     * beacon keeps its local edits.
     */
    private void processError(OnErrorEvent event) {
        loadingViewUtils.hide(getActivity());
        errorHandler.showToastError(event);
    }

    /**
     * Ends a save chain: hides the loading view and shows a long success toast.
     */
    private void processSuccess(OnEvent event) {
        loadingViewUtils.hide(getActivity());
        final int duration = Toast.LENGTH_LONG;
        final Toast toast = Toast.makeText(getActivity(), R.string.success_beacon_save, duration);
        toast.show();
    }

    /**
     * Uses the same id-0 test as submit: a beacon not yet created has no picture area.
     */
    private boolean isFragmentInBeaconCreateMode() {
        return getAlderixBeacon().getId() == 0;
    }

    /**
     * Inner, non-static receiver, so it can reach the current beacon and redraw this fragment's
     * view.
     */
    public class BeaconAssetsUploadBroadcastReceiver extends BroadcastReceiver {
        public static final String BEACON_ASSET_UPLOAD_ACTION = "alderix.io.deploymenttool.core.broadcastreceivers.BeaconAssetsUploadBroadcastReceiver";
        public static final String BEACON_ASSET_UPLOAD_ACTION_DATA_KEY = "BEACON_ASSET_UPLOAD_ACTION_DATA_KEY";
        public static final String BEACON_ASSET_UPLOAD_ACTION_RESULT_STATE_KEY = "BEACON_ASSET_UPLOAD_ACTION_RESULT_STATE_KEY";

        private BeaconAssetsUploadBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the id extra reads as 0. Only results for the beacon being edited
            // are handled; results for other beacons are ignored.
            int beaconId = intent.getIntExtra(BEACON_ASSET_UPLOAD_ACTION_DATA_KEY, 0);
            if (getAlderixBeacon().getId() == beaconId){
                boolean uploadSucceeded = intent.getBooleanExtra(BEACON_ASSET_UPLOAD_ACTION_RESULT_STATE_KEY, false);
                // A failed upload only redraws from the current state, which removes the upload
                // panel once the service no longer reports an upload. A successful upload fetches
                // the picture list again.
                if (!uploadSucceeded){
                    resetImage();
                }
                else {
                    reloadBeaconAssets();
                }
            }
        }
    }

    @Override
    public void reloadBeaconAssets(){
        // Fetches by the data source beacon's id; the success handler then replaces the URL list
        // and redraws.
        BeaconAsset beaconAsset = new BeaconAsset(beaconEditorDataSource.getAlderixBeacon().getId());
        createGetBeaconAssetsRequest.execute(beaconAsset);
    }

    /**
     * Disables the chooser while a picture is being sent. bind enables it again whenever a picture
     * is present, or when no upload is running.
     */
    public void updateViewToReflectUploadInProgress(){
        beaconEditorViewHolder.disableImageChooserIconButton();
    }

    @Override
    @Subscribe
    public void didGetBeaconAssetsSuccess(CreateGetBeaconAssetsRequest.OnCreateGetBeaconAssetsRequestSuccessEvent event) {
        // The old URLs are cleared before the data source takes the new assets, so the list is not
        // left with stale entries.
        List<BeaconAsset> beaconAssets = event.getData();
        if(getAlderixBeacon().getBeaconAssetsUrls() != null) {
            getAlderixBeacon().getBeaconAssetsUrls().clear(); //clear old urls
        }
        beaconEditorDataSource.setBeaconAssets(beaconAssets);
        beaconEditorViewHolder.bind(getAlderixBeacon(), picasso, isFragmentInBeaconCreateMode());
    }

    @Override
    @Subscribe
    public void didGetBeaconAssetsFailure(CreateGetBeaconAssetsRequest.OnCreateGetBeaconAssetsRequestFailureEvent event) {
        errorHandler.showToastError(event);
    }

    @Override
    @Subscribe
    public void didDeleteBeaconAssetSuccess(CreateDeleteBeaconAssetRequest.OnCreateDeleteBeaconAssetSuccessEvent event) {
        // After a delete, the local list is emptied instead of fetched again, so the view shows no
        // picture until the next fetch.
        updateBeaconAssets();
    }

    @Override
    @Subscribe
    public void didDeleteBeaconAssetFailure(CreateDeleteBeaconAssetRequest.OnCreateDeleteBeaconAssetFailureEvent event) {
        errorHandler.showToastError(event);
    }

    /**
     * A zero resource id leaves that part out. For example, passing 0 as cancelMessage gives a
     * dialog with only the OK button. A null listener makes that button just close the dialog.
     */
    private AlertDialog createAlertDialog(int message, int okMessage, int cancelMessage, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener){
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        if(message != 0)
            dialogBuilder.setMessage(message);
        if(okMessage != 0)
            dialogBuilder.setPositiveButton(okMessage, okClickListener);
        if(cancelMessage != 0)
            dialogBuilder.setNegativeButton(cancelMessage, cancelClickListener);
        final AlertDialog alertDialog = dialogBuilder.create();
        return alertDialog;
    }

    /**
     * Redraws the whole form from the shared beacon; before onCreateView it does nothing.
     */
    public void resetImage() {
        if (beaconEditorViewHolder != null) {
            beaconEditorViewHolder.bind(getAlderixBeacon(), picasso, isFragmentInBeaconCreateMode());
        }
    }

    /**
     * Holds the form's views and draws an AlderixBeacon into them. The fragment reads its buttons
     * and fields directly to attach listeners and to read input.
     */
    static class BeaconEditorViewHolder {
        private Button editTagsButton;
        private Button saveButton;
        private Button cancelButton;
        private EditText beaconDescriptionEditText;
        private EditText beaconNameEditText;
        private TextView beaconTagsTextView;
        private TextView locationTextView;
        private View powerViewContainer;
        private BroadcastingPowerRangeViewHolder broadcastingPowerViewHolder;
        private RelativeLayout beaconAssetsContainer;
        private ImageView beaconImage;
        private ImageButton deleteButton;
        private ImageButton imageChooserIcon;
        private LinearLayout imageloadingPanel;
        private Transformation beaconImageTransformation;

        public BeaconEditorViewHolder(View view) {
            beaconDescriptionEditText = (EditText) view.findViewById(R.id.beacon_description);
            beaconNameEditText = (EditText) view.findViewById(R.id.beacon_name);
            beaconTagsTextView = (TextView) view.findViewById(R.id.beacon_tags);
            editTagsButton = (Button) view.findViewById(R.id.tags_edit);
            locationTextView = (TextView) view.findViewById(R.id.location);
            saveButton = (Button) view.findViewById(R.id.submit);
            cancelButton = (Button) view.findViewById(R.id.cancel);
            powerViewContainer = view.findViewById(R.id.power_edit_container);
            // The power controls are built over every BroadcastingPowerRange value, in declaration
            // order, which is the order the seek bar positions use.
            broadcastingPowerViewHolder = new BroadcastingPowerRangeViewHolder(powerViewContainer,
                    Arrays.asList(BroadcastingPowerRange.values()));
            beaconAssetsContainer = (RelativeLayout) view.findViewById(R.id.beacon_assets_container);
            beaconImage = (ImageView) view.findViewById(R.id.beacon_picture);
            deleteButton = (ImageButton) view.findViewById(R.id.delete_btn);
            imageChooserIcon  = (ImageButton) view.findViewById(R.id.image_chooser_icon);
            imageloadingPanel = (LinearLayout) view.findViewById(R.id.imageloadingPanel);
            // Scales each loaded picture to the image view's current width and keeps its aspect
            // ratio. For example, an 800x600 source in a 400-wide view gives a ratio of 0.75, so
            // the result is 400x300.
            beaconImageTransformation = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = beaconImage.getWidth();
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Recycles the source only when a new bitmap was made, so the bitmap being
                    // returned is never recycled.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    // Picasso uses this key to tell transformed results apart in its cache; here
                    // it is a fixed string.
                    return "transformation" + " desiredWidth";
                }
            };
        }

        /**
         * Does nothing for a null beacon. Otherwise it fills the text fields, then picks one of
         * three picture states. With a picture, it shows the newest one with the delete button.
         * With no picture and an upload running, it shows the loading panel. With no picture and
         * no upload, it shows the chooser icon.
         */
        public void bind(AlderixBeacon beacon, Picasso picasso, boolean createMode) {
            if (beacon != null) {
                beaconNameEditText.setText(beacon.getName());
                beaconDescriptionEditText.setText(beacon.getDescription());

                // Tags are joined with " | "; for example, [a, b] shows as "a | b". A null or
                // empty list shows the empty-tags text.
                if (beacon.getTags() != null && !beacon.getTags().isEmpty()) {
                    beaconTagsTextView.setText(TextUtils.join(" | ", beacon.getTags()));
                } else {
                    beaconTagsTextView.setText(R.string.empty_tags);
                }

                locationTextView.setText(beacon.getLocationName());

                // We do not let the user to modify this at the moment.
                powerViewContainer.setVisibility(View.GONE);
                broadcastingPowerViewHolder.bind(beacon.getBroadcastingPowerRange());

                if (beacon.getBeaconAssetsUrls() != null && !beacon.getBeaconAssetsUrls().isEmpty()) { //beacon already has image
                    beaconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    picasso
                        .load(beacon.getBeaconAssetsUrls().get(beacon.getBeaconAssetsUrls().size() - 1)) //Get the latest image pushed to the beacon
                        .placeholder(R.drawable.progress_animation)
                        .transform(beaconImageTransformation)
                        .into(beaconImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                showDeleteButton();
                            }
                            @Override
                            public void onError() {
                            }
                        });

                    // The delete button is shown here at once as well as in onSuccess, so it does
                    // not depend on the load finishing.
                    showDeleteButton();
                    enableImageChooserIconButton();
                    hideImageChooseIcon();
                    imageloadingPanel.setVisibility(View.GONE);
                }
                else {
                    hideDeleteButton();

                    if (BeaconAssetUploaderService.isUploadingAsset(beacon.getId())) {
                        imageloadingPanel.setVisibility(View.VISIBLE);
                        hideImageChooseIcon();
                    }
                    else {
                        enableImageChooserIconButton();
                        imageloadingPanel.setVisibility(View.GONE);
                        showImageChooseIcon();
                    }
                }

                // Create mode hides the whole picture area, since a beacon with id 0 has nothing
                // to attach pictures to.
                if (createMode) {
                    beaconAssetsContainer.setVisibility(View.GONE);
                }
                else {
                    beaconAssetsContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        private void enableImageChooserIconButton(){
            imageChooserIcon.setEnabled(true);
        }

        private void disableImageChooserIconButton(){
            imageChooserIcon.setEnabled(false);
        }

        /**
         * Also clears the image view, so no earlier picture stays behind the chooser icon.
         */
        private void showImageChooseIcon() {
            imageChooserIcon.setVisibility(View.VISIBLE);
            beaconImage.setImageDrawable(null);
        }

        private void hideImageChooseIcon(){
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            imageChooserIcon.setVisibility(View.INVISIBLE);
        }

        private void showDeleteButton() {
            deleteButton.setVisibility(View.VISIBLE);
        }

        private void hideDeleteButton() {
            // GONE removes the button from the layout entirely.
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * The data source owns the beacon being edited; this fragment keeps no copy, so every read and
     * edit goes to that shared instance.
     */
    public AlderixBeacon getAlderixBeacon() {
        return beaconEditorDataSource.getAlderixBeacon();
    }
}
