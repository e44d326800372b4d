/*
 * Holds one Session given at construction and exposes it under AuthenticatedScope. It also exposes
 * a BLEService built from the application and that session's customer info.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.Provides;

import alderix.io.api.di.scope.AuthenticatedScope;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.session.Session;

/**
 * Binds the logged-in Session, and the BLEService built for its customer, into a SessionComponent.
 */
@dagger.Module
public class SessionModule {

    private Session session;

    public SessionModule(Session session) {
        this.session = session;
    }

    @Provides
    @AuthenticatedScope
    Session providesSession() {
        return session;
    }

    @Provides
    @AuthenticatedScope
    BLEService providesBLEService(MainApplication application) {
        // Reads the customer info when the service is built, not when the module is made.
        return new BLEService(application, session.getCustomerInfo());
    }
}
