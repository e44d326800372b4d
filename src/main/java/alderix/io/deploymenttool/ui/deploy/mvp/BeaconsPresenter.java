/*
 * Declares the contract for the presenter of a beacon list: it receives a view, a delegate and a
 * data source, then turns user actions on single beacons into requests or delegate calls. The
 * delegate and data source are passed as WeakReference, so the presenter holds them without
 * keeping them alive.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.lang.ref.WeakReference;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.AlderixBeacon;

public interface BeaconsPresenter {
    void setBeaconsView(BeaconsView beaconsView);
    void setDelegate(WeakReference<BeaconsPresenterDelegate> delegate);
    void setDataSource(WeakReference<CombinedBeaconsDataSource> dataSource);
    void installNewBeacon(AlderixBeacon beacon);
    void installBeacon(CombinedBeacon combinedBeacon);
    void muteBeacon(CombinedBeacon combinedBeacon);
    void unmuteBeacon(CombinedBeacon combinedBeacon);
    void archiveBeacon(CombinedBeacon combinedBeacon);
    void uninstallBeacon(CombinedBeacon combinedBeacon);
    void editBeacon(CombinedBeacon combinedBeacon);
    void copyBeacon(CombinedBeacon combinedBeacon);
    void replaceBeacon(CombinedBeacon combinedBeacon);
    void modifyPower(CombinedBeacon combinedBeacon);
    void refresh();
    void hideLoading();

    /**
     * Callbacks for the actions the presenter does not run itself, plus reload and refresh of the
     * list.
     */
    interface BeaconsPresenterDelegate {
        void doInstallNewBeacon(AlderixBeacon beacon);
        void doInstallBeacon(CombinedBeacon combinedBeacon);
        void doUninstallBeacon(CombinedBeacon combinedBeacon);
        void doEditBeacon(CombinedBeacon combinedBeacon);
        void doModifyPower(CombinedBeacon combinedBeacon);
        void reload();
        void refresh();
    }
}
