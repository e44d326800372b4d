package alderix.io.deploymenttool.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.Gson;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.di.modules.SDKApiModule;
import alderix.io.api.di.modules.UnauthenticatedApiModule;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.components.NoSessionComponent;
import alderix.io.deploymenttool.core.di.components.SessionComponent;
import alderix.io.deploymenttool.core.di.modules.SessionModule;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityModule;
import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.login.LoginAcitivity;
import alderix.io.deploymenttool.ui.settings.SettingsActivity;
import alderix.io.shared.model.AlderixBeacon;

/**
 * Moves between the screens and owns the graph each screen injects from. One
 * DeployActivityComponent serves DeployActivity and all its fragments, one BeaconActivityComponent
 * BeaconActivity and its fragments, both children of the session's SessionComponent.
 */
public class Routing {

    private MainApplication application;
    private Gson gson;
    private Persistence persistence;

    private SessionComponent sessionComponent;
    private DeployActivityComponent deployActivityComponent;
    private BeaconActivityComponent beaconActivityComponent;

    public Routing(MainApplication application, Gson gson, Persistence persistence) {
        this.application = application;
        this.gson = gson;
        this.persistence = persistence;
    }

    /**
     * A new graph on each call, so it always talks to the server URL currently set.
     */
    public NoSessionComponent getNoSessionComponent() {
        return application.getAppComponent().plus(new UnauthenticatedApiModule(application.getBaseURL()));
    }

    /**
     * Builds the graph of a logged-in session; the screens' graphs of an earlier one are dropped.
     */
    public void startSession(Session session) {
        String baseURL = application.getBaseURL();
        String deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        sessionComponent = application.getAppComponent().plus(
                new AuthenticatedApiModule(session.getAccessToken(), baseURL),
                new SessionModule(session),
                new SDKApiModule(session.getPortalApplication().getApiKey(), deviceId, baseURL));
        deployActivityComponent = null;
        beaconActivityComponent = null;
    }

    public void endSession() {
        sessionComponent = null;
        deployActivityComponent = null;
        beaconActivityComponent = null;
    }

    /**
     * After a restart of the process the graph is rebuilt from the stored session; null when
     * logged out.
     */
    public SessionComponent getSessionComponent() {
        if (sessionComponent == null) {
            Session session = persistence.get(Session.PERSISTENCE_KEY, Session.class);
            if (session != null) {
                startSession(session);
            }
        }
        return sessionComponent;
    }

    public DeployActivityComponent getDeployActivityComponent() {
        if (deployActivityComponent == null) {
            deployActivityComponent = getSessionComponent().plus(new DeployActivityModule());
        }
        return deployActivityComponent;
    }

    /**
     * The graph of the beacon last handed to routeToBeaconEditor.
     */
    public BeaconActivityComponent getBeaconActivityComponent() {
        return beaconActivityComponent;
    }

    /**
     * From any Context: the login screen on a task of its own, closing every other screen.
     */
    public void routeToLogin(Context context) {
        Intent intent = new Intent(context, LoginAcitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void routeToSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /**
     * The login screen is closed, so Back from the deploy screen leaves the app.
     */
    public void routeToDeploy(Activity activity) {
        activity.startActivity(new Intent(activity, DeployActivity.class));
        activity.finish();
    }

    /**
     * The editor works on a copy, so edits that are never saved do not show in the deploy list.
     */
    public void routeToBeaconEditor(Activity activity, AlderixBeacon alderixBeacon) {
        AlderixBeacon copy = gson.fromJson(gson.toJson(alderixBeacon), AlderixBeacon.class);
        beaconActivityComponent = getSessionComponent().plus(new BeaconActivityModule(copy));
        activity.startActivity(new Intent(activity, BeaconActivity.class));
    }

    /**
     * Closes the editor; a saved beacon replaces its old version in the deploy list.
     */
    public void routeBackFromBeaconEditor(Activity activity, boolean hasChanged, AlderixBeacon alderixBeacon) {
        if (hasChanged && deployActivityComponent != null) {
            deployActivityComponent.getDeployPresenter().updateBeacon(new CombinedBeacon(alderixBeacon, null));
        }
        activity.finish();
    }
}
