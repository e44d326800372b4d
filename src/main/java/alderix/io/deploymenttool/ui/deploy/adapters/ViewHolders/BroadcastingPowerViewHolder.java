/*
 * Shows one BroadcastingPower as a meters label, a range-and-dBm label and a SeekBar position. The
 * SeekBar steps are indices into the values list passed to the constructor. bindWithoutSeekBar
 * updates only the two labels; bind does that too and then schedules the SeekBar to move to the
 * index of the matching entry. The list is held by reference, so its order decides which step
 * stands for which power.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import alderix.io.deploymenttool.R;
import alderix.io.shared.model.BroadcastingPower;

public class BroadcastingPowerViewHolder {

    private TextView metersTextView;

    private TextView dbmTextView;

    private SeekBar broadcastingPowerSeekBar;

    private View container;

    private List<BroadcastingPower> values;

    public BroadcastingPowerViewHolder(View parentView, List<BroadcastingPower> values) {

        container = parentView;
        dbmTextView = (TextView) parentView.findViewById(R.id.power_value);
        metersTextView = (TextView) parentView.findViewById(R.id.range_value);
        broadcastingPowerSeekBar = (SeekBar) parentView.findViewById(R.id.power_range_value);
        // One step per entry: 5 powers give a maximum of 4, so progress 0 to 4 maps to
        // values.get(0) to values.get(4).
        broadcastingPowerSeekBar.setMax(values.size() - 1);
        this.values = values;
    }

    public View getContainer() {
        return container;
    }

    public TextView getDbmTextView() {
        return dbmTextView;
    }

    public TextView getMetersTextView() {
        return metersTextView;
    }

    public SeekBar getBroadcastingPowerSeekBar() {
        return broadcastingPowerSeekBar;
    }

    public void bindWithoutSeekBar(BroadcastingPower power) {

        // Example: 3.456 meters shows as "~ 3.46m", and a power of -12 dBm shows the range value
        // followed by "(-12 dBm)".
        metersTextView.setText(String.format("~ %.2fm", power.getMeters()));
        dbmTextView.setText(String.format("%s (%d dBm)", power.getBroadcastingPowerRange().getValue(), power.getDbm()));

    }

    public void bind(final BroadcastingPower power) {

        bindWithoutSeekBar(power);

        // Progress is set later on the UI thread. If no entry equals power, the previous progress
        // stays.
        broadcastingPowerSeekBar.post(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < values.size(); i++) {
                    // Matching uses BroadcastingPower.equals and stops at the first equal entry.
                    if (values.get(i).equals(power)) {
                        broadcastingPowerSeekBar.setProgress(i);
                        break;
                    }
                }
            }
        });
    }
}
