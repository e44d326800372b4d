/*
 * Defines the read-only view of one row in the deploy beacon list. It also holds a shared
 * placeholder whose getters return null, zero or false, used for rows that carry no beacon, such
 * as the headers and trailing row that UIBeaconsList inserts.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.model;

import java.util.Date;
import java.util.List;

import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.BroadcastingPower;

public interface UIBeaconItem {

    /**
     * Single shared instance with Object's identity equals, so it equals itself at matching header
     * positions and UIBeaconListChanges.detect never flags those rows; its null getCombinedBeacon
     * means callers must check the row type before reading a beacon.
     */
    UIBeaconItem NULL_ITEM = new UIBeaconItem() {
        @Override
        public CombinedBeacon getCombinedBeacon() {
            return null;
        }

        @Override
        public int getMeasuredPower() {
            return 0;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public List<String> getTags() {
            return null;
        }

        @Override
        public BroadcastingPower getBroadcastingPower() {
            return null;
        }

        @Override
        public double getDistance() {
            return 0;
        }

        @Override
        public boolean isInstalled() {
            return false;
        }

        @Override
        public Date getLastSeen() {
            return null;
        }

        @Override
        public boolean isMuted() {
            return false;
        }
    };

    int getMeasuredPower();
    String getName();
    String getDescription();
    List<String> getTags();
    BroadcastingPower getBroadcastingPower();
    double getDistance();
    boolean isInstalled();
    Date getLastSeen();
    CombinedBeacon getCombinedBeacon();
    boolean isMuted();
}
