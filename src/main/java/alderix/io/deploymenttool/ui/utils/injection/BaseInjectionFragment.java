package alderix.io.deploymenttool.ui.utils.injection;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Injects the fragment once, when it is created, before the subclass's onCreate body runs.
 */
public abstract class BaseInjectionFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupFragmentComponent();
        super.onCreate(savedInstanceState);
    }

    protected abstract void setupFragmentComponent();
}
