/*
 * Install dialog built on the firmware-checked action flow. performAction fetches the current
 * location when the switch is on, writes the physical beacon through the install service, and then
 * reports it to the server by major and minor, ending in processSuccess. Each step is started by
 * the success event of the step before it, and each failure event goes to processError. Use
 * createInstance, which sets the beacon and the title and action strings; the extra services are
 * bound in onCreateView only for a real beacon and cancelled on dismiss.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.beacon.InstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.InstallBeaconByMajorMinorData;
import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.AlderixBeaconStatus;

public class BeaconInstallActionFragment extends BeaconActionFragment implements BeaconInstallService.Listener,
        InstallBeaconByMajorMinorRequest.Listener, CurrentLocationManager.Listener {

    /**
     * Resource ids set only by createInstance and kept through rotation by the retained instance.
     */
    private int titleResId;
    private int actionResId;

    protected BeaconInstallService beaconInstallService;

    @Inject
    InstallBeaconByMajorMinorRequest installBeaconByMajorMinorRequest;

    @Inject
    CurrentLocationManager currentLocationManager;

    public static BeaconInstallActionFragment createInstance(CombinedBeacon combinedBeacon, int titleResId, int actionResId) {
        BeaconInstallActionFragment deployFragment = new BeaconInstallActionFragment();
        deployFragment.combinedBeacon = combinedBeacon;
        deployFragment.titleResId = titleResId;
        deployFragment.actionResId = actionResId;

        return deployFragment;
    }

    @Override
    protected void setupFragmentComponent() {
        // The base injection runs first, then this component fills the install fields.
        super.setupFragmentComponent();
        DeployActivityComponent component = MainApplication.from(this).getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops the step that is still running, in addition to the firmware services the base
        // class cancels.
        installBeaconByMajorMinorRequest.cancel();
        beaconInstallService.cancel();
        currentLocationManager.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which chooses beaconServices; with no beacon, this is the
        // null object's install service.
        beaconInstallService = beaconServices.getBeaconInstallService();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // For the null beacon the dialog is already dismissing itself, so no title, text or extra
        // services are set up.
        if (combinedBeacon != CombinedBeacon.NULL_POINTER) {
            getDialog().setTitle(getString(titleResId));
            actionTextView.setText(getString(actionResId));

            beaconDeployViewHolder.broadcastingPowerViewHolder.getContainer().setVisibility(View.VISIBLE);
            beaconDeployViewHolder.beaconTypeRadioGroup.setEnabled(false);

            //bind services
            currentLocationManager.bind(getContext());
            currentLocationManager.registerForEvents(this);
            beaconInstallService.bind(getContext());
            beaconInstallService.registerForEvents(this);
            installBeaconByMajorMinorRequest.registerForEvents(this);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        beaconInstallService.unregisterForEvents(this);
        installBeaconByMajorMinorRequest.unregisterForEvents(this);

        beaconInstallService.unbind(getContext());
        currentLocationManager.unregisterForEvents(this);
        currentLocationManager.unbind(getContext());
    }


    @Override
    protected void performAction() {
        // With the switch on, the location is fetched first and didGetCurrentLocation continues
        // the install; otherwise the stored beacon data is written as it is.
        if (beaconDeployViewHolder.updateLocationSwitch.isChecked()) {
            showLoadingText(R.string.deploying_action_loading_retrieving_location);
            currentLocationManager.execute(null);
        } else {
            AlderixBeacon alderixBeacon = combinedBeacon.getAlderixBeacon();
            performInstallPhysicalBeacon(alderixBeacon);
        }
    }

    @Subscribe
    @Override
    public void didGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchSuccess event) {
        final AlderixBeacon alderixBeacon = combinedBeacon.getAlderixBeacon();
        // The coordinates are stored on alderixBeacon so the server request in didInstallBeacon
        // sends them.
        alderixBeacon.setLatitude(event.getData().getLatitude());
        alderixBeacon.setLongitude(event.getData().getLongitude());
        performInstallPhysicalBeacon(alderixBeacon);
    }

    private void performInstallPhysicalBeacon(AlderixBeacon alderixBeacon) {
        showLoadingText(R.string.deploying_action_loading_installing_beacon);
        // The power written is the one chosen on the seek bar, not the stored power; all other
        // values come from the beacon record.
        beaconInstallService.execute(new BeaconInstallService.BeaconInstallServideData(
                        alderixBeacon.getCommissionType(),
                        alderixBeacon.getUuid(),
                        alderixBeacon.getMajor(),
                        alderixBeacon.getMinor(),
                        beaconDeployViewHolder.broadcastingPower.getDbm(),
                        alderixBeacon.getBroadcastingFrequency(),
                        alderixBeacon.getTinyURL()));
    }

    @Subscribe
    @Override
    public void didFailToGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchError event) {
        processError(event);
    }

    @Subscribe
    @Override
    public void didInstallBeacon(BeaconInstallService.OnInstallSuccessEvent event) {
        final AlderixBeacon alderixBeacon = combinedBeacon.getAlderixBeacon();
        // The chosen power is saved only after the beacon write succeeds, and the event's data
        // replaces the nearby half of the combined pair.
        alderixBeacon.setBroadcastingPower(beaconDeployViewHolder.broadcastingPower);

        updateCombinedBeacon(new CombinedBeacon(alderixBeacon, event.getData()));

        // With the switch on, the request carries the coordinates set in didGetCurrentLocation;
        // otherwise it is sent without a location.
        if (beaconDeployViewHolder.updateLocationSwitch.isChecked()) {
            installBeaconByMajorMinorRequest.execute(
                    new InstallBeaconByMajorMinorData(alderixBeacon.getMajor(), alderixBeacon.getMinor(),
                            alderixBeacon.getLongitude(), alderixBeacon.getLatitude(), alderixBeacon.getCommissionType(), alderixBeacon.getBroadcastingPower()));
        } else {
            installBeaconByMajorMinorRequest.execute(
                    new InstallBeaconByMajorMinorData(alderixBeacon.getMajor(), alderixBeacon.getMinor(),
                            alderixBeacon.getCommissionType(), alderixBeacon.getBroadcastingPower()));
        }


        showLoadingText(R.string.deploying_action_loading_updating_server);
    }

    @Subscribe
    @Override
    public void didFailToInstallBeacon(BeaconInstallService.OnInstallFailureEvent event) {
        processError(event);
    }


    @Subscribe
    @Override
    public void didInstallBeaconByMajorMinor(InstallBeaconByMajorMinorRequest.OnInstallBeaconByMajorMinorRequestSuccessEvent event) {
        final AlderixBeacon alderixBeacon = combinedBeacon.getAlderixBeacon();
        // The beacon is marked active locally only after the server accepts it, reported to the
        // host, and then the dialog closes.
        alderixBeacon.setStatus(AlderixBeaconStatus.ACTIVE);
        updateCombinedBeacon(new CombinedBeacon(alderixBeacon, combinedBeacon.getNearByBeacon()));

        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToInstallBeaconByMajorMinor(InstallBeaconByMajorMinorRequest.OnInstallBeaconByMajorMinorRequestFailureEvent event) {
        processError(event);
    }

}
