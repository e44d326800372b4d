/*
 * Extends the installed panel with uninstall and modify-power actions. The constructor lets the
 * parent find mute and archive first, then finds the two extra actions in the same view, so that
 * layout must hold all four ids.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ActionViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.InstalledNeabyBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class DefaultInstalledNearbyBeaconActionsViewHolder extends DefaultInstalledBeaconActionsViewHolder implements  InstalledNeabyBeaconActionsViewHolder {
    private ActionViewHolder uninstallAction;
    private ActionViewHolder modifyPowerAction;

    public DefaultInstalledNearbyBeaconActionsViewHolder(View itemView){
        super(itemView);
        this.uninstallAction = new ActionViewHolder(itemView.findViewById(R.id.action_uninstall));
        this.modifyPowerAction = new ActionViewHolder(itemView.findViewById(R.id.action_modify_power));
    }


    @Override
    public ActionViewHolder getUninstallViewHolder() {
        return this.uninstallAction;
    }

    @Override
    public ActionViewHolder getModifyPowerViewHolder() {
        return this.modifyPowerAction;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        // The parent styles mute and archive first. The two added actions then get fixed icons,
        // labels and colors that do not depend on the beacon.
        super.bind(combinedBeacon);


        getUninstallViewHolder().setBackgroundColor(R.color.colorTextHighlighted);
        getUninstallViewHolder().getActionIcon().setImageResource(R.drawable.ic_uninstall);
        getUninstallViewHolder().getActionTextView().setText(R.string.beacon_card_action_uninstall);

        getModifyPowerViewHolder().getActionIcon().setImageResource(R.drawable.ic_edit);
        getModifyPowerViewHolder().getActionTextView().setText(R.string.beacon_card_action_modify);
        getModifyPowerViewHolder().setBackgroundColor(R.color.colorAction);
    }
}
