/*
 * Declares the contract for configuring a beacon with new broadcast settings. The caller passes
 * one BeaconInstallServideData to execute. A registered Listener hears the connection events from
 * BeaconService.Listener, plus either the installed Beacon or an Error.
 */
package alderix.io.beacons.core.services;

import android.content.Context;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.model.Beacon;
import alderix.io.shared.events.HasSingleExecute;
import alderix.io.shared.events.data.OnDataEvent;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.model.BeaconScheme;

public interface BeaconInstallService extends BeaconService<BeaconInstallService.Listener>, HasSingleExecute<BeaconInstallService.BeaconInstallServideData> {
	/**
	 * No-op implementation: execute ignores its data, getters return null and isExecuting is
	 * false, so no listener is ever called.
	 */
	BeaconInstallService NULL_POINTER = new BeaconInstallService() {
		@Override public void bind(Context context) {}
		@Override public void unbind(Context context) {}
		@Override public Context getContext() {return null;}
		@Override public void registerForEvents(Listener object) {}
		@Override public void unregisterForEvents(Listener object) {}
		@Override public EventBus getEventBus() {return null;}
		@Override public BeaconInstallServideData getExecutingData() {return null;}
		@Override public void execute(BeaconInstallService.BeaconInstallServideData data) {}
		@Override public void cancel() {}
		@Override public boolean isExecuting() {return false;}
	};

	/**
	 * Receives the outcome of an installation
	 */
	interface Listener extends BeaconService.Listener {
		/**
		 * Occurs when the beacon is successfully installed
		 */
		void didInstallBeacon(OnInstallSuccessEvent event);

		/**
		 * Occurs when the beacon fails to be installed
		 */
		void didFailToInstallBeacon(OnInstallFailureEvent event);
	}
	
	/**
	 * Settings for installing a beacon: scheme, UUID, major/minor values,
	 * broadcasting power, broadcasting interval and Eddystone URL.
	 */
	class BeaconInstallServideData {
		/**
		 * No setters exist and the constructor stores each value as given, with no range or null
		 * checks, so any checking falls to the service that reads them.
		 */
		private UUID uuid;
		private int major;
		private int minor;
		private int broadcastingPower;
		private BeaconScheme beaconType;
		private String eddystoneURL;
		private int broadcastingInterval;

		/**
		 * Arguments come in the order scheme, UUID, major, minor, power, interval, URL. Power and
		 * interval are both int, so swapping them still compiles.
		 */
		public BeaconInstallServideData(
				BeaconScheme beaconType,
				UUID uuid,
				int major,
				int minor,
				int broadcastingPower,
				int broadcastingInterval,
				String eddystoneURL){
			this.uuid = uuid;
			this.major = major;
			this.minor = minor;
			this.broadcastingPower = broadcastingPower;
			this.beaconType = beaconType;
			this.eddystoneURL = eddystoneURL;
			this.broadcastingInterval = broadcastingInterval;
		}

		public UUID getUuid() {
			return uuid;
		}

		public int getMajor() {
			return major;
		}

		public int getMinor() {
			return minor;
		}

		public int getBroadcastingPower() {
			return broadcastingPower;
		}

		public BeaconScheme getBeaconType() {return beaconType;}

		public String getEddystoneURL() {return eddystoneURL;}

		public int getBroadcastingInterval() {return broadcastingInterval;}
	}
	
	/**
	 * Carries the installed Beacon as its data.
	 */
	class OnInstallSuccessEvent extends OnDataEvent<Beacon>{
		public OnInstallSuccessEvent(Beacon d) {
			super(d);
		}
	}

	class OnInstallFailureEvent extends OnErrorEvent{
		public OnInstallFailureEvent(alderix.io.shared.errors.Error d) {
			super(d);
		}
	}
}
