package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds the action dialog's choices (power, type, location switch). While touch is disabled every
 * touch stops here, so no choice can change during a Bluetooth action.
 */
public class DisableTouchViewGroup extends LinearLayout {
    private boolean touchDisabled;

    public DisableTouchViewGroup(Context context) {
        super(context);
    }

    public DisableTouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchDisabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDisabled || super.onTouchEvent(event);
    }
}
