package alderix.io.deploymenttool.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import javax.inject.Inject;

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
    }
}
