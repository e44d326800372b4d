/*
 * Checks under Robolectric that a DisableTouchViewGroup holding a SeekBar blocks taps while touch
 * is disabled and passes them on once it is re-enabled. The bar's progress shows whether a tap got
 * through.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisableTouchViewGroupTest {

    @Test
    public void powerSeekBarMovesOnlyWhileTouchIsEnabled() {
        DisableTouchViewGroup group = new DisableTouchViewGroup(RuntimeEnvironment.getApplication());
        SeekBar seekBar = new SeekBar(RuntimeEnvironment.getApplication());
        seekBar.setMax(100);
        group.addView(seekBar, 200, 50);
        // Measure and layout give the seek bar its 200×50 bounds; with no layout the bar would
        // have zero width, so no tap could change its progress.
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        group.measure(exactly, exactly);
        group.layout(0, 0, 200, 200);

        // While touch is disabled, a tap at x=180 must leave progress at its start value of 0.
        group.setTouchDisabled(true);
        touch(group, MotionEvent.ACTION_DOWN);
        touch(group, MotionEvent.ACTION_UP);
        assertEquals(0, seekBar.getProgress());

        group.setTouchDisabled(false);
        touch(group, MotionEvent.ACTION_DOWN);
        touch(group, MotionEvent.ACTION_UP);
        // On a 200-wide bar with max 100, a tap at x=180 lands near the right end, so progress
        // comes out above 50.
        assertTrue(seekBar.getProgress() > 50);
    }

    /**
     * Sends one event at (180, 25), which is inside the seek bar's 200×50 area, with equal down
     * and event times.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 180, 25, 0));
    }
}
