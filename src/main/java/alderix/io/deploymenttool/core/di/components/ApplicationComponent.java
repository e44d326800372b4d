/*
 * Declares the root singleton graph, built from AndroidModule and ApplicationModule. Its plus
 * methods create child graphs that add API or session modules while reusing these application-wide
 * bindings. The graph also hands out Routing directly and fills fields of the application, the
 * launch screen and the settings screen.
 */
package alderix.io.deploymenttool.core.di.components;

import dagger.Component;

import javax.inject.Singleton;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.di.modules.SDKApiModule;
import alderix.io.api.di.modules.UnauthenticatedApiModule;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.modules.AndroidModule;
import alderix.io.deploymenttool.core.di.modules.ApplicationModule;
import alderix.io.deploymenttool.core.di.modules.SessionModule;
import alderix.io.deploymenttool.ui.launch.LaunchActivity;
import alderix.io.deploymenttool.ui.settings.SettingsActivity;
import alderix.io.deploymenttool.ui.utils.Routing;

@Singleton
@Component(
        modules = {
                AndroidModule.class,
                ApplicationModule.class
        }
)

public interface ApplicationComponent {

    // Each plus overload is chosen by its parameter list. This one adds only the authenticated API
    // module.
    AuthenticatedComponent plus(AuthenticatedApiModule authenticatedApiModule);

    // Builds the session graph. It needs all three modules, because SessionComponent lists each of
    // them.
    SessionComponent plus(AuthenticatedApiModule authenticatedApiModule, SessionModule sessionModule, SDKApiModule sdkApiModule);

    NoSessionComponent plus(UnauthenticatedApiModule unauthenticatedApiModule);

    Routing getRouting();

    void inject(MainApplication mainApplication);

    // LaunchActivity can also be injected by NoSessionComponent, which offers the unauthenticated
    // API bindings.
    void inject(LaunchActivity launchActivity);

    void inject(SettingsActivity settingsActivity);
}
