/*
 * Runs the uninstall action for one combined beacon inside a dialog. It first asks the server to
 * uninstall the beacon by major and minor, and only when that succeeds does it uninstall the
 * device over BLE. Both steps report back through EventBus subscriber methods on this fragment,
 * which are registered in onCreateView and unregistered in onDestroyView. Once the server step
 * succeeds, the Alderix beacon is updated locally as not installed, and the nearby side is later
 * replaced with the beacon the BLE step returns. Either failure goes to processError, and
 * dismissing the dialog cancels both operations.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.beacon.UninstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.requestModel.MajorMinorRequestData;
import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.AlderixBeaconStatus;

public class BeaconUninstallActionFragment extends BeaconActionFragment
        implements BeaconUninstallService.Listener, UninstallBeaconByMajorMinorRequest.Listener {
    @Inject
    UninstallBeaconByMajorMinorRequest uninstallBeaconByMajorMinorRequest;
    protected BeaconUninstallService beaconUninstallService;

    public BeaconUninstallActionFragment() {
        super();
    }

    /**
     * The beacon is assigned straight to the inherited field; nothing is put into the fragment
     * arguments.
     */
    public static BeaconUninstallActionFragment createInstance(final CombinedBeacon combinedBeacon) {
        BeaconUninstallActionFragment deployFragment = new BeaconUninstallActionFragment();
        deployFragment.combinedBeacon = combinedBeacon;
        return deployFragment;
    }

    @Override
    protected void setupFragmentComponent() {
        final DeployActivityComponent component = MainApplication
                .from(this)
                .getAppComponent()
                .getRouting()
                .getDeployActivityComponent();
        component.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        beaconUninstallService.cancel();
        uninstallBeaconByMajorMinorRequest.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the inherited beaconServices here, before any view exists. onCreateView,
        // onDismiss and onDestroyView all call methods on it.
        beaconUninstallService = beaconServices.getBeaconUninstallService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setTitle(getString(R.string.deploying_action_uninstall_title));
        actionTextView.setText(getString(R.string.deploying_action_uninstall_action));
        // The beacon type choice and location update controls are hidden, since performAction
        // reads neither.
        beaconDeployViewHolder.beaconTypeRadioGroup.setVisibility(View.GONE);
        beaconDeployViewHolder.updateLocationContainer.setVisibility(View.GONE);
        // Binding and registering happen for each view and are undone in onDestroyView, so results
        // only reach this fragment while its view exists.
        beaconUninstallService.bind(getContext());
        beaconUninstallService.registerForEvents(this);
        uninstallBeaconByMajorMinorRequest.registerForEvents(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        beaconUninstallService.unregisterForEvents(this);
        uninstallBeaconByMajorMinorRequest.unregisterForEvents(this);
        beaconUninstallService.unbind(getContext());
    }

    @Override
    protected void performAction() {
        showLoadingText(R.string.deploying_action_loading_updating_server);
        AlderixBeacon alderixBeacon = this.combinedBeacon.getAlderixBeacon();
        // Only major and minor identify the beacon to the server; the BLE step waits for this
        // request's success event.
        uninstallBeaconByMajorMinorRequest
                .execute(new MajorMinorRequestData(alderixBeacon.getMajor(), alderixBeacon.getMinor()));
    }

    @Override
    @Subscribe
    public void didGetUninstallBeaconByMajorMinor(
            UninstallBeaconByMajorMinorRequest.OnUninstallBeaconByMajorMinorRequestSuccessEvent event) {
        showLoadingText(R.string.deploying_action_loading_uninstalling_beacon);
        AlderixBeacon alderixBeacon = this.combinedBeacon.getAlderixBeacon();
        // The Alderix side is reset before the BLE step: status becomes NOT_INSTALLED, and the
        // broadcasting power keeps only its range, with its other two values null.
        alderixBeacon.setStatus(AlderixBeaconStatus.NOT_INSTALLED);
        alderixBeacon.setBroadcastingPower(
                new BroadcastingPower(alderixBeacon.getBroadcastingPowerRange(), null, null));
        updateCombinedBeacon(new CombinedBeacon(alderixBeacon, combinedBeacon.getNearByBeacon()));
        // Started only after the server confirmed, so a server failure never reaches the device.
        // If this BLE step fails, the server change and the local update already made stay in
        // place.
        beaconUninstallService.execute(null);
    }

    @Override
    @Subscribe
    public void didFailToUninstallBeaconByMajorMinor(
            UninstallBeaconByMajorMinorRequest.OnUninstallBeaconByMajorMinorRequestFailureEvent event) {
        processError(event);
    }

    @Override
    @Subscribe
    public void didUninstallBeacon(BeaconUninstallService.OnUninstallSuccessEvent event) {
        // Keeps the already updated Alderix side and takes the nearby beacon reported by the BLE
        // uninstall.
        updateCombinedBeacon(new CombinedBeacon(combinedBeacon.getAlderixBeacon(), event.getData()));
        processSuccess();
    }

    @Override
    @Subscribe
    public void didFailToUninstallBeacon(BeaconUninstallService.OnUninstallFailureEvent event) {
        processError(event);
    }
}
