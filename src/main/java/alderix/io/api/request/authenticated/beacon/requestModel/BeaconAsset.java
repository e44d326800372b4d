/*
 * Carries one beacon asset: the beacon id, the asset id and the asset URL, renamed for JSON by
 * Gson's SerializedName, plus a local File that has no JSON name of its own. Each constructor
 * fills a different subset of these fields, and setters change any of them later. The nested
 * contract class holds the form-data key used when the file is uploaded.
 */
package alderix.io.api.request.authenticated.beacon.requestModel;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class BeaconAsset {
    public static class BeaconAssetUploadContract {
        public static final String ASSET_FORM_DATA_KEY = "asset";
    }

    @SerializedName("id")
    private int beaconId;

    @SerializedName("assetId")
    private int assetId;

    @SerializedName("url")
    private String beaconAssetUrl;

    private File beaconAsset;

    /**
     * This is the only constructor that marks both ids as -1 and clears both references. Every
     * other constructor leaves an id it does not set at Java's default 0 and a reference it does
     * not set at null.
     */
    public BeaconAsset() {
        this.beaconAsset = null;
        this.beaconId = -1;
        this.beaconAssetUrl = null;
        this.assetId = -1;
    }

    public BeaconAsset(int beaconId) {
        setBeaconId(beaconId);
    }

    /**
     * Sets both ids but leaves the URL and the file null.
     */
    public BeaconAsset(int beaconId, int beaconAssetId) {
        this.beaconId = beaconId;
        this.assetId = beaconAssetId;
    }

    public BeaconAsset(int beaconId, File picture) {
        setBeaconId(beaconId);
        this.beaconAsset = picture;
    }

    /**
     * For example, new BeaconAsset(url) gives beaconId 0 and assetId 0, not -1, and the file is
     * null.
     */
    public BeaconAsset(String beaconAssetUrl) {
        this.beaconAssetUrl = beaconAssetUrl;
    }

    public File getBeaconAsset() {
        return beaconAsset;
    }

    public void setBeaconAsset(File beaconAsset) {
        this.beaconAsset = beaconAsset;
    }

    public int getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(int beaconId) {
        this.beaconId = beaconId;
    }

    public String getBeaconAssetUrl() {
        return beaconAssetUrl;
    }

    public void setBeaconAssetUrl(String beaconAssetUrl) {
        this.beaconAssetUrl = beaconAssetUrl;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }
}
