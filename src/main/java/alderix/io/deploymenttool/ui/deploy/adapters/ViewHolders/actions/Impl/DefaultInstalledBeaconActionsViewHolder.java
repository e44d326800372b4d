/*
 * Action panel with a mute toggle and an archive action, both looked up by id inside the given
 * view. bind sets colors, icons and labels on each call, so a reused holder shows the beacon it
 * was last bound to. Only the mute action depends on the beacon.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl;

import android.view.View;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ActionViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.InstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class DefaultInstalledBeaconActionsViewHolder implements InstalledBeaconActionsViewHolder {
    private View mainView;
    private ActionViewHolder actionArchiveBeacon;
    private ActionViewHolder actionMuteBeacon;

    /**
     * The given view becomes the panel's main view and must contain both action ids.
     */
    public DefaultInstalledBeaconActionsViewHolder(View itemView){
        this.mainView = itemView;
        this.actionArchiveBeacon = new ActionViewHolder(itemView.findViewById(R.id.action_archive));
        this.actionMuteBeacon = new ActionViewHolder(itemView.findViewById(R.id.action_mute));
    }

    @Override
    public ActionViewHolder getMuteActionViewHolder() {
        return actionMuteBeacon;
    }

    @Override
    public ActionViewHolder getArchiveActionViewHolder() {
        return actionArchiveBeacon;
    }

    @Override
    public View getMainView() {
        return this.mainView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        getMuteActionViewHolder().setBackgroundColor(R.color.colorPrimary);
        // A muted beacon gets the unmute icon and label and any other beacon gets mute, so the
        // action offers the opposite of the current state.
        if(combinedBeacon.isMuted()){
            getMuteActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_unmute);
            getMuteActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_unmute);
        }
        else{
            getMuteActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_mute);
            getMuteActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_mute);
        }
        getArchiveActionViewHolder().setBackgroundColor(R.color.colorPrimaryDark);
        getArchiveActionViewHolder().getActionIcon().setImageResource(R.drawable.ic_archive);
        getArchiveActionViewHolder().getActionTextView().setText(R.string.beacon_card_action_archive);
    }
}
