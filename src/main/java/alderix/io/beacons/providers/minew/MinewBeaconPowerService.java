package alderix.io.beacons.providers.minew;

import alderix.io.beacons.providers.estimote.EstimoteBeaconPowerService;

/**
 * Minew beacons take the same eight transmission levels, -30 to +4 dBm, as the Estimote default
 * table; a Minew beacon carries no Estimote device in its extras, so that table is the one used.
 * Its positions are the power levels written to the beacon (MinewManager.updateBroadcastingPower).
 */
public class MinewBeaconPowerService extends EstimoteBeaconPowerService {
}
