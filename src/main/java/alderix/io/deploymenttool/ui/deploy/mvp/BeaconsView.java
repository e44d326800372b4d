/*
 * Screen contract for the beacon list: shows combined beacons or an error, and toggles the loading
 * and refresh indicators.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.util.List;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.utils.PresenterView;

public interface BeaconsView extends PresenterView {
    void displayBeacons(List<CombinedBeacon> combinedBeacons);
    void hideRefresh();
    void showError(String error);
    void showLoading();
}
