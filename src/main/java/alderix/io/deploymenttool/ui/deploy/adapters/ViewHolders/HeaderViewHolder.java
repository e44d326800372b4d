/*
 * Header row with a title, a right-hand title, a progress bar and a countdown label.
 * startCountDown runs a timer of about five and a half seconds that rewrites the countdown label
 * once a second. onFinish does nothing, so the label keeps the last tick's text.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import alderix.io.deploymenttool.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView titleTextView;

    private TextView rightTextView;

    private ProgressBar progressBar;

    private TextView refreshingTitleTextView;

    /**
     * Whole seconds come from integer division of the remaining milliseconds, so a tick with about
     * 5500 ms left shows "(Refreshing in 5)" and later ticks count down from there.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5501, 1000) {
        public void onTick(long millisUntilFinished) {
            // Skips the update when the layout has no countdown label and findViewById returned
            // null.
            if (refreshingTitleTextView != null) {
                String value = String.format("(Refreshing in %d)", millisUntilFinished / 1000);
                refreshingTitleTextView.setText(value);
            }
        }

        public void onFinish() {

        }
    };

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.title);
        rightTextView = (TextView) itemView.findViewById(R.id.right_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.action_progress);
        refreshingTitleTextView = (TextView) itemView.findViewById(R.id.refreshing_title);
    }

    public void startCountDown() {
        mCountDownTimer.start();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
