/*
 * Edit panel contract for beacons not installed: it must expose edit and copy actions.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface ModifyUninstalledBeaconActionsViewHolder extends BeaconActionsViewHolder {
    ActionViewHolder getEditActionViewHolder();
    ActionViewHolder getCopyActionViewHolder();
}
