/*
 * Deploy screen presenter contract: takes a view, updates or creates beacons, logs out and handles
 * permission results with their request code.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import android.app.Activity;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public interface DeployPresenter {
    void setDeployView(DeployView deployView);
    void updateBeacon(CombinedBeacon combinedBeacon);
    void updateBeaconFromAction(CombinedBeacon combinedBeacon);
    void createBeacon();
    void logout();
    void processPermissions(Activity activity, int[] grantResults, int requestCode);
}
