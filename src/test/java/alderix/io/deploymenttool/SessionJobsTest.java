package alderix.io.deploymenttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity;
import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.deploymenttool.ui.login.LoginAcitivity;
import alderix.io.deploymenttool.ui.settings.SettingsActivity;
import alderix.io.shared.model.AccessToken;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.stubserver.ServerStandIn;

/** Jobs 1-4: start, log in, settings, log out. */
public class SessionJobsTest extends AppTest {

    @Test
    public void startShowsLoginFormThenResumesStoredSession() {
        // With no stored session, the settled launcher screen is the login form itself.
        Activity screen = launch();
        assertTrue(screen instanceof LoginAcitivity);
        assertTrue(screenText(screen).contains(app.getString(R.string.login_button)));
        // Logging in stores the session that the second launch below resumes.
        logIn();

        // The next start finds the stored session: no login form on the way to the deploy screen.
        assertNull(launch().findViewById(R.id.login_button));
        // Confirms that the screen without a login button does go on to the deploy screen.
        waitFor(DeployActivity.class);
    }

    @Test
    public void logInOpensSessionAndDeployScreen() {
        launch();
        logIn();
        Session session = app.sessionManager.getSession();
        assertNotNull(session.getAccessToken().getAccessToken());
        assertNotNull(session.getCustomerInfo().getUuid());
        assertNotNull(session.getPortalApplication().getApiKey());
        // The persistence key in preferences is what lets a later start skip the form.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains(Session.PERSISTENCE_KEY));
    }

    @Test
    public void logInFormShowsFieldErrorsAndTheServersError() {
        Activity login = launch();
        // An empty password is caught by the form. The field gets an error and no loading view
        // appears, so no request was sent.
        fillInLogin(login, USER, "");
        assertNotNull(((TextView) login.findViewById(R.id.login_password)).getError());
        assertNull("nothing sent", login.findViewById(R.id.loading_view));

        fillInLogin(login, USER, "wrong");
        // A wrong password does reach the server. Its refusal comes back as a toast, which is
        // polled because the answer arrives asynchronously.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Invalid username or password"));
        assertTrue(top() instanceof LoginAcitivity);
        // A refused login leaves no session behind.
        assertNull(app.sessionManager.getSession());
    }

    @Test
    public void settingsPointTheNextLoginAtAnotherServer() throws Exception {
        ServerStandIn first = server;
        server = ServerStandIn.start();
        launch().findViewById(R.id.login_settings_button).performClick();
        SettingsActivity settings = waitFor(SettingsActivity.class);
        // This URL is not taken: the app's base URL stays at the first server's address.
        enterServerURL(settings, "http://127.0.0.1:1/api");
        assertEquals(first.getBaseURL(), app.getBaseURL());
        enterServerURL(settings, server.getBaseURL());
        settings.onBackPressed();
        waitFor(LoginAcitivity.class);
        // With the first server stopped, the login below can only succeed against the second one.
        first.stop();
        logIn();
    }

    @Test
    public void logOutFromDeployAndBeaconScreens() throws Exception {
        launch();
        DeployActivity deploy = logIn();
        AccessToken token = app.sessionManager.getSession().getAccessToken();
        shadowOf(deploy).clickMenuItem(R.id.action_logout);
        assertLoggedOut(token);

        deploy = logIn();
        token = app.sessionManager.getSession().getAccessToken();
        // The beacon editor is opened straight from the deploy screen, with a beacon whose only
        // set field is its power range.
        AlderixBeacon beacon = new AlderixBeacon();
        beacon.setBroadcastingPowerRange(BroadcastingPowerRange.LOW);
        deploy.navigateToBeaconEditor(beacon);
        shadowOf(waitFor(BeaconActivity.class)).clickMenuItem(R.id.action_logout);
        assertLoggedOut(token);

        // With the server gone the logout fails: its error shows, and the deploy screen is free again.
        DeployActivity stays = logIn();
        // Stopping the server makes the logout request fail. Resetting the toasts makes the wait
        // see only the logout's error.
        server.stop();
        ShadowToast.reset();
        shadowOf(stays).clickMenuItem(R.id.action_logout);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure the loading view is gone and the session is kept.
        assertNull(stays.findViewById(R.id.loading_view));
        assertNotNull(app.sessionManager.getSession());
    }

    private void enterServerURL(SettingsActivity settings, String text) {
        // Clicking the first list item opens the URL preference's dialog. The preference is then
        // found by its key to reach the dialog's text field.
        settings.getListView().performItemClick(null, 0, 0);
        EditTextPreference url = (EditTextPreference) settings.findPreference(app.getString(R.string.pref_alderix_url_key));
        url.getEditText().setText(text);
        ((AlertDialog) url.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling runs the main looper, so the saved value has taken effect before the caller
        // asserts.
        settle();
    }

    private void assertLoggedOut(AccessToken token) throws Exception {
        waitFor(LoginAcitivity.class);
        // The activity alone is not enough: the wait holds until the form's button is among its
        // views.
        waitUntil(() -> top().findViewById(R.id.login_button) != null);
        assertNull(app.sessionManager.getSession());
        HttpURLConnection customer = (HttpURLConnection) new URL(server.getBaseURL() + "customer").openConnection();
        customer.setRequestProperty("Authorization", token.getTokenType() + " " + token.getAccessToken());
        assertEquals(401, customer.getResponseCode());
    }
}
