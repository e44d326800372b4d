/*
 * Runs the login flow: the activity injects itself from a no-session component, shows a splash
 * fragment, then on each start either resumes a stored session or shows the login fragment.
 * Session start-up is asynchronous, and the session manager reports it through success and failure
 * events. Success routes to the deploy screen, and failure shows an error and the login form.
 * Events are only received between onStart and onStop, and the loading overlay is hidden on stop
 * and on either outcome.
 */
package alderix.io.deploymenttool.ui.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.di.components.NoSessionComponent;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.launch.SplashFragment;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionActivity;
import alderix.io.shared.model.AccessToken;

public class LoginAcitivity extends BaseInjectionActivity implements LoginFragment.OnLoginInteractionListener, SessionManager.Listener {

    @Inject
    ErrorHandler errorHandler;
    @Inject
    LoadingViewUtils loadingViewUtils;
    @Inject
    SharedPreferences preferences;
    @Inject
    SessionManager sessionManager;
    @Inject
    Routing routing;

    @Override
    protected void setupActivityComponent() {
        //Create NoSessionComponent from injector
        Routing routing = getAppComponent().getRouting();
        // The injected routing field is still unset here, so the component comes from the app
        // component's own routing.
        NoSessionComponent noSessionComponent = routing.getNoSessionComponent();
        //Create injected objects from our NoSessionComponent
        noSessionComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The splash is replaced almost at once, because onStart shows either the login fragment
        // or the loading overlay.
        displayFragment(new SplashFragment(), "splash");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration must come before didFinishLoadingSplash, so the success or failure event
        // caused by initialiseSession reaches this activity.
        sessionManager.registerForEvents(this);
        didFinishLoadingSplash();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the overlay so it is not left showing while the activity is stopped and no longer
        // gets session events.
        loadingViewUtils.hide(this);
        sessionManager.unregisterForEvents(this);
    }

    @Override
    public void didLogin(AccessToken token) {
        // Shared by the login fragment and the stored-session path; the overlay stays up until a
        // success or failure event arrives.
        sessionManager.initialiseSession(token);
        loadingViewUtils.show(this, R.string.loading_customer);
    }

    private void displayFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace leaves exactly one fragment in the container; the tag is what the failure
        // handler looks up.
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    @Subscribe
    public void didInitialiseSession(SessionManager.OnInitialiseSessionSuccess event) {
        routeToDeploy();
    }

    @Override
    @Subscribe
    public void didFailToInitiliseSession(SessionManager.OnInitialiseSessionFailure event) {
        loadingViewUtils.hide(this);
        errorHandler.showToastError(event);
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("login");

        // Skips recreating the form if a visible login fragment is already there, so input is not
        // wiped; after the splash or stored-session path, a new form is shown.
        if (currentFragment == null || !currentFragment.isVisible())
            displayFragment(new LoginFragment(), "login");
    }

    private void didFinishLoadingSplash() {
        Session session = sessionManager.getSession();

        if (session != null) {
            didLogin(session.getAccessToken());
        } else {
            displayFragment(new LoginFragment(), "login");
        }
    }

    /**
     * Hides the overlay before handing navigation to routing.
     */
    public void routeToDeploy() {
        loadingViewUtils.hide(this);
        routing.routeToDeploy(this);
    }
}
