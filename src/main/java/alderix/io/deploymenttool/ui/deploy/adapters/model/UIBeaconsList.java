package alderix.io.deploymenttool.ui.deploy.adapters.model;

import java.util.ArrayList;
import java.util.List;

import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.AlderixBeaconFactory;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

/**
 * Flattened adapter rows: header, nearbyBeacons, second header, alderixBeacons, then one trailing
 * row.
 */
public class UIBeaconsList {

    private List<UIBeaconItem> nearbyBeacons;
    private List<UIBeaconItem> alderixBeacons;
    private List<UIBeaconItem> items;

    public UIBeaconsList(
        List<UIBeaconItem> nearbyBeacons,
        List<UIBeaconItem> alderixBeacons
    ) {

        this.nearbyBeacons = nearbyBeacons;
        this.alderixBeacons = alderixBeacons;
        // For n nearby and m alderix items, e.g. n=2 and m=3, the size is 8. Position 0 is the
        // header, 1-2 are nearby, 3 is the second header, 4-6 are alderix and 7 is trailing. The
        // section lists are kept by reference, so later changes to them alter the reported sizes
        // but not items.
        this.items = new ArrayList<>();
        this.items.add(UIBeaconItem.NULL_ITEM);
        this.items.addAll(nearbyBeacons);
        this.items.add(UIBeaconItem.NULL_ITEM);
        this.items.addAll(alderixBeacons);
        this.items.add(UIBeaconItem.NULL_ITEM);
    }

    public List<UIBeaconItem> getItems() {
        return items;
    }

    public int getNearbyBeaconsSize() {
        return nearbyBeacons.size();
    }

    public int getAlderixBeaconSize() {
        return alderixBeacons.size();
    }

    /**
     * Maps a flat position to a view type using the layout above. Position 0 must be tested before
     * "position <= n". Beacon branches call getCombinedBeacon(), so they must never land on a
     * placeholder.
     */
    public int getType(int position) {
        int value;
        if(position == 0) {
            value = AlderixBeaconFactory.ViewType.NEARBY_BEACONS_HEADER_ITEM.getValue();
        } else if (position == items.size() - 1) {
            value = AlderixBeaconFactory.ViewType.EMPTY_ITEM.getValue();
        } else if (position <= getNearbyBeaconsSize()) {
            CombinedBeacon combinedBeacon = items.get(position).getCombinedBeacon();
            value = combinedBeacon.isInstalled() ?
                AlderixBeaconFactory.ViewType.NEARBY_INSTALLED_BEACON_ITEM.getValue() :
                AlderixBeaconFactory.ViewType.NEARBY_UNINSTALLED_BEACON_ITEM.getValue();
        } else if (position == getNearbyBeaconsSize() + 1) {
            value = AlderixBeaconFactory.ViewType.ALDERIX_BEACONS_HEADER_ITEM.getValue();
        } else {
            CombinedBeacon combinedBeacon = items.get(position).getCombinedBeacon();
            value = combinedBeacon.isInstalled() ?
                AlderixBeaconFactory.ViewType.ALDERIX_INSTALLED_BEACONS_ITEM.getValue() :
                AlderixBeaconFactory.ViewType.ALDERIX_UNINSTALLED_BEACONS_ITEM.getValue();
        }

        return value;
    }
}
