/*
 * Nearby variant of the uninstalled panel. It adds no actions and binds exactly like its parent,
 * differing only in the interface it implements.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.UninstalledNearbyBeaconActionsViewHolder;

public class DefaultUninstalledNearbyBeaconActionsViewHolder extends  DefaultUninstalledBeaconsActionsViewHolder implements UninstalledNearbyBeaconActionsViewHolder {
    public DefaultUninstalledNearbyBeaconActionsViewHolder(View itemView){
        super(itemView);
    }
}
