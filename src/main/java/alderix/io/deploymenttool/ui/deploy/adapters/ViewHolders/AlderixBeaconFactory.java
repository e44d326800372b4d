/*
 * Turns an integer view type back into a call on one ViewTypeVisitor method. The ViewType enum
 * gives each row kind a number from 1 to 7. visit compares the given int against each of those
 * numbers in turn and calls the matching visitor method once. An int with no match, such as 0 or
 * 8, calls nothing, so whatever the visitor was meant to set stays as it was.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

/**
 * Used to declare the value of a view type while visiting different options.
 */
public class AlderixBeaconFactory {

    public interface ViewTypeVisitor {

        void visitNearByHeaderItem();

        void visitNearByInstalledBeaconItem();

        void visitNearByUninstalledBeaconItem();

        void visitAlderixHeaderItem();

        void visitAlderixInstalledBeacon();

        void visitAlderixUninstalledBeaconItem();

        void visitEmptyItem();
    }

    public enum ViewType {

        NEARBY_BEACONS_HEADER_ITEM(1),
        NEARBY_INSTALLED_BEACON_ITEM(2),
        NEARBY_UNINSTALLED_BEACON_ITEM(3),
        ALDERIX_BEACONS_HEADER_ITEM(4),
        ALDERIX_INSTALLED_BEACONS_ITEM(5),
        ALDERIX_UNINSTALLED_BEACONS_ITEM(6),
        EMPTY_ITEM(7);

        /**
         * Must stay unique across the constants, because visit stops at the first constant whose
         * value matches.
         */
        private int value;

        ViewType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public void visit(int viewType, ViewTypeVisitor visitor) {

        // Example: 5 matches ALDERIX_INSTALLED_BEACONS_ITEM, so only visitAlderixInstalledBeacon
        // is called.
        if (viewType == ViewType.NEARBY_BEACONS_HEADER_ITEM.getValue()) {
            visitor.visitNearByHeaderItem();
        } else if (viewType == ViewType.ALDERIX_BEACONS_HEADER_ITEM.getValue()) {
            visitor.visitAlderixHeaderItem();
        } else if (viewType == ViewType.NEARBY_INSTALLED_BEACON_ITEM.getValue()) {
            visitor.visitNearByInstalledBeaconItem();
        } else if (viewType == ViewType.NEARBY_UNINSTALLED_BEACON_ITEM.getValue()) {
            visitor.visitNearByUninstalledBeaconItem();
        } else if (viewType == ViewType.ALDERIX_INSTALLED_BEACONS_ITEM.getValue()) {
            visitor.visitAlderixInstalledBeacon();
        } else if (viewType == ViewType.ALDERIX_UNINSTALLED_BEACONS_ITEM.getValue()) {
            visitor.visitAlderixUninstalledBeaconItem();
        } else if (viewType == ViewType.EMPTY_ITEM.getValue()) {
            visitor.visitEmptyItem();
        }

    }

}
