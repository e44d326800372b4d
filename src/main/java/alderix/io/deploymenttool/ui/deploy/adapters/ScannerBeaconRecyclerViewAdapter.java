/*
 * Shows a list of CombinedBeacon rows in a RecyclerView, each inflated from the nearby-item layout
 * and filled by NearByBeaconViewHolder.bind. The adapter keeps the caller's list by reference and
 * reads it both for the row count and for binding. When the caller swaps in a new list it must
 * call refresh. Tapping a row passes that row's nearby beacon to the Listener.
 */
package alderix.io.deploymenttool.ui.deploy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import alderix.io.beacons.model.Beacon;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.NearByBeaconViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class ScannerBeaconRecyclerViewAdapter extends RecyclerView.Adapter<NearByBeaconViewHolder> {

    /**
     * Replaced as a whole by refresh; this class never adds to, removes from or copies it.
     */
    private List<CombinedBeacon> mValues;
    private Listener mListener;

    public interface Listener {
        void onRealBeaconSelected(Beacon beacon);
    }

    public ScannerBeaconRecyclerViewAdapter(List<CombinedBeacon> items, Listener listener) {

        mValues = items;
        this.mListener = listener;
    }

    @Override
    public NearByBeaconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beacon_nearby_item, parent, false);
        return new NearByBeaconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NearByBeaconViewHolder holder, int position) {

        CombinedBeacon combinedBeacon = mValues.get(position);
        holder.bind(combinedBeacon);
        // A new click listener is set on every bind, so a recycled holder never keeps the handler
        // from its earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then ignored.
                if (mListener != null) {
                    // Uses the holder's stored beacon, which holder.bind sets just above.
                    mListener.onRealBeaconSelected(holder.getBeacon().getNearByBeacon());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void refresh(List<CombinedBeacon> beacons) {

        mValues = beacons;
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();

    }
}
