package alderix.io.deploymenttool.ui.beacon.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * An auto-complete field whose suggestions show without typing: all of them when it gains focus
 * empty, then those matching what is typed.
 */
public class InstantAutoCompleteView extends AppCompatAutoCompleteTextView {

    public InstantAutoCompleteView(Context context) {
        super(context);
    }

    public InstantAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * Filtering with no adapter set would fail, so focus before the tags are loaded shows nothing.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null) {
            performFiltering(getText(), 0);
        }
    }
}
