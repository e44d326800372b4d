/*
 * Panel contract for beacons not installed: it must expose install and archive actions.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface UninstalledBeaconActionsViewHolder extends BeaconActionsViewHolder {
    ActionViewHolder getInstallBeaconViewHolder();
    ActionViewHolder getArchiveActionViewHolder();
}
