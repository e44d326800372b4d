package alderix.io.deploymenttool.ui.utils.injection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.components.ApplicationComponent;

/**
 * Injects the activity from its component before onCreate runs, so the subclass's onCreate and
 * the fragments restored by super.onCreate find the injected fields set.
 */
public abstract class BaseInjectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupActivityComponent();
        super.onCreate(savedInstanceState);
    }

    protected abstract void setupActivityComponent();

    public ApplicationComponent getAppComponent() {
        return MainApplication.from(this).getAppComponent();
    }
}
