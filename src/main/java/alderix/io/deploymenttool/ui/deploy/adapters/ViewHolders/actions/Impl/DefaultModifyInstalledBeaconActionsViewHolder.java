/*
 * Edit panel for an installed beacon: the edit and copy actions of the parent plus a replace
 * action found in the same view.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ActionViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ModifyInstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class DefaultModifyInstalledBeaconActionsViewHolder extends DefaultModifyUninstalledBeaconActionsViewHolder implements ModifyInstalledBeaconActionsViewHolder {
    private ActionViewHolder replaceActionView;

    public DefaultModifyInstalledBeaconActionsViewHolder(View itemView){
        super(itemView);

        this.replaceActionView = new ActionViewHolder(itemView.findViewById(R.id.action_replace));

    }

    @Override
    public ActionViewHolder getReplaceActionViewHolder() {
        return replaceActionView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        // Edit and copy are styled by the parent before replace gets its fixed icon, label and
        // dark primary color.
        super.bind(combinedBeacon);
        getReplaceActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_replace);
        getReplaceActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_replace);
        getReplaceActionViewHolder().setBackgroundColor(R.color.colorPrimaryDark);
    }
}
