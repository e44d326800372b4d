package alderix.io.api.request.authenticated.beacon.requestModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.AlderixBeacon;

/**
 * Snapshot of a AlderixBeacon's fields at construction time. Later edits to the beacon are not
 * reflected here, except through the tags list, which this class shares rather than copies.
 */
public class CreateBeaconData {

    @SerializedName("name")
    private String name;

    @SerializedName("locationId")
    private int locationId;

    @SerializedName("description")
    private String description;

    @SerializedName("broadcastingPower")
    private BroadcastingPowerRange broadcastingPowerRange;

    @SerializedName("type")
    private String type;

    /**
     * The constructor always overwrites this, so the empty default is never kept.
     */
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();

    @SerializedName("locationName")
    private String locationName;

    @SerializedName("broadcastingFrequency")
    private int broadcastingFrequency;

    /**
     * Throws NullPointerException if alderixBeacon is null. The beacon id is not copied, so it is
     * never part of this payload.
     */
    public CreateBeaconData(AlderixBeacon alderixBeacon) {
        name = alderixBeacon.getName();
        locationId = alderixBeacon.getLocationId();
        description = alderixBeacon.getDescription();
        broadcastingPowerRange = alderixBeacon.getBroadcastingPowerRange();
        type = alderixBeacon.getType();
        tags = alderixBeacon.getTags();
        locationName = alderixBeacon.getLocationName();
        broadcastingFrequency = alderixBeacon.getBroadcastingFrequency();
    }

    public String getName() {
        return name;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getDescription() {
        return description;
    }

    public BroadcastingPowerRange getBroadcastingPowerRange() {
        return broadcastingPowerRange;
    }

    public String getType() {
        return type;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getBroadcastingFrequency() {
        return broadcastingFrequency;
    }
}
