/*
 * Checks whether a scanned beacon is the one an AlderixBeacon record describes. It dispatches on
 * the record's scheme through a BeaconScheme visitor. Each known scheme rebuilds the expected
 * identifier from the record's stored fields and compares it with the scanned one.
 */
package alderix.io.deploymenttool.core.utils;

import android.support.annotation.NonNull;

import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.model.Impl.EddystoneURLBeacon;
import alderix.io.beacons.model.Impl.iBeacon;
import alderix.io.shared.model.BeaconScheme;
import alderix.io.shared.model.AlderixBeacon;

public class BeaconMatcher {

    public boolean match(final AlderixBeacon alderixBeacon, final Beacon beacon) {
        // The visitor runs only the branch for the record's scheme, so each branch reads only the
        // fields that scheme stores.
        return AlderixBeacon.visit(alderixBeacon, new BeaconScheme.Visitor<Boolean>() {
            @Override
            @NonNull
            public Boolean visitIBeacon() {
                // Both the commission type and the identifier must agree. A scan whose identifier
                // matches but whose type differs still returns false.
                return alderixBeacon.getCommissionType() == beacon.getBeaconType() &&
                        iBeacon.getIdentifierFrom(
                                alderixBeacon.getUuid(),
                                alderixBeacon.getMajor(),
                                alderixBeacon.getMinor()
                        ).equals(beacon.getIdentifier());
            }

            @Override
            public Boolean visitEddystoneURL() {
                // The identifier is derived from the stored tiny URL alone.
                return alderixBeacon.getCommissionType() == beacon.getBeaconType() &&
                        EddystoneURLBeacon.getIdentifierFrom(
                                alderixBeacon.getTinyURL()
                        ).equals(beacon.getIdentifier());
            }

            @Override
            public Boolean visitUnknown() {
                // Records with an unrecognised scheme never match any beacon.
                return false;
            }
        });
    }

}
