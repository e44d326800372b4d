/*
 * Holds the beacon being edited, along with a copy of its tags and the list of its assets.
 * updateAlderixBeacon swaps in a new beacon object but keeps the current tags on it, puts the
 * asset URLs back onto it and sets the changed flag. savedTags is a separate copy, so edits to the
 * beacon's tags differ from it until updateTags copies them again.
 */
package alderix.io.deploymenttool.ui.beacon.datasource;

import java.util.ArrayList;
import java.util.List;

import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.shared.model.AlderixBeacon;

public class BeaconEditorDataSource {

    private AlderixBeacon alderixBeacon;
    private boolean hasChanged;
    private List<String> savedTags;
    /**
     * Starts empty so that updateAlderixBeacon can loop over assets before setBeaconAssets is ever
     * called.
     */
    private List<BeaconAsset> beaconAssets = new ArrayList<>();

    public BeaconEditorDataSource(AlderixBeacon alderixBeacon){
        this.alderixBeacon = alderixBeacon;
        this.savedTags = new ArrayList<>(alderixBeacon.getTags());
    }

    public AlderixBeacon getAlderixBeacon() {
        return alderixBeacon;
    }

    public void updateAlderixBeacon(AlderixBeacon updatedAlderixBeacon){
        AlderixBeacon prevBeacon = alderixBeacon;
        alderixBeacon = updatedAlderixBeacon;
        // Tags already on the edited beacon override any tags carried by the updated one.
        alderixBeacon.setTags(prevBeacon.getTags());
        setAlderixBeaconAssetsUrl();
        hasChanged = true;
    }

    public void updateTags(){
        this.savedTags = new ArrayList<>(alderixBeacon.getTags());
    }

    public List<String> getSavedTags() {
        return savedTags;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    public List<BeaconAsset> getBeaconAssets() {
        return beaconAssets;
    }

    public void setBeaconAssets(List<BeaconAsset> beaconAssets) {
        this.beaconAssets = beaconAssets;
        setAlderixBeaconAssetsUrl();
    }

    /**
     * Hands every asset's URL to the current beacon; a null list passed to setBeaconAssets would
     * throw here.
     */
    private void setAlderixBeaconAssetsUrl(){
        for(BeaconAsset beaconAsset : beaconAssets){
            String beaconAssetUrl = beaconAsset.getBeaconAssetUrl();
            alderixBeacon.addBeaconAssetUrl(beaconAssetUrl);
        }
    }
}
