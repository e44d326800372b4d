/*
 * Copies id, name, description and broadcasting power range from a AlderixBeacon when it is built,
 * for an update request. Later edits to the beacon do not reach it.
 */
package alderix.io.api.request.authenticated.beacon.requestModel;

import com.google.gson.annotations.SerializedName;

import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.AlderixBeacon;

public class UpdateBeaconData {

    /**
     * transient makes Gson skip this field, so the id is reachable only through getId() and never
     * appears in the serialized body.
     */
    private transient int id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("broadcastingPower")
    private BroadcastingPowerRange broadcastingPower;

    /**
     * Throws NullPointerException if alderixBeacon is null, since every field is read from it.
     */
    public UpdateBeaconData(AlderixBeacon alderixBeacon) {
        id = alderixBeacon.getId();
        name = alderixBeacon.getName();
        description = alderixBeacon.getDescription();
        broadcastingPower = alderixBeacon.getBroadcastingPowerRange();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public BroadcastingPowerRange getBroadcastingPower() {
        return broadcastingPower;
    }
}
