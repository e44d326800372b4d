/*
 * Filters the combined beacons from a data source down to those marked new and hands them to the
 * attached view, and passes a tapped nearby beacon to a delegate paired with the stored alderix
 * beacon. setDataSource must be called before setScannerView, because attaching or detaching a
 * view dereferences the data source at once. Attaching a view registers for update events and
 * shows the current data right away; passing null unregisters. Each later update event from the
 * data source runs the same filter again.
 */
package alderix.io.deploymenttool.ui.deploy.mvp.Impl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.beacons.model.Beacon;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.CombinedBeaconsDataSource;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerView;
import alderix.io.shared.model.AlderixBeacon;

/**
 * Presenter that shows only the new combined beacons from the data source and hands a tapped
 * nearby beacon to the delegate, paired with the current alderixBeacon.
 */
public class DefaultScannerPresenter implements ScannerPresenter, CombinedBeaconsDataSource.Listener {

    /**
     * Held weakly, so something else must keep the delegate alive; selectNearByBeacon calls get()
     * on it with no null check.
     */
    private WeakReference<ScannerPresenter.ScannerPresenterDelegate> delegate;
    private WeakReference<CombinedBeaconsDataSource> datasource;
    private AlderixBeacon alderixBeacon;
    private ScannerView scannerView;

    @Override
    public void setScannerView(final ScannerView scannerView) {
        this.scannerView = scannerView;
        if (scannerView == null) {
            datasource.get().unregisterForEvents(this);
        } else {
            datasource.get().registerForEvents(this);
            // Pushes the current snapshot at once, so the view is filled without waiting for the
            // next update event.
            update(datasource.get().get());
        }
    }

    @Override
    public void setDelegate(final WeakReference<ScannerPresenterDelegate> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setDataSource(final WeakReference<CombinedBeaconsDataSource> dataSource) {
        this.datasource = dataSource;
    }

    @Override
    public void selectNearByBeacon(final Beacon beacon) {
        // Pairs the tapped beacon with the last alderixBeacon set, which is null if
        // setAlderixBeacon was never called.
        this.delegate.get().didSelectNearbyBeacon(new CombinedBeacon(this.alderixBeacon, beacon));
    }

    public void setAlderixBeacon(final AlderixBeacon alderixBeacon) {
        this.alderixBeacon = alderixBeacon;
    }

    /**
     * Keeps only entries whose isNew() is true, in their original order: for input [old, new, old]
     * the view gets a one-item list, and empty input shows an empty list. A view must be attached
     * first.
     */
    private void update(final List<CombinedBeacon> combinedBeacons) {
        final List<CombinedBeacon> result = new ArrayList<>();

        for (final CombinedBeacon b : combinedBeacons) {
            if (b.isNew()) {
                result.add(b);
            }
        }
        this.scannerView.displayBeacons(result);
    }

    @Subscribe
    @Override
    public void didUpdatedCombinedBeacons(final CombinedBeaconsDataSource.OnCombinedBeaconDataSourceUpdate event) {
        update(event.getData());
    }
}
