/*
 * Shows a BroadcastingPowerRange as text and as a seek bar position, where each seek bar position
 * is an index into the list given to the constructor. The constructor sizes the seek bar to the
 * list. bind writes the label, then posts a task that finds the value's index in the list and
 * moves the seek bar there.
 */
package alderix.io.deploymenttool.ui.beacon.adapters;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import alderix.io.deploymenttool.R;
import alderix.io.shared.model.BroadcastingPowerRange;

public class BroadcastingPowerRangeViewHolder {
    private View container;
    private TextView powerTextView;
    private SeekBar broadcastingPowerSeekBar;

    private List<BroadcastingPowerRange> values;

    public BroadcastingPowerRangeViewHolder(View parentView, List<BroadcastingPowerRange> values) {
        container = parentView;
        powerTextView = (TextView) parentView.findViewById(R.id.power_value);
        broadcastingPowerSeekBar = (SeekBar) parentView.findViewById(R.id.power_range_value);
        // Positions run from 0 to size - 1, so each position maps to one list index; with three
        // values the max is 2 and progress 1 means values.get(1).
        broadcastingPowerSeekBar.setMax(values.size() - 1);

        this.values = values;
    }

    public View getContainer() {
        return container;
    }

    public TextView getPowerTextView() {
        return powerTextView;
    }

    public SeekBar getBroadcastingPowerSeekBar() {
        return broadcastingPowerSeekBar;
    }

    /**
     * Only the label changes, and the seek bar keeps its position; %s renders the value through
     * String.valueOf.
     */
    public void bindWithoutSeekBar(BroadcastingPowerRange powerRange){
        powerTextView.setText(String.format("%s", powerRange.getValue()));
    }

    public void bind(final BroadcastingPowerRange powerRange) {
        bindWithoutSeekBar(powerRange);
        // The progress update is queued on the seek bar's message queue, so it runs after bind
        // returns rather than inside it.
        broadcastingPowerSeekBar.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < values.size(); i++) {
                    // The first equal entry wins; if no entry is equal, the loop ends without
                    // touching the progress.
                    if (values.get(i).equals(powerRange)) {
                        broadcastingPowerSeekBar.setProgress(i);
                        break;
                    }
                }
            }
        });
    }
}
