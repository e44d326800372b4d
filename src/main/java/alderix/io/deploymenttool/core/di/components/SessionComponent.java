/*
 * Defines the graph for a logged-in session, combining the authenticated API, session and SDK API
 * modules under AuthenticatedScope. It hands out the Session, the beacon asset upload request and
 * the authenticated event bus. It also creates per-screen child graphs for the beacon and deploy
 * screens, which inherit all of these bindings.
 */
package alderix.io.deploymenttool.core.di.components;

import dagger.Subcomponent;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.di.modules.AuthenticatedApiModule;
import alderix.io.api.di.modules.SDKApiModule;
import alderix.io.api.di.scope.AuthenticatedScope;
import alderix.io.api.request.authenticated.beacon.CreateBeaconUploadAssetRequest;
import alderix.io.deploymenttool.core.di.modules.SessionModule;
import alderix.io.deploymenttool.core.services.BeaconAssetUploaderService;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityModule;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityModule;

/**
 * Session component bound into logged in Session
 */
@AuthenticatedScope
@Subcomponent(
        modules = {
                AuthenticatedApiModule.class,
                SessionModule.class,
                SDKApiModule.class,
        }
)

public interface SessionComponent {

    Session session();

    CreateBeaconUploadAssetRequest createBeaconUploadAssetRequest();

    // The name qualifier picks the bus bound under AuthenticatedApiModule.EVENT_BUS_NAME, not any
    // other EventBus binding.
    @Named(AuthenticatedApiModule.EVENT_BUS_NAME)
    EventBus authenticatedApiEventBus();

    // The child graphs for beacon and deploy screens are selected by module type and can use every
    // binding of this session graph.
    BeaconActivityComponent plus(BeaconActivityModule module);

    DeployActivityComponent plus(DeployActivityModule module);


    // Fills the upload service's fields with session-scoped dependencies.
    void inject(BeaconAssetUploaderService beaconAssetUploaderService);
}
