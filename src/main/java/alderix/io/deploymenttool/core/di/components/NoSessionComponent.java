/*
 * A child graph in UnAuthenticatedScope, built from UnauthenticatedApiModule. It fills the fields
 * of the login and launch screens, which run before any session exists.
 */
package alderix.io.deploymenttool.core.di.components;

import dagger.Subcomponent;

import alderix.io.api.di.modules.UnauthenticatedApiModule;
import alderix.io.api.di.scope.UnAuthenticatedScope;
import alderix.io.deploymenttool.ui.launch.LaunchActivity;
import alderix.io.deploymenttool.ui.launch.SplashFragment;
import alderix.io.deploymenttool.ui.login.LoginAcitivity;
import alderix.io.deploymenttool.ui.login.LoginFragment;

@UnAuthenticatedScope
@Subcomponent(
        modules = {
                UnauthenticatedApiModule.class,
        }
)
public interface NoSessionComponent {

    // The overloads are picked by argument type, so each screen class needs its own method.
    void inject(LoginAcitivity loginAcitivity);

    void inject(LaunchActivity launchActivity);

    void inject(LoginFragment loginFragment);

    void inject(SplashFragment splashFragment);


}
