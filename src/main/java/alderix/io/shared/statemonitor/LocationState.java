/*
 * Specializes ServiceState for location, notifying listeners through a change event that wraps a
 * Boolean.
 */
package alderix.io.shared.statemonitor;

import alderix.io.shared.events.data.OnDataEvent;

public interface LocationState extends ServiceState<LocationState.LocationStateListener> {

    interface LocationStateListener {
        void onDidChangeState(OnLocationStateChangeEvent event);
    }

    class OnLocationStateChangeEvent extends OnDataEvent<Boolean> {
        public OnLocationStateChangeEvent(Boolean data) {
            super(data);
        }
    }

}
