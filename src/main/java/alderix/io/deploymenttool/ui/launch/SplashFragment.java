package alderix.io.deploymenttool.ui.launch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;

/**
 * The app's name, shown while the login screen decides between a stored session and the form.
 */
public class SplashFragment extends BaseInjectionFragment {

    @Override
    protected void setupFragmentComponent() {
        MainApplication.from(this).getAppComponent().getRouting().getNoSessionComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }
}
