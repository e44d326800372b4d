/*
 * Deploy screen contract: it reacts to a chosen location, shows or hides the create button,
 * loading state and errors, opens the editor, the scanner and the install, update or uninstall
 * dialogs, and asks for runtime permissions with a request code.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.utils.PresenterView;
import alderix.io.shared.model.AlderixBeacon;

public interface DeployView extends PresenterView {
    void locationSelected();
    void showCreateButton(boolean show);
    void showLoading();
    void hideLoading();
    void showError(String error);
    void navigateToBeaconEditor(AlderixBeacon alderixBeacon);
    void showInstallBeaconDialog(CombinedBeacon combinedBeacon);
    void showUpdateBeaconDialog(CombinedBeacon combinedBeacon);
    void showUninstallBeaconDialog(CombinedBeacon combinedBeacon);
    void showScannerView(AlderixBeacon alderixBeacon);
    void toogleActivityIndicator(boolean isLoading, String message);
    void requestCustomPermissions(String[] permissions, int requestCode);
}
