package alderix.io.deploymenttool.ui.launch;

import android.os.Bundle;

import javax.inject.Inject;

import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionActivity;

/**
 * The launcher entry: hands over to the login screen, which shows the splash and resumes a stored
 * session or shows the login form.
 */
public class LaunchActivity extends BaseInjectionActivity {

    @Inject
    LoadingViewUtils loadingViewUtils;
    @Inject
    Routing routing;

    @Override
    protected void setupActivityComponent() {
        getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routing.routeToLogin(this);
        finish();
    }
}
