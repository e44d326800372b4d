/*
 * Lists tag strings in a RecyclerView, each row wrapped in a SwipeableViewHolder that has a
 * content view and left and right edge views, and reports removal requests through Listener. Tags
 * arrive as a Set and are copied into a list, so row order follows the set's iteration order.
 * Clicking a row's right edge view passes that row's tag to onRemoveTag. The adapter does not drop
 * the tag itself, so the caller must send the new set back through refresh, which replaces the
 * list and redraws every row.
 */
package alderix.io.deploymenttool.ui.beacon.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.SwipeableViewHolder;

public class TagsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mValues;

    private Listener listener;

    /**
     * A null set gives an empty list, so getItemCount returns 0 instead of failing.
     */
    public TagsRecyclerViewAdapter(Set<String> tags, Listener listener) {
        if(tags == null){
            mValues = new ArrayList<>();
        } else {
            mValues = new ArrayList<>(tags);
        }
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_tags, parent, false);

        // All three holders find their views by id inside the same inflated row.
        return new SwipeableViewHolder<>(view, new ContentViewHolder(view, R.id.swipe_content_item),
                new EdgeViewHolder(view, R.id.swipe_left_item), new EdgeViewHolder(view, R.id.swipe_right_item), null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        @SuppressWarnings("unchecked")
        final SwipeableViewHolder<EdgeViewHolder, EdgeViewHolder, ContentViewHolder> viewHolder
                = (SwipeableViewHolder<EdgeViewHolder, EdgeViewHolder, ContentViewHolder>) holder;

        viewHolder.getContentViewHolder().mContentView.setText(mValues.get(position));
        // The tag is kept on the content holder so the click handler reads whatever tag the row
        // shows at click time, even after the row is recycled and rebound to another position.
        viewHolder.getContentViewHolder().mItem = mValues.get(position);

        // A new click listener is set on every bind and replaces the one left by the row's
        // previous position.
        viewHolder.getRightActionViewHolder().getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so one must be supplied whenever rows can be
                // clicked.
                listener.onRemoveTag(viewHolder.getContentViewHolder().mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Unlike the constructor, this has no null branch; passing null makes the ArrayList copy throw
     * a NullPointerException.
     */
    public void refresh(Set<String> tags){
        mValues = new ArrayList<>(tags);
        notifyDataSetChanged();
    }

    /**
     * Wraps one edge view found by id so SwipeableViewHolder can reach it through getMainView.
     */
    private class EdgeViewHolder implements SwipeableViewHolder.ViewHolder {
        private View mainView;

        public EdgeViewHolder(View view, int res) {
            mainView = view.findViewById(res);
        }

        @Override
        public View getMainView() {
            return mainView;
        }
    }

    private class ContentViewHolder implements SwipeableViewHolder.ViewHolder {
        private View mainView;

        public String mItem;

        private TextView mContentView;

        public ContentViewHolder(View view, int res) {
            mainView = view.findViewById(res);
            // The title is looked up in the whole row view, not within mainView.
            mContentView = (TextView) view.findViewById(R.id.title);
        }

        @Override
        public View getMainView() {
            return mainView;
        }
    }

    public interface Listener {
        void onRemoveTag(String tag);
    }
}
