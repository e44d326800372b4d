/*
 * Lists beacons found nearby under a header that shows how many are listed, and reports a tap on
 * one of them to the injected ScannerPresenter. The presenter is attached in onStart and detached
 * in onStop. While attached, it pushes lists in through displayBeacons, which refreshes the
 * adapter and the count together.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import alderix.io.beacons.model.Beacon;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ScannerBeaconRecyclerViewAdapter;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.HeaderViewHolder;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerView;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;

public class BeaconsScannerFragment extends BaseInjectionFragment
    implements ScannerView, ScannerBeaconRecyclerViewAdapter.Listener{

    /**
     * Null until setupFragmentComponent runs component.inject(this).
     */
    @Inject
    ScannerPresenter scannerPresenter;

    private HeaderViewHolder headerViewHolder;

    private ScannerBeaconRecyclerViewAdapter adapter;

    private RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupFragmentComponent() {
        DeployActivityComponent component  = MainApplication.from(this)
            .getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nearby_beacon_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The header is looked up from the inflated root view, and its count reads (0) until the
        // first displayBeacons call.
        headerViewHolder = new HeaderViewHolder(view);
        headerViewHolder.getTitleTextView().setText(R.string.scanner_beacon_header);
        headerViewHolder.getRightTextView().setText(String.format("(%d)", 0));

        // Starts with an empty list and this fragment as listener, so a tap reaches
        // onRealBeaconSelected.
        adapter = new ScannerBeaconRecyclerViewAdapter(new ArrayList<CombinedBeacon>(), this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Presenter updates reach this fragment only between onStart and onStop; onStop passes
        // null to detach it.
        scannerPresenter.setScannerView(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        scannerPresenter.setScannerView(null);
    }

    /* ScannerBeaconRecyclerViewAdapter.Listener Methods */
    @Override
    public void onRealBeaconSelected(Beacon beacon) {
        // Passes the raw Beacon, not a CombinedBeacon, to the presenter as the chosen nearby
        // beacon.
        scannerPresenter.selectNearByBeacon(beacon);
    }


    /* ScannerView Methods */
    @Override
    public void displayBeacons(List<CombinedBeacon> combinedBeacons) {

        adapter.refresh(combinedBeacons);
        // The count is the size of the list just passed in, so 3 beacons show (3), and the header
        // and the list are updated from the same call.
        headerViewHolder.getRightTextView().setText(String.format("(%d)", combinedBeacons.size()));
    }
}
