package alderix.io.deploymenttool.core.session;

import alderix.io.shared.errors.Error;
import alderix.io.shared.events.HasEvents;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.model.AccessToken;

/**
 * Starts, keeps and ends the logged-in session. The result of initialiseSession is posted to the
 * registered listeners, never from inside the call itself.
 */
public interface SessionManager extends HasEvents<SessionManager.Listener> {

    /**
     * Fetches the customer info and the DpKit application with the token, then stores the session.
     */
    void initialiseSession(AccessToken token);

    /**
     * The current session, or the stored one after a restart; null when logged out.
     */
    Session getSession();

    /**
     * Clears the stored session and goes back to the login screen.
     */
    void endSession();

    interface Listener {
        void didInitialiseSession(OnInitialiseSessionSuccess event);

        void didFailToInitiliseSession(OnInitialiseSessionFailure event);
    }

    class OnInitialiseSessionSuccess extends OnDataEvent<Session> {
        public OnInitialiseSessionSuccess(Session session) {
            super(session);
        }
    }

    class OnInitialiseSessionFailure extends OnErrorEvent {
        public OnInitialiseSessionFailure(Error error) {
            super(error);
        }
    }
}
