/*
 * Scanner presenter contract: with a view, a delegate and a combined-beacon data source held by
 * WeakReference, it takes a nearby scanned Beacon and tells the delegate of the selection as a
 * CombinedBeacon.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.lang.ref.WeakReference;

import alderix.io.beacons.model.Beacon;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public interface ScannerPresenter {
    void setScannerView(ScannerView scannerView);
    void setDelegate(WeakReference<ScannerPresenterDelegate> delegate);
    void setDataSource(WeakReference<CombinedBeaconsDataSource> dataSource);
    void selectNearByBeacon(Beacon beacon);

    interface ScannerPresenterDelegate {
        void didSelectNearbyBeacon(CombinedBeacon combinedBeacon);
    }
}
