package alderix.io.deploymenttool.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.utils.Routing;

/**
 * Edits the company server's base URL, kept in the default preferences under
 * R.string.pref_alderix_url_key; graphs built afterwards use it.
 */
public class SettingsActivity extends PreferenceActivity {

    @Inject
    Routing routing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MainApplication.from(this).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Retrofit takes only an http(s) URL whose path ends in '/'; any other value would stop
        // every later login, so it is not stored.
        findPreference(getString(R.string.pref_alderix_url_key)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                HttpUrl url = HttpUrl.parse((String) value);
                return url != null && url.encodedPath().endsWith("/");
            }
        });
    }
}
