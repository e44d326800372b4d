/*
 * Compares two UIBeaconsList snapshots to tell a list adapter whether to redraw everything or only
 * some rows. detect is the only way to build an instance. When either section size differs it
 * marks the whole list different. Otherwise it walks the rows by index and records each unequal
 * row as an ItemChanged with its position and new item.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.model;

import java.util.ArrayList;
import java.util.List;

public class UIBeaconListChanges {

    private boolean isDifferent;
    private boolean hasUpdatedItems;
    private List<ItemChanged> updatedItems = new ArrayList<>();

    private UIBeaconListChanges() {
    }

    public List<ItemChanged> getUpdatedItems() {
        return updatedItems;
    }

    public boolean isDifferent() {
        return isDifferent;
    }

    public boolean hasUpdatedItems() {
        return hasUpdatedItems;
    }

    public static UIBeaconListChanges detect(UIBeaconsList oldList, UIBeaconsList newList) {

        UIBeaconListChanges result;
        List<UIBeaconItem> oldItems = oldList.getItems();
        List<UIBeaconItem> newItems = newList.getItems();

        // Equal section sizes give both flattened lists the same length and layout, which the
        // index walk relies on; e.g. 2 nearby and 3 alderix on both sides gives 8 rows each.
        if (oldList.getNearbyBeaconsSize() != newList.getNearbyBeaconsSize() ||
                oldList.getAlderixBeaconSize() != newList.getAlderixBeaconSize()) {

            result = new UIBeaconListChanges();
            result.isDifferent = true;
        } else {

            boolean hasUpdated = false;
            List<ItemChanged> itemsUpdated = new ArrayList<>();

            for (int i = 0; i < oldItems.size(); i++) {

                UIBeaconItem oldItem = oldItems.get(i);
                UIBeaconItem newItem = newItems.get(i);
                if (!oldItem.equals(newItem)) {
                    hasUpdated = true;
                    itemsUpdated.add(new ItemChanged(i, newItem));
                }
            }

            result = new UIBeaconListChanges();
            result.hasUpdatedItems = hasUpdated;
            result.updatedItems = itemsUpdated;
        }

        return result;
    }

    public static class ItemChanged {

        private int position;
        private UIBeaconItem item;

        public ItemChanged(int position, UIBeaconItem item) {
            this.position = position;
            this.item = item;
        }

        public int getPosition() {
            return position;
        }

        public UIBeaconItem getItem() {
            return item;
        }
    }
}
