/*
 * Declares how to list a beacon's supported broadcasting powers and how to turn a desired power
 * into the BroadcastingPower returned for that beacon.
 */
package alderix.io.beacons.core.services;

import java.util.ArrayList;
import java.util.List;

import alderix.io.beacons.model.Beacon;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.BroadcastingPowerRange;

public interface BeaconPowerService {

	/**
	 * No-op implementation: it lists no powers and answers every adjust call with a fixed LOW
	 * value whose numbers are zero.
	 */
	BeaconPowerService NULL_POINTER = new BeaconPowerService() {
		@Override
		public List<BroadcastingPower> getSupportedAlderixBeaconPower(Beacon beacon) {
			return new ArrayList<>();
		}

		@Override
		public BroadcastingPower adjust(Beacon beacon, BroadcastingPower desiredBroadcastingPower) {
			return new BroadcastingPower(BroadcastingPowerRange.LOW, 0, 0.0);
		}
	};

	List<BroadcastingPower> getSupportedAlderixBeaconPower(Beacon beacon);
	BroadcastingPower adjust(Beacon beacon, BroadcastingPower desiredBroadcastingPower);
}
