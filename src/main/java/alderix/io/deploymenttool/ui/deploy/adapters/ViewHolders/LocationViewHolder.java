/*
 * Holds a location row's title view and the Location it stands for. The constructor leaves the
 * location null and nothing here writes the title, so binding code must set both.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import alderix.io.deploymenttool.R;
import alderix.io.shared.model.Location;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    private TextView titleTextView;

    private Location location;

    public LocationViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.title);

    }


    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
