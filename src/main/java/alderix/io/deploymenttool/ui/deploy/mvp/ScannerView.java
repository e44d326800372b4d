/*
 * Scanner screen contract with one method, which displays a list of combined beacons.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.util.List;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.utils.PresenterView;

public interface ScannerView extends PresenterView {
    void displayBeacons(List<CombinedBeacon> combinedBeacons);
}
