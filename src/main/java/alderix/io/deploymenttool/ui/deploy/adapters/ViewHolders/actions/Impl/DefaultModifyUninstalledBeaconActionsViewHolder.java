/*
 * Edit panel for a beacon that is not installed, holding an edit action and a copy action looked
 * up by id in the given view.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ActionViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ModifyUninstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class DefaultModifyUninstalledBeaconActionsViewHolder implements ModifyUninstalledBeaconActionsViewHolder {
    private View mainView;
    private ActionViewHolder editActionView;
    private ActionViewHolder copyActionView;

    /**
     * When this panel is used as a drawer side, this view is the main view whose width limits how
     * far the row slides.
     */
    public DefaultModifyUninstalledBeaconActionsViewHolder(View itemView){
        this.mainView = itemView;
        this.editActionView = new ActionViewHolder(itemView.findViewById(R.id.action_edit));
        this.copyActionView = new ActionViewHolder(itemView.findViewById(R.id.action_copy));
    }

    @Override
    public ActionViewHolder getEditActionViewHolder() {
        return editActionView;
    }

    @Override
    public ActionViewHolder getCopyActionViewHolder() {
        return copyActionView;
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        getEditActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_edit);
        getEditActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_edit);
        getEditActionViewHolder().setBackgroundColor(R.color.colorAction);

        getCopyActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_copy);
        getCopyActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_copy);
        getCopyActionViewHolder().setBackgroundColor(R.color.colorPrimary);
    }
}
