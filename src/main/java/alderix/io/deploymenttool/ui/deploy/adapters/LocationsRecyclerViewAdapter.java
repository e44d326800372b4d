/*
 * Shows a list of Location objects, one row each, and keeps a single selected location. Tapping a
 * row makes its location the selection, tells the OnLocationsSelected listener, and rebinds every
 * row so the row whose location equals the selection is marked selected.
 */
package alderix.io.deploymenttool.ui.deploy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.LocationViewHolder;
import alderix.io.shared.model.Location;

public class LocationsRecyclerViewAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    /**
     * Held by reference: refresh swaps in the caller's list without copying it.
     */
    private List<Location> mValues;
    private OnLocationsSelected mListener;
    /**
     * Matched against each row's location with equals, not by position, so the selection still
     * shows after refresh when an equal location is in the new list.
     */
    private Location selectedItem;

    public LocationsRecyclerViewAdapter(List<Location> items, OnLocationsSelected listener) {
        mValues = items;
        mListener = listener;
    }

    public void refresh(List<Location> locations) {
        mValues = locations;
        notifyDataSetChanged();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_location, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, int position) {
        Location location = mValues.get(position);
        holder.setLocation(location);
        holder.getTitleTextView().setText(mValues.get(position).getName());
        if (selectedItem != null)
            holder.itemView.setSelected(selectedItem.equals(holder.getLocation()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's location at tap time, so a recycled holder reports the
                // location it currently shows; with no listener the tap does nothing.
                if (null != mListener) {
                    // Notifies the listener and redraws the list with the new selection.
                    setSelectedItem(holder.getLocation());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public Location getSelectedItem() {
        return selectedItem;
    }

    /**
     * Notifies the listener and rebinds all rows even when the new location equals the current
     * one.
     */
    public void setSelectedItem(Location selectedItem) {
        this.selectedItem = selectedItem;
        mListener.onLocationSelected(selectedItem);
        notifyDataSetChanged();
    }

    public interface OnLocationsSelected {
        public void onLocationSelected(Location item);
    }
}
