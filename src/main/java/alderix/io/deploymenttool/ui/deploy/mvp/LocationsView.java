/*
 * Screen contract for locations: lists them, marks one as selected, and shows or hides loading.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.util.List;

import alderix.io.deploymenttool.ui.utils.PresenterView;
import alderix.io.shared.model.Location;

public interface LocationsView extends PresenterView {
    void displayLocations(List<Location> locations);
    void selectLocation(Location location);
    void hideLoading();
    void showLoading();
}
