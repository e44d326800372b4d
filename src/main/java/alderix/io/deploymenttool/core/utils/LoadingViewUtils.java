/*
 * Shows, updates and removes a single loading overlay in an Activity's window. The overlay is
 * found by its loading_view id under the root of the content view. show adds it only when none is
 * present and otherwise just updates its text, so repeated calls never stack overlays. hide
 * removes it, and getLoadingTextView returns null while no overlay is attached.
 */
package alderix.io.deploymenttool.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alderix.io.deploymenttool.R;

public class LoadingViewUtils {

    public View show(Activity activity) {
        return show(activity, R.string.loading);
    }

    public View show(Activity activity, int res) {
        return show(activity, activity.getString(res));
    }

    public View show(Activity activity, String loadingText) {
        // Uses the root of the content view's hierarchy so the overlay is added above the
        // Activity's own content.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        View v = rootView.findViewById(R.id.loading_view);
        // Reusing an existing overlay means a second show call only replaces the message.
        if (v == null) {
            v = View.inflate(activity, R.layout.loading_view, null);
            rootView.addView(v);
        }
        if (v != null) {
            TextView textView = (TextView) v.findViewById(R.id.action_progress_text);
            textView.setText(loadingText);
        }
        return v;
    }

    public void hide(Activity activity) {
        ViewGroup rootView = getRootView(activity);
        View v = getLoadingView(rootView);
        if (v != null) {
            rootView.removeView(v);
        }
    }

    public TextView getLoadingTextView(Activity activity) {
        ViewGroup rootView = getRootView(activity);
        View v = getLoadingView(rootView);
        // Returns null when show has not been called or hide has already removed the overlay.
        return v != null ? (TextView) v.findViewById(R.id.action_progress_text) : null;
    }

    private View getLoadingView(ViewGroup rootView) {
        return rootView.findViewById(R.id.loading_view);
    }

    private ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
    }

}
