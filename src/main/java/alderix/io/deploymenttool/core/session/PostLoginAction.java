package alderix.io.deploymenttool.core.session;

import alderix.io.deploymenttool.MainApplication;

/**
 * Hook handed to the SessionManager for work after a login. Nothing is done there yet.
 */
public class PostLoginAction {

    private MainApplication application;

    public PostLoginAction(MainApplication application) {
        this.application = application;
    }
}
