package alderix.io.deploymenttool.ui.utils;

import android.content.Context;

/**
 * A view a presenter talks to; presenters reach Android through its context.
 */
public interface PresenterView {
    Context getContext();
}
