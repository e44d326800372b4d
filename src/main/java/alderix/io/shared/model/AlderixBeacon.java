/*
 * Holds one beacon record whose fields Gson maps to and from JSON through the @SerializedName
 * keys, with a getter and setter for most fields. Broadcasting power is kept as three separate
 * fields (range, dBm, meters) so each has its own JSON key. getBroadcastingPower and
 * setBroadcastingPower pack and unpack those fields into a BroadcastingPower value. The
 * commissionType field picks, through BeaconScheme.visit, which visitor branch runs, and
 * getDescriptive uses this to build a label. equals and hashCode rest on the id alone.
 */
package alderix.io.shared.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AlderixBeacon {

    /**
     * Shared placeholder beacon with LOW power range and every other field at its default. It is
     * an anonymous subclass, so its getClass differs from a plain AlderixBeacon.
     */
    public static AlderixBeacon NULL_POINTER = new AlderixBeacon() {
        {
            // The instance initializer runs after the field initializers, so commissionType is
            // already IBEACON here and only the power range changes.
            setBroadcastingPowerRange(BroadcastingPowerRange.LOW);
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("commissionType")
    private BeaconScheme commissionType = BeaconScheme.IBEACON;
    private UUID uuid;
    @SerializedName("major")
    private int major;
    @SerializedName("minor")
    private int minor;
    @SerializedName("broadcastingPower")
    private BroadcastingPowerRange broadcastingPowerRange;
    /**
     * Boxed Integer and Double let a missing dBm or meter reading stay null instead of becoming 0.
     */
    @SerializedName("broadcastingPowerDbm")
    private Integer broadcastingPowerDbm;
    @SerializedName("broadcastingPowerMeter")
    private Double broadcastingPowerMeter;
    @SerializedName("locationId")
    private int locationId;
    @SerializedName("locationName")
    private String locationName;
    @SerializedName("installedDate")
    private String installedDate;
    @SerializedName("description")
    private String description;
    @SerializedName("broadcastingFrequency")
    private int broadcastingFrequency;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("type")
    private String type;
    /**
     * Both lists start empty, so their getters return a non-null list unless a setter or the JSON
     * puts null there.
     */
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("smartBundles")
    private List<String> smartBundles = new ArrayList<>();
    @SerializedName("status")
    private AlderixBeaconStatus status;
    @SerializedName("lastSeen")
    private Date lastSeen;
    @SerializedName("tinyUrl")
    private String tinyURL;
    /**
     * Starts as null and is created only by addBeaconAssetUrl, so getBeaconAssetsUrls returns null
     * until the first add.
     */
    private List<String> beaconAssetsUrls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(String installedDate) {
        this.installedDate = installedDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BroadcastingPowerRange getBroadcastingPowerRange() {
        return broadcastingPowerRange;
    }

    public void setBroadcastingPowerRange(BroadcastingPowerRange broadcastingPowerRange) {
        this.broadcastingPowerRange = broadcastingPowerRange;
    }

    public int getBroadcastingFrequency() {
        return broadcastingFrequency;
    }

    public void setBroadcastingFrequency(int broadcastingFrequency) {
        this.broadcastingFrequency = broadcastingFrequency;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AlderixBeaconStatus getStatus() {
        return status;
    }

    public void setStatus(AlderixBeaconStatus status) {
        this.status = status;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getSmartBundles() {
        return smartBundles;
    }

    public void setSmartBundles(List<String> smartBundles) {
        this.smartBundles = smartBundles;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * True only for ACTIVE or MUTED; NOT_INSTALLED, ARCHIVED and a null status all give false.
     */
    public boolean getInstalled() {
        return status == AlderixBeaconStatus.ACTIVE || status == AlderixBeaconStatus.MUTED;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public BeaconScheme getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(BeaconScheme commissionType) {
        this.commissionType = commissionType;
    }

    public String getTinyURL() {
        return tinyURL;
    }

    public void setTinyURL(String tinyURL) {
        this.tinyURL = tinyURL;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of the id, so id 42 hashes as "42" and equal ids always give
        // equal hashes, matching equals.
        return (getId() + "").hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // Any AlderixBeacon, including the anonymous NULL_POINTER subclass, matches on id only, so
        // NULL_POINTER (id 0) equals every beacon whose id is 0.
        if (o instanceof AlderixBeacon) {
            AlderixBeacon other = (AlderixBeacon) o;
            result = other.getId() == getId();
        } else {
            // Here o is not an AlderixBeacon, so it cannot be this object; Object.equals compares
            // identity and returns false, including for null.
            result = super.equals(o);
        }
        return result;
    }

    public static <T> T visit(final AlderixBeacon beacon, BeaconScheme.Visitor<T> visitor) {
        // A null commissionType matches neither known constant in BeaconScheme.visit and lands in
        // visitUnknown.
        return BeaconScheme.visit(beacon.getCommissionType(), visitor);
    }

    public Double getBroadcastingPowerMeter() {
        return broadcastingPowerMeter;
    }

    public void setBroadcastingPowerMeter(Double broadcastingPowerMeter) {
        this.broadcastingPowerMeter = broadcastingPowerMeter;
    }

    public Integer getBroadcastingPowerDbm() {
        return broadcastingPowerDbm;
    }

    public void setBroadcastingPowerDbm(Integer broadcastingPowerDbm) {
        this.broadcastingPowerDbm = broadcastingPowerDbm;
    }

    public BroadcastingPower getBroadcastingPower() {
        // Builds a new value from the three fields on each call; any of them may be null.
        return new BroadcastingPower(broadcastingPowerRange, broadcastingPowerDbm, broadcastingPowerMeter);
    }

    /**
     * Reads the argument before writing any field, so a null argument throws NullPointerException
     * with the beacon unchanged, while null parts overwrite the stored values.
     */
    public void setBroadcastingPower(BroadcastingPower broadcastingPower ) {
        broadcastingPowerRange = broadcastingPower.getBroadcastingPowerRange();
        broadcastingPowerDbm = broadcastingPower.getDbm();
        broadcastingPowerMeter = broadcastingPower.getMeters();
    }

    public String getDescriptive() {
        return visit(this, new BeaconScheme.Visitor<String>() {
            @Override
            public String visitIBeacon() {
                // With major 1 and minor 2 this gives "[1-2]".
                return String.format("[%d-%d]", getMajor(), getMinor());
            }

            @Override
            public String visitEddystoneURL() {
                // With major 1, minor 2 and no tiny URL, %s prints null, giving "[1-2][null]".
                return String.format("[%d-%d][%s]", getMajor(), getMinor(), getTinyURL());
            }

            @Override
            public String visitUnknown() {
                // UNKNOWN and null commission types get an empty label.
                return "";
            }
        });
    }

    public List<String> getBeaconAssetsUrls() {
        return beaconAssetsUrls;
    }

    public void addBeaconAssetUrl(String beaconAssetsUrl) {
        // The list is created even when the argument is null, so a null add leaves an empty list
        // rather than null.
        if (beaconAssetsUrls == null)
            beaconAssetsUrls = new ArrayList<>();
        if (beaconAssetsUrl != null)
            beaconAssetsUrls.add(beaconAssetsUrl);
    }

}
