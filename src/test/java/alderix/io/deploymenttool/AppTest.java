package alderix.io.deploymenttool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.stubserver.ServerStandIn;

/**
 * Runs the real app (manifest, MainApplication, its Dagger graph) against the server stand-in, as
 * its host would: activities the app starts come up, finished ones go, a cleared task goes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String USER = "deployer@example.com";
    protected static final String PASSWORD = "deploy123";

    protected MainApplication app;
    protected ServerStandIn server;
    private final List<ActivityController<?>> stack = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        server = ServerStandIn.start();
        setServerURL(server.getBaseURL());
        System.setProperty("estimote.cloud.url", server.getBaseURL()); // the stand-in serves Estimote's cloud too
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the company server's URL where Settings keeps it. */
    protected void setServerURL(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_alderix_url_key), url).commit();
    }

    /** Starts the manifest's launcher activity and returns the screen it leads to. */
    protected Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** The login form: fills it in, taps "Log in" and returns once the deploy screen shows. */
    protected DeployActivity logIn() {
        fillInLogin(top(), USER, PASSWORD);
        return waitFor(DeployActivity.class);
    }

    protected static void fillInLogin(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(user);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Runs the main looper until nothing is left to do; returns the activity on top. */
    protected Activity settle() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).peekNextStartedActivity();
            // An intent for another app (camera, system settings) stays queued for the test to see.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                shadowOf(app).getNextStartedActivity();
            } else {
                next = null;
            }
            ActivityController<?> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (next != null) {
                boolean clear = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                if (top != null) top.pause().stop();
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (clear || stack.get(i).get().isFinishing()) stack.remove(i).destroy();
                }
                start(next);
            } else if (top != null && top.get().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            } else {
                return top == null ? null : top.get();
            }
        }
    }

    /** The user leaves the app and comes back to the screen on top. */
    protected void leaveAndReturn() {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
    }

    protected Activity top() {
        return settle();
    }

    /** Lets the app and the server work until the condition holds (10 s at most). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            settle();
        }
    }

    protected <T extends Activity> T waitFor(Class<T> screen) {
        waitUntil(() -> screen.isInstance(top()));
        return screen.cast(top());
    }

    /** The texts of the visible views (a hint where a field is empty), one a line. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0 && ((TextView) view).getHint() != null) t = ((TextView) view).getHint();
            if (t.length() > 0) text.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
