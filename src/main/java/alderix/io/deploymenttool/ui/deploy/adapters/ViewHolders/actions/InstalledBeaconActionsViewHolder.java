/*
 * Installed-beacon panel contract: it must expose a mute action and an archive action.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

public interface InstalledBeaconActionsViewHolder extends BeaconActionsViewHolder {
    ActionViewHolder getMuteActionViewHolder();
    ActionViewHolder getArchiveActionViewHolder();
}
