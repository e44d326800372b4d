/*
 * Action panel for a beacon that is not installed, offering install and archive actions that are
 * looked up by id in the given view.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ActionViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.UninstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class DefaultUninstalledBeaconsActionsViewHolder implements UninstalledBeaconActionsViewHolder {
    private View mainView;
    private ActionViewHolder installActionView;
    private ActionViewHolder archiveActionView;

    /**
     * Both ids must exist in this view. The archive id is the same one the installed panel uses.
     */
    public DefaultUninstalledBeaconsActionsViewHolder(View itemView){
        this.mainView = itemView;
        this.installActionView = new ActionViewHolder(itemView.findViewById(R.id.action_install));
        this.archiveActionView = new ActionViewHolder(itemView.findViewById(R.id.action_archive));
    }

    @Override
    public ActionViewHolder getInstallBeaconViewHolder() {
        return installActionView;
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public ActionViewHolder getArchiveActionViewHolder() {
        return this.archiveActionView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        getArchiveActionViewHolder().setBackgroundColor(R.color.colorPrimaryDark);
        getArchiveActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_archive);
        getArchiveActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_archive);

        getInstallBeaconViewHolder().setBackgroundColor(R.color.colorAction);
        getInstallBeaconViewHolder().getActionIcon().setImageResource(R.drawable.ic_install);
        getInstallBeaconViewHolder().getActionTextView().setText(R.string.beacon_card_action_install);
    }
}
