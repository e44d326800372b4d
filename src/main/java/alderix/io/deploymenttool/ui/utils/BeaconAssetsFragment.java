package alderix.io.deploymenttool.ui.utils;

/**
 * A screen that shows a beacon's assets and can fetch them again.
 */
public interface BeaconAssetsFragment {
    void reloadBeaconAssets();
}
