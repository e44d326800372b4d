/*
 * Groups the per-beacon services (firmware read, install, uninstall, firmware update, power)
 * together with the beacon they act on and whether Eddystone is supported.
 */
package alderix.io.beacons.core.services;

import alderix.io.beacons.model.Beacon;

public interface BeaconServices {
	/**
	 * No-op bundle: each getter returns the matching NULL_POINTER instead of null, and Eddystone
	 * is reported as unsupported.
	 */
	BeaconServices NULL_POINTER = new BeaconServices() {
		@Override
		public BeaconGetFirmwareService getBeaconGetFirmawareService() {
			return BeaconGetFirmwareService.NULL_POINTER;
		}

		@Override
		public BeaconInstallService getBeaconInstallService() {
			return BeaconInstallService.NULL_POINTER;
		}

		@Override
		public BeaconUninstallService getBeaconUninstallService() {
			return BeaconUninstallService.NULL_POINTER;
		}

		@Override
		public BeaconUpdateFirmwareService getBeaconUpdateFirmwareService() {
			return BeaconUpdateFirmwareService.NULL_POINTER;
		}

		@Override
		public BeaconPowerService getBeaconPowerService() {
			return BeaconPowerService.NULL_POINTER;
		}

		@Override
		public Beacon getBeacon() {
			return Beacon.NULL_POINTER;
		}

		@Override
		public boolean isEddystoneSupported() {
			return false;
		}
	};
	BeaconGetFirmwareService getBeaconGetFirmawareService();
	BeaconInstallService getBeaconInstallService();
	BeaconUninstallService getBeaconUninstallService();
	BeaconUpdateFirmwareService getBeaconUpdateFirmwareService();
	BeaconPowerService getBeaconPowerService();
	Beacon getBeacon();
	boolean isEddystoneSupported();
}
