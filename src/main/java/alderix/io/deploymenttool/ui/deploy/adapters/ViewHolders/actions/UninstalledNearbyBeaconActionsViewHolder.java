/*
 * Declares nothing beyond the uninstalled panel contract it extends.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface UninstalledNearbyBeaconActionsViewHolder extends UninstalledBeaconActionsViewHolder {
}
