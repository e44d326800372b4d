/*
 * Edit panel contract for installed beacons, adding a replace action to edit and copy.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface ModifyInstalledBeaconActionsViewHolder extends ModifyUninstalledBeaconActionsViewHolder {
    ActionViewHolder getReplaceActionViewHolder();
}
