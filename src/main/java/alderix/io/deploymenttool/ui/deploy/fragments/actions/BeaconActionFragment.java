/*
 * Base dialog that runs an action on a nearby beacon only after its firmware has been checked.
 * Pressing the action view shows a loading overlay and starts the get-firmware service. Its
 * success event either starts a firmware update or calls the subclass's performAction, and a
 * finished update also leads to performAction. Subclasses end the flow with processSuccess, which
 * dismisses the dialog and notifies the host, or with processError, which restores the button and
 * shows a toast. combinedBeacon must be set before onCreate, which picks the BeaconServices from
 * it; without one, the null objects are used and the dialog dismisses itself once its view is
 * built.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.beacons.core.BLEService;
import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.core.services.BeaconService;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.BeaconUpdateFirmwareService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.BroadcastingPowerViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.NearByBeaconViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.AlderixBeaconViewHolder;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.utils.injection.BaseDialogFragment;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.AlderixBeacon;

public abstract class BeaconActionFragment extends BaseDialogFragment implements BeaconGetFirmwareService.Listener,
        BeaconUpdateFirmwareService.Listener {

    /**
     * Set by a subclass factory before onCreate and replaced through updateCombinedBeacon;
     * CombinedBeacon.NULL_POINTER marks that no beacon was given.
     */
    protected CombinedBeacon combinedBeacon;
    protected BeaconDeployViewHolder beaconDeployViewHolder;
    protected LoadingViewHolder loadingViewHolder;
    protected View actionView;
    protected TextView actionTextView;
    /**
     * Blocks touches on the form while loading; it is found in onCreateView, so showLoading and
     * hideLoading need a view to exist.
     */
    private DisableTouchViewGroup disableTouchViewGroup;
    protected BeaconActionFragmentInteractionListener listener;
    protected BeaconGetFirmwareService beaconGetFirmwareService;
    protected BeaconUpdateFirmwareService beaconUpdateFirmwareService;
    /**
     * Kept by the retained instance across view recreation, so onCreateView can show the overlay
     * again for a flow that is still running.
     */
    private boolean isLoading;
    /**
     * Chosen once in onCreate from the nearby beacon; every service this fragment and its
     * subclasses use comes from it.
     */
    protected BeaconServices beaconServices;

    @Inject
    BLEService bleService;
    @Inject
    ErrorHandler errorHandler;
    @Inject
    ExtrasUtils bundleUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields such as combinedBeacon, isLoading and the service objects across
        // configuration changes; combinedBeacon is only set as a field by a factory, so a
        // recreated instance would not have it.
        setRetainInstance(true);

        // A missing beacon falls back to the null objects, so the later calls on combinedBeacon
        // and beaconServices still have a target; onCreateView then dismisses the dialog.
        if (combinedBeacon == null) {
            combinedBeacon = CombinedBeacon.NULL_POINTER;
            beaconServices = BeaconServices.NULL_POINTER;
        } else {
            // Needs bleService to be injected by this point.
            beaconServices = bleService.getBeaconServices(combinedBeacon.getNearByBeacon());
        }

        //TODO: should move this to somewhere else?
        beaconGetFirmwareService = beaconServices.getBeaconGetFirmawareService();
        // Both firmware services come from the same beacon's services, so the check and the update
        // act on the beacon shown in the dialog.
        beaconUpdateFirmwareService = beaconServices.getBeaconUpdateFirmwareService();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, because updateCombinedBeacon and processSuccess
        // call the listener directly.
        if (context instanceof BeaconActionFragmentInteractionListener) {
            listener = (BeaconActionFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained instance does not keep the old activity after it is detached.
        listener = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_beacon_deploy_action, container);

        // The dismissal is posted to run after onCreateView returns, when the dialog is fully set
        // up; the rest of this method still runs on the null objects.
        if (combinedBeacon == CombinedBeacon.NULL_POINTER) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    getDialog().dismiss();
                }
            });
        }

        disableTouchViewGroup = (DisableTouchViewGroup) view.findViewById(R.id.action_view_group);
        // The power choices are the powers this nearby beacon supports, and the start value is the
        // stored broadcasting power adjusted to that beacon by the power service.
        beaconDeployViewHolder = new BeaconDeployViewHolder(view, beaconServices.getBeaconPowerService().getSupportedAlderixBeaconPower(combinedBeacon.getNearByBeacon()), beaconServices.getBeaconPowerService().adjust(combinedBeacon.getNearByBeacon(), combinedBeacon.getAlderixBeacon().getBroadcastingPower()));
        // The beacon type choice is shown only when the services report Eddystone support.
        beaconDeployViewHolder.beaconTypeRadioGroup.setVisibility(beaconServices.isEddystoneSupported() ? View.VISIBLE : View.GONE);

        // Needs beaconDeployViewHolder to be built first; for a real beacon this also reports it
        // to the listener.
        updateCombinedBeacon(combinedBeacon);

        loadingViewHolder = new LoadingViewHolder(view);
        actionView = view.findViewById(R.id.action);
        actionTextView = (TextView) view.findViewById(R.id.action_text);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction();
            }
        });

        // Restores the overlay when the retained instance gets a new view in the middle of a flow;
        // it must come after loadingViewHolder and actionView are set.
        if (isLoading) {
            showLoading();
        }

        // Bound and registered each time a view is created and undone in onDestroyView, so the
        // events arrive only while a view exists to show them.
        beaconGetFirmwareService.bind(getContext());
        beaconUpdateFirmwareService.bind(getContext());
        beaconGetFirmwareService.registerForEvents(this);
        beaconUpdateFirmwareService.registerForEvents(this);


        return view;
    }


    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed while its view is torn down on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        // Events are unregistered before the services are unbound, the reverse of the setup order
        // in onCreateView.
        beaconUpdateFirmwareService.unregisterForEvents(this);
        beaconGetFirmwareService.unregisterForEvents(this);

        beaconGetFirmwareService.unbind(getContext());
        beaconUpdateFirmwareService.unbind(getContext());

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops a firmware check or update that is still running once the dialog closes, so its
        // events no longer drive the flow.
        beaconUpdateFirmwareService.cancel();
        beaconGetFirmwareService.cancel();
        beaconGetFirmwareService.cancel();
        beaconUpdateFirmwareService.cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, which is why it is applied
        // to the dialog as soon as it is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    protected void setupFragmentComponent() {
        // Fills the @Inject fields from the deploy activity's component; subclasses call this
        // first and then inject their own fields.
        DeployActivityComponent component = MainApplication.from(this).getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);
    }


    //---BeaconUpdateFirmwareService

    @Override
    @Subscribe
    public void didUpdateFirmware(BeaconUpdateFirmwareService.OnUpdateFirmwareSuccessEvent event) {
        // A finished update leads to the same subclass step as a firmware check that needs no
        // update.
        performAction();
    }


    @Override
    @Subscribe
    public void onUpdateFirmwareProgess(BeaconUpdateFirmwareService.OnUpdateFirmwareProgressEvent event) {
        String updatingFirmwareText = getString(R.string.deploying_action_loading_updating_firmware);
        // Progress is a fraction scaled to a whole percent by truncation: 0.456 gives 45, so the
        // text reads as the updating string, then "45% - ", then the event's step text.
        String message = updatingFirmwareText + " " + (int) (event.getData().getProgress() * 100) + "% - " + event.getData().getText();
        showLoadingText(message);
    }

    @Override
    @Subscribe
    public void didFailToUpdateFirmware(BeaconUpdateFirmwareService.OnUpdateFirmwareFailureEvent event) {
        processError(event);
    }

    /**
     * Connecting and connected need no change to the screen; only a connection failure is handled.
     */
    @Subscribe
    @Override
    public void onConnecting(BeaconService.OnConnectingEvent event) {
    }

    @Subscribe
    @Override
    public void onConnected(BeaconService.OnConnectedEvent event) {
    }

    @Subscribe
    @Override
    public void onConnectionFailure(BeaconService.OnConnectionFailure event) {
        processError(event);
    }


    //---BeaconGetFirmwareService

    @Subscribe
    @Override
    public void didFailToGetFirmware(BeaconGetFirmwareService.OnGetFirmwareFailureEvent event) {
        // A failed firmware check restores the button and shows the error, as other failures do.
        processError(event);
    }

    @Subscribe
    @Override
    public void didGetFirmwareSuccess(BeaconGetFirmwareService.OnGetFirmwareSuccessEvent event) {

        // Out-of-date firmware is updated first, and didUpdateFirmware then goes on to
        // performAction; otherwise the action runs at once.
        if (event.getData().isRequireUpdate()) {
            beaconUpdateFirmwareService.execute(null);
            showLoadingText(R.string.deploying_action_loading_updating_firmware);
        } else {
            performAction();
        }

    }

    /**
     * Entry point from the action view: it shows the overlay, then starts the firmware check whose
     * events drive the rest of the flow.
     */
    private void startAction() {
        showLoading();
        beaconGetFirmwareService.execute(null);
        showLoadingText(R.string.deploying_action_loading_checking_firmware);
    }
    /**
     * Subclass step, run once the firmware is current; it must end in processSuccess or
     * processError so the overlay is cleared.
     */
    protected abstract void performAction();

    /**
     * Sets isLoading so that a recreated view comes back in the same state.
     */
    protected void showLoading() {
        isLoading = true;
        disableTouchViewGroup.setTouchDisabled(true);
        actionView.setVisibility(View.GONE);
        loadingViewHolder.getLoadingView().setVisibility(View.VISIBLE);
    }

    protected void showLoadingText(String text) {
        loadingViewHolder.getLoadingTextView().setText(text);
    }

    protected void showLoadingText(int resId) {
        showLoadingText(getString(resId));
    }

    protected void hideLoading() {
        isLoading = false;
        disableTouchViewGroup.setTouchDisabled(false);
        actionView.setVisibility(View.VISIBLE);
        loadingViewHolder.getLoadingView().setVisibility(View.GONE);
    }

    /**
     * The dismissal runs onDismiss, which cancels the services, and then the host is told that the
     * action ended.
     */
    protected void processSuccess() {
        hideLoading();
        getDialog().dismiss();
        listener.onBeaconActionFragmentEnd();
    }

    /**
     * Restores the action button so the user can retry; the dialog closes only when the error code
     * says the beacon has been lost.
     */
    protected void processError(OnErrorEvent errorEvent) {
        hideLoading();
        errorHandler.showToastError(errorEvent);
        //if we cant find the beacon anymore dismiss the dialog
        if(errorEvent.getData().getErrorCode().equals(ErrorUtils.BEACON_ACTION_LOST_CONFIGURABLE_CODE)) {
            getDialog().dismiss();
        }
    }


    /**
     * Subclasses call this with new beacon data after each step; the null object is bound to the
     * views but is not reported to the listener.
     */
    protected void updateCombinedBeacon(CombinedBeacon combinedBeacon) {
        this.combinedBeacon = combinedBeacon;
        beaconDeployViewHolder.bind(this.combinedBeacon);

        if(combinedBeacon != CombinedBeacon.NULL_POINTER) {
            listener.onUpdateBeacon(combinedBeacon);
        }

    }


    /**
     * Implemented by the host activity: onUpdateBeacon receives each real beacon state, and
     * onBeaconActionFragmentEnd follows a successful action.
     */
    public interface BeaconActionFragmentInteractionListener {
        void onUpdateBeacon(CombinedBeacon combinedBeacon);
        void onBeaconActionFragmentEnd();
    }


    /**
     * Holds the overlay views, looked up once for each view creation.
     */
    protected static class LoadingViewHolder {
        private View loadingView;
        private TextView loadingTextView;
        private ProgressBar progressBar;

        public LoadingViewHolder(View parent) {
            loadingView = parent.findViewById(R.id.action_progress_layout);
            loadingTextView = (TextView) parent.findViewById(R.id.action_progress_text);
            progressBar = (ProgressBar) parent.findViewById(R.id.action_progress);
        }

        public View getLoadingView() {
            return loadingView;
        }

        public TextView getLoadingTextView() {
            return loadingTextView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }


    /**
     * Holds the form for the beacon details, power, type and location; broadcastingPower follows
     * the seek bar so that subclasses can read the chosen power.
     */
    protected static class BeaconDeployViewHolder {
        public Switch updateLocationSwitch;
        public View updateLocationContainer;
        public BroadcastingPower broadcastingPower;
        public List<BroadcastingPower> broadcastingPowerList;
        public BroadcastingPowerViewHolder broadcastingPowerViewHolder;
        public AlderixBeaconViewHolder alderixBeaconViewHolder;
        public NearByBeaconViewHolder realBeaconViewHolder;
        public RadioGroup beaconTypeRadioGroup;

        public BeaconDeployViewHolder(View view,List<BroadcastingPower> broadcastingPowerList,  BroadcastingPower broadcastingPower) {
            alderixBeaconViewHolder = new AlderixBeaconViewHolder(view.findViewById(R.id.alderix_beacon));
            realBeaconViewHolder = new NearByBeaconViewHolder(view.findViewById(R.id.beacon_nearby));
            View beaconPowerContainer = view.findViewById(R.id.beacon_power);
            broadcastingPowerViewHolder = new BroadcastingPowerViewHolder(beaconPowerContainer, broadcastingPowerList);
            beaconTypeRadioGroup = (RadioGroup) view.findViewById(R.id.beacon_type);

            this.broadcastingPowerList = broadcastingPowerList;
            this.broadcastingPower = broadcastingPower;

            //gps part
            updateLocationContainer = view.findViewById(R.id.update_location);
            updateLocationSwitch = (Switch)view.findViewById(R.id.update_location_switch);
        }

        /**
         * Can run again for the same holder; each call replaces the seek bar and radio group
         * listeners and points them at the current beacon.
         */
        public void bind(CombinedBeacon combinedBeacon) {
            realBeaconViewHolder.bind(combinedBeacon);
            alderixBeaconViewHolder.bind(combinedBeacon);

            broadcastingPowerViewHolder.bind(broadcastingPower);

            final AlderixBeacon alderixBeacon = combinedBeacon.getAlderixBeacon();

            broadcastingPowerViewHolder.getBroadcastingPowerSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The seek bar progress indexes broadcastingPowerList, so progress 2 selects
                    // the third power; changes made in code only update the field, and the labels
                    // are redrawn only for moves made by the user.
                    broadcastingPower = broadcastingPowerList.get(progress);
                    if(fromUser)
                        broadcastingPowerViewHolder.bindWithoutSeekBar(broadcastingPower);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The initial check is set before the listener is attached, so it does not write the
            // commission type back. Later changes edit alderixBeacon in place.
            beaconTypeRadioGroup.check(alderixBeacon.getCommissionType() == BeaconScheme.EDDYSTONE_URL ? R.id.beacon_type_public : R.id.beacon_type_private);
            beaconTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The public choice maps to Eddystone URL, and any other choice maps to
                    // iBeacon.
                    if (checkedId == R.id.beacon_type_public) {
                        alderixBeacon.setCommissionType(BeaconScheme.EDDYSTONE_URL);
                    } else {
                        alderixBeacon.setCommissionType(BeaconScheme.IBEACON);
                    }
                }
            });

            //gps part
            if(combinedBeacon.getAlderixBeacon().getLatitude() == 0 && combinedBeacon.getAlderixBeacon().getLongitude() == 0) {
                updateLocationContainer.setVisibility(View.GONE);
                updateLocationSwitch.setChecked(true);
            }
        }
    }

}
