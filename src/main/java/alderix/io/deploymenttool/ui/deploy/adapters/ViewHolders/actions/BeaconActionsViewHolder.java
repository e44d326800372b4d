/*
 * Contract for a drawer action panel: it exposes its root view and fills itself from one
 * CombinedBeacon.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.SwipeableViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public interface BeaconActionsViewHolder extends SwipeableViewHolder.ViewHolder {
    void bind(CombinedBeacon beacon);
}
