/*
 * Wraps one action button inside a drawer panel: its root view plus the text and icon found in it
 * by id, so panels can style each action in the same way.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import alderix.io.deploymenttool.R;

public class ActionViewHolder {
    private View itemView;
    private TextView actionTextView;
    private ImageView actionIcon;

    public ActionViewHolder(View parentView){
        this.itemView = parentView;
        this.actionTextView = (TextView)itemView.findViewById(R.id.action_text);
        this.actionIcon = (ImageView)itemView.findViewById(R.id.action_icon);
    }

    public TextView getActionTextView() {
        return actionTextView;
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the item view's
     * context.
     */
    public void setBackgroundColor(int colorResId) {
        this.itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorResId));
    }
}
