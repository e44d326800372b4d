/*
 * Locations presenter contract: fetches locations for a view and handles selection; a weakly held
 * delegate hears of the chosen location or of a failure to load the current one.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.lang.ref.WeakReference;

import alderix.io.shared.model.Location;

public interface LocationsPresenter {
    void setLocationsView(LocationsView locationsView);
    void fetchLocations();
    void selectLocation(Location location);
    void setDelegate(WeakReference<LocationsPresenterDelegate> delegate);

    interface LocationsPresenterDelegate {
        void didSelectLocation(Location location);
        void didFailToLoadCurrentLocation(alderix.io.shared.errors.Error error);
    }
}
