/*
 * Base holder for beacon rows. It keeps the bound CombinedBeacon and the title view, and gives the
 * whole item view to swipe handling through getMainView. Subclasses call bind here first so that
 * the protected beacon field is set before they read it.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class BeaconViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder.ViewHolder {

    protected CombinedBeacon beacon;

    private TextView titleTextView;

    private View mainView;

    public BeaconViewHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        titleTextView = (TextView) itemView.findViewById(R.id.title);
    }

    public CombinedBeacon getBeacon() {
        return beacon;
    }

    public void setBeacon(CombinedBeacon beacon) {
        this.beacon = beacon;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    public void bind(CombinedBeacon combinedBeacon) {
        setBeacon(combinedBeacon);
    }
}
