/*
 * Boots the application process. It starts ACRA crash reporting with the settings in the class
 * annotation, builds the root dependency graph and injects this instance's fields from it. It then
 * writes the base URL preference back so the key is always stored. Other code reaches the graph
 * through getAppComponent, usually via the static from helpers. The order in onCreate matters:
 * preferences stays null until component.inject runs, so the preference step must come after it.
 */
package alderix.io.deploymenttool;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import javax.inject.Inject;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import alderix.io.deploymenttool.core.di.components.ApplicationComponent;
import alderix.io.deploymenttool.core.di.components.DaggerApplicationComponent;
import alderix.io.deploymenttool.core.di.modules.AndroidModule;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule;
import alderix.io.deploymenttool.core.session.SessionManager;

/**
 * Crashes are reported through a dialog whose title, text, comment prompt and toasts come from
 * string resources, and mailTo points reports at BuildConfig.SUPPORT_EMAIL.
 */
@ReportsCrashes(
        formUri = "",
        mailTo = BuildConfig.SUPPORT_EMAIL,
        mode = ReportingInteractionMode.DIALOG,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        resDialogText = R.string.crash_dialog_text,
        resDialogTitle = R.string.app_name,
        resToastText = R.string.crash_toast_text
)

public class MainApplication extends Application {
    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Assigned once in onCreate; it stays null until then.
     */
    private ApplicationComponent component;

    /**
     * Package-visible so the members injector can assign it directly; it is null until
     * component.inject(this) runs.
     */
    @Inject
    SharedPreferences preferences;
    @Inject
    SessionManager sessionManager;
    @Inject
    NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // The following line triggers the initialization of ACRA
        ACRA.init(this);

        Log.d(TAG, "Application re-initialised");

        // AndroidModule holds this instance, so its singletons are all built from the application
        // and not from any activity.
        component = DaggerApplicationComponent.builder()
                .androidModule(new AndroidModule(this))
                .applicationModule(new ApplicationModule())
                .build();

        // Must run before populatePreferenceDefaultValues, which dereferences the injected
        // preferences field.
        component.inject(this);

        Log.d(TAG, "Done loading Application");
        populatePreferenceDefaultValues();

        Log.d(TAG, "Application re-initialised");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public ApplicationComponent getAppComponent() {
        return component;
    }

    /**
     * Throws ClassCastException if the context's application object is not a MainApplication.
     */
    public static MainApplication from(@NonNull Context context) {
        return (MainApplication) context.getApplicationContext();
    }

    /**
     * The fragment must be attached; getActivity() returns null when it is not, and this line then
     * throws NullPointerException.
     */
    public static MainApplication from(Fragment fragment) {
        return (MainApplication) fragment.getActivity().getApplicationContext();
    }


    /**
     * Reads the stored URL, falling back to BuildConfig.BASE_URL when nothing is stored under the
     * key.
     */
    public String getBaseURL() {
        String baseURLKey = getString(R.string.pref_alderix_url_key);
        return preferences.getString(baseURLKey, BuildConfig.BASE_URL);
    }

    /**
     * Reads the current value, or the build default when absent, and writes it back, so a URL the
     * user already set is kept. On a fresh install the key ends up holding BuildConfig.BASE_URL.
     * commit() writes synchronously, on the main thread during onCreate.
     */
    private void populatePreferenceDefaultValues() {
        SharedPreferences.Editor editor = preferences.edit();
        String baseURLKey = getString(R.string.pref_alderix_url_key);
        String baseURL = preferences.getString(baseURLKey, BuildConfig.BASE_URL);
        editor.putString(baseURLKey, baseURL);
        editor.commit();
    }

}
