/*
 * Supplies the current list of combined beacons and, through HasEvents, lets listeners register
 * for an update event that carries the new list.
 */
package alderix.io.deploymenttool.ui.deploy.mvp;

import java.util.List;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.events.HasEvents;
import alderix.io.shared.events.data.OnDataEvent;

public interface CombinedBeaconsDataSource extends HasEvents<CombinedBeaconsDataSource.Listener> {
    List<CombinedBeacon> get();

    interface Listener {
        void didUpdatedCombinedBeacons(OnCombinedBeaconDataSourceUpdate event);
    }

    /**
     * Event type that wraps the updated list as its data.
     */
    class OnCombinedBeaconDataSourceUpdate extends OnDataEvent<List<CombinedBeacon>> {
        public OnCombinedBeaconDataSourceUpdate(List<CombinedBeacon> data) {
            super(data);
        }
    }
}
