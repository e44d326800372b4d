/*
 * Shows the deploy screen's beacons as a pull-to-refresh list and turns the actions on each beacon
 * card into calls on the injected BeaconsPresenter. The presenter is attached in onStart and
 * detached in onStop, and in between it pushes data back through displayBeacons, showError and
 * hideRefresh. Install, uninstall, edit and power changes go to the presenter at once. Archive,
 * mute, unmute, copy and replace first open a confirmation dialog, and their action runs, followed
 * by the loading overlay, only when the user confirms. hideRefresh clears the overlay and the
 * refresh spinner together, and onPause dismisses any dialog still tracked.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.adapters.BeaconRecyclerViewAdapter;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsView;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;

public class BeaconsFragment extends BaseInjectionFragment
    implements BeaconsView, BeaconRecyclerViewAdapter.BeaconsActionsListener {


    /**
     * The three injected fields stay null until setupFragmentComponent calls
     * component.inject(this); the other methods read them without null checks.
     */
    @Inject
    BeaconsPresenter beaconsPresenter;

    @Inject
    ErrorHandler errorHandler;

    @Inject
    LoadingViewUtils loadingViewUtils;

    protected SwipeRefreshLayout refreshLayout;

    private BeaconRecyclerViewAdapter adapter;
    /**
     * The confirmation dialog most recently opened by promptForExecution, kept so onPause can
     * detach and dismiss it; null when none is tracked.
     */
    private AlderixBeaconActionDialogFragment promptDialogFragment;

    @Override
    protected void setupFragmentComponent() {

        // Takes the DeployActivityComponent from the application component's routing and lets it
        // fill the @Inject fields.
        DeployActivityComponent component  = MainApplication.from(this)
                .getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_beacon_list, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture only asks the presenter to reload; the spinner it starts keeps
                // turning until hideRefresh clears it.
                beaconsPresenter.refresh();
            }
        });

        // Raises the distance the user must pull before a refresh fires to 500, which
        // SwipeRefreshLayout measures in pixels.
        refreshLayout.setDistanceToTriggerSync(500);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Passing this as the listener routes every card action of the adapter to the on...
        // methods below.
        adapter = new BeaconRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attaching here and passing null in onStop means presenter updates reach this fragment
        // only while it is started.
        beaconsPresenter.setBeaconsView(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        beaconsPresenter.setBeaconsView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is cleared before dismissing so that a confirmation cannot run its action
        // after the fragment has paused. The field is reset so that a second onPause does nothing.
        if (promptDialogFragment != null) {
            promptDialogFragment.setActionListener(null);
            promptDialogFragment.dismiss();
            promptDialogFragment = null;
        }
    }

    @Override
    public void showError(String error) {
        errorHandler.showToastError(error);
    }

    @Override
    public void displayBeacons(List<CombinedBeacon> beacons) {
        // Passes the whole list to the adapter's refresh; this fragment keeps no copy of it.
        adapter.refresh(beacons);
    }

    @Override
    public void onInstallNewBeacon(CombinedBeacon combinedBeacon) {
        // Unlike the other actions, this passes only the AlderixBeacon part of the combined
        // beacon.
        beaconsPresenter.installNewBeacon(combinedBeacon.getAlderixBeacon());
    }

    @Override
    public void onInstallBeacon(CombinedBeacon combinedBeacon) {
        beaconsPresenter.installBeacon(combinedBeacon);
    }

    @Override
    public void onUninstallBeacon(CombinedBeacon combinedBeacon) {
        beaconsPresenter.uninstallBeacon(combinedBeacon);
    }

    @Override
    public void onEditBeacon(CombinedBeacon combinedBeacon) {
        beaconsPresenter.editBeacon(combinedBeacon);
    }

    @Override
    public void onModifyBeaconPower(CombinedBeacon combinedBeacon) {
        beaconsPresenter.modifyPower(combinedBeacon);
    }

    @Override
    public void onArchiveBeacon(final CombinedBeacon combinedBeacon) {

        // combinedBeacon is final so the anonymous Action can capture it and act on the same
        // beacon once the user confirms.
        promptForExecution(combinedBeacon, R.string.beacon_card_action_archive, new Action() {
            @Override
            public void execute() {
                beaconsPresenter.archiveBeacon(combinedBeacon);
            }
        });
    }

    @Override
    public void onMuteBeacon(final CombinedBeacon combinedBeacon) {

        promptForExecution(combinedBeacon, R.string.beacon_card_action_mute, new Action() {
            @Override
            public void execute() {
                beaconsPresenter.muteBeacon(combinedBeacon);
            }
        });
    }

    @Override
    public void onUnmuteBeacon(final CombinedBeacon combinedBeacon) {

        promptForExecution(combinedBeacon, R.string.beacon_card_action_unmute, new Action() {
            @Override
            public void execute() {
                beaconsPresenter.unmuteBeacon(combinedBeacon);
            }
        });
    }

    @Override
    public void onCopyBeacon(final CombinedBeacon combinedBeacon) {

        promptForExecution(combinedBeacon, R.string.beacon_card_action_copy, new Action() {
            @Override
            public void execute() {
                beaconsPresenter.copyBeacon(combinedBeacon);
            }
        });

    }

    @Override
    public void onReplaceBeacon(final CombinedBeacon combinedBeacon) {

        promptForExecution(combinedBeacon, R.string.beacon_card_action_replace, new Action() {
            @Override
            public void execute() {
                beaconsPresenter.replaceBeacon(combinedBeacon);
            }
        });
    }


    @Override
    public void showLoading() {
        // Shows the overlay on the host activity; it stays until hideRefresh calls
        // loadingViewUtils.hide.
        loadingViewUtils.show(getActivity());
    }

    @Override
    public void hideRefresh() {

        // Loading ends here: the overlay that showLoading put up goes too. Posting makes
        // setRefreshing run on the UI thread.
        loadingViewUtils.hide(getActivity());
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Launches a dialog to confirm execution of a BLE operation
     */
    public void promptForExecution(CombinedBeacon beacon, int actionTextResId, final Action action) {
        // Stored in the field so onPause can dismiss it; the builder's show() both displays the
        // dialog and returns it.
        promptDialogFragment = new AlderixBeaconActionDialogFragment.Builder(getActivity())
                .setActionText(getString(actionTextResId))
                .setActionListener(new AlderixBeaconActionDialogFragment.ActionListener() {
                    @Override
                    public void onExecute() {
                        // Closes the dialog first, then runs the action and puts up the loading
                        // overlay, which hideRefresh later removes. promptDialogFragment is the
                        // field, read at the moment the button is pressed.
                        promptDialogFragment.dismiss();

                        action.execute();
                        showLoading();
                    }
                })
                .setBeacon(beacon)
                .show();
    }


    /**
     * Interface for beacon actions
     */
    interface Action {
        void execute();
    }
}
