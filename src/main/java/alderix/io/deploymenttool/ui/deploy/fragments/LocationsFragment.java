/*
 * Lists locations in a pull-to-refresh RecyclerView and acts as the LocationsView for a
 * LocationsPresenter. Its dependencies are injected through the deploy activity component. The
 * presenter is attached and a fetch started in onStart, then detached in onStop. A pull-to-refresh
 * runs the same fetch, and the presenter's results come back through displayLocations, hideLoading
 * and selectLocation.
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.adapters.LocationsRecyclerViewAdapter;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsView;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;
import alderix.io.shared.model.Location;

public class LocationsFragment extends BaseInjectionFragment implements SwipeRefreshLayout.OnRefreshListener, LocationsView, LocationsRecyclerViewAdapter.OnLocationsSelected {

    @Inject LoadingViewUtils loadingViewUtils;
    @Inject LocationsPresenter locationsPresenter;

    private LocationsRecyclerViewAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public LocationsFragment() {
    }

    @Override
    protected void setupFragmentComponent() {
        // Injects loadingViewUtils and locationsPresenter, which onStart and the loading callbacks
        // need.
        DeployActivityComponent component = MainApplication.from(this).getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        locationsPresenter.setLocationsView(this);
        // Every start fetches again, so returning to the screen reloads the list.
        locationsPresenter.fetchLocations();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes the view set in onStart.
        locationsPresenter.setLocationsView(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_list, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        // The value is in pixels, so a pull of 500 px is needed before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(500);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list starts empty and is filled by displayLocations; this fragment gets row taps
        // through OnLocationsSelected.
        adapter = new LocationsRecyclerViewAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void selectLocation(Location location) {
        // The highlight only changes here, at the presenter's request, not directly in
        // onLocationSelected.
        adapter.setSelectedItem(location);
    }

    @Override
    public void displayLocations(List<Location> locationList) {
        refreshLayout.setRefreshing(false);
        adapter.refresh(locationList);
    }

    @Override
    public void showLoading() {
        loadingViewUtils.show(getActivity());
    }

    /**
     * Also ends a pull-to-refresh spinner, which a failed fetch would otherwise leave running.
     */
    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        loadingViewUtils.hide(getActivity());
    }

    @Override
    public void onRefresh() {
        // The spinner keeps going until displayLocations or hideLoading turns it off.
        locationsPresenter.fetchLocations();
    }

    @Override
    public void onLocationSelected(Location item) {
        // A tapped row goes only to the presenter.
        locationsPresenter.selectLocation(item);
    }
}
