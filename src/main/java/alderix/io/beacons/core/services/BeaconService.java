package alderix.io.beacons.core.services;

import alderix.io.shared.events.HasContext;
import alderix.io.shared.events.HasEvents;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.events.data.OnEvent;

/**
 * Base for operations that connect to a beacon over Bluetooth; every derived listener receives
 * these three connection callbacks besides its own.
 */
public interface BeaconService<T extends BeaconService.Listener> extends HasEvents<T>, HasContext {
	interface Listener {
		/**
		 * Occurs when attempting to connect to a beacon through Bluetooth
		 */
		void onConnecting(OnConnectingEvent event);
		/**
		 * Occurs when a beacon has successfully been connected to through Bluetooth
		 */
		void onConnected(OnConnectedEvent event);
		/**
		 * Occurs when a beacon fails to be connected through Bluetooth
		 */
		void onConnectionFailure(OnConnectionFailure event);
	}
	
	/**
	 * Connecting and connected carry no data; a connection failure carries an Error.
	 */
	class OnConnectingEvent implements OnEvent{}
	class OnConnectedEvent implements OnEvent{}
	class OnConnectionFailure extends OnErrorEvent {
		public OnConnectionFailure(alderix.io.shared.errors.Error data) {
			super(data);
		}
	};
}
