/*
 * Adds uninstall and modify-power actions to the installed-beacon panel contract.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface InstalledNeabyBeaconActionsViewHolder extends InstalledBeaconActionsViewHolder {
    ActionViewHolder getUninstallViewHolder();
    ActionViewHolder getModifyPowerViewHolder();
}
