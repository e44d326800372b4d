/*
 * Keeps the list of locations and the selected one for a locations view, and reports a new
 * selection to a delegate held by weak reference. After fetchLocations, a successful list triggers
 * a device position lookup through CurrentLocationManager if nothing is selected yet; that
 * position is sent to GetCurrentLocationRequest, whose result is handed to the view's
 * selectLocation. Failures of either lookup are forwarded to the delegate's
 * didFailToLoadCurrentLocation. setLocationsView with a view registers for events and binds the
 * location manager, and it must come before fetchLocations and retry, which use the view; passing
 * null undoes it.
 */
package alderix.io.deploymenttool.ui.deploy.mvp.Impl;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsView;
import alderix.io.shared.model.Location;

public class DefaultLocationsPresenter implements LocationsPresenter,
        CurrentLocationManager.Listener,
        GetCurrentLocationRequest.Listener,
        GetLocationsRequest.Listener {

    /**
     * Held weakly, so this presenter does not keep its delegate alive.
     */
    private WeakReference<LocationsPresenterDelegate> delegate;
    private List<Location> locations;
    private Location selectedLocation;
    private LocationsView locationsView;
    private GetLocationsRequest getLocationsRequest;
    private CurrentLocationManager currentLocationManager;
    private GetCurrentLocationRequest getCurrentLocationRequest;

    public DefaultLocationsPresenter(GetLocationsRequest getLocationsRequest,
                                     CurrentLocationManager currentLocationManager,
                                     GetCurrentLocationRequest getCurrentLocationRequest) {
        this.getLocationsRequest = getLocationsRequest;
        this.currentLocationManager = currentLocationManager;
        this.getCurrentLocationRequest = getCurrentLocationRequest;
        // Starts empty, so a view attached before the first fetch is shown an empty list.
        this.locations = new ArrayList<>();
    }

    /*
     * LocationsPresenter
     */
    @Override
    public void setDelegate(WeakReference<LocationsPresenterDelegate> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setLocationsView(LocationsView locationsView) {
        // The previous view is kept for its context while unbinding.
        LocationsView oldLocationsView = this.locationsView;
        this.locationsView = locationsView;
        if (locationsView == null) {
            Context context = oldLocationsView.getContext();
            this.getLocationsRequest.unregisterForEvents(this);
            this.getLocationsRequest.cancel();
            this.currentLocationManager.cancel();
            this.currentLocationManager.unregisterForEvents(this);
            this.currentLocationManager.unbind(context);
            this.getCurrentLocationRequest.unregisterForEvents(this);
            this.getCurrentLocationRequest.cancel();
        } else {
            this.getLocationsRequest.registerForEvents(this);
            this.getCurrentLocationRequest.registerForEvents(this);
            this.currentLocationManager.bind(locationsView.getContext());
            this.currentLocationManager.registerForEvents(this);
            // A reattached view is given the cached locations and selection immediately.
            this.locationsView.displayLocations(this.locations);
            this.locationsView.selectLocation(this.selectedLocation);
        }
    }

    @Override
    public void fetchLocations() {
        this.locationsView.showLoading();
        // Cancelling first keeps a single list request in flight.
        this.getLocationsRequest.cancel();
        this.getLocationsRequest.execute(null);
    }

    @Override
    public void selectLocation(Location location) {
        // Null and the already selected location are ignored, so the delegate, which reloads on
        // each call, is notified only on a real change.
        if (location != null && !location.equals(selectedLocation)) {
            selectedLocation = location;
            delegate.get().didSelectLocation(location);
        }
    }

    /*
     * GetLocationsRequest.Listener
     */
    @Subscribe
    @Override
    public void didGetLocations(GetLocationsRequest.OnGetLocationsRequestSuccessEvent event) {
        locations = event.getData();
        locationsView.displayLocations(locations);
        // With no selection yet, loading stays visible while the current position is resolved;
        // otherwise the existing selection is kept.
        if (selectedLocation == null) {
            this.currentLocationManager.execute(null);
        } else {
            this.locationsView.hideLoading();
        }
    }

    @Subscribe
    @Override
    public void didFailToGetLocations(GetLocationsRequest.OnGetLocationsRequestFailureEvent event) {
        // A list failure is not passed to the delegate; only the loading is hidden.
        this.locationsView.hideLoading();
    }

    /*
     * CurrentLocationManager.Listener
     */
    @Subscribe
    @Override
    public void didGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchSuccess event) {
        // The device position is sent on to the server to resolve the matching location.
        getCurrentLocationRequest.execute(event.getData());
    }

    @Subscribe
    @Override
    public void didFailToGetCurrentLocation(CurrentLocationManager.OnCurrentLocationManagerFetchError event) {
        locationsView.hideLoading();
        // Failures are passed on so that the delegate can ask for location access.
        delegate.get().didFailToLoadCurrentLocation(event.getData());
    }

    /*
     * GetCurrentLocationRequest.Listener
     */
    @Subscribe
    @Override
    public void didGetCurrentLocation(GetCurrentLocationRequest.OnGetCurrentLocationRequestSuccessEvent event) {
        // The resolved location goes to the view rather than to selectLocation directly, and
        // loading ends here.
        this.locationsView.selectLocation(event.getData());
        this.locationsView.hideLoading();
    }

    @Subscribe
    @Override
    public void didFailToGetCurrentLocation(GetCurrentLocationRequest.OnGetCurrentLocationRequestFailureEvent event) {
        this.locationsView.hideLoading();
        delegate.get().didFailToLoadCurrentLocation(event.getData());
    }

    public Location getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Skips the list fetch and goes straight to the position lookup; a view must be attached.
     */
    public void retry() {
        this.locationsView.showLoading();
        this.currentLocationManager.execute(null);
    }
}
