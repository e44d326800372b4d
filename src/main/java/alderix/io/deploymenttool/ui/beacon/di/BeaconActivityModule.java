/*
 * Dagger module that hands out one BeaconEditorDataSource, either built from a beacon or passed in
 * ready-made.
 */
package alderix.io.deploymenttool.ui.beacon.di;

import dagger.Provides;

import alderix.io.deploymenttool.core.di.scope.ActivityScope;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.shared.model.AlderixBeacon;

@dagger.Module
public class BeaconActivityModule {

    private BeaconEditorDataSource beaconEditorDataSource;

    public BeaconActivityModule(AlderixBeacon alderixBeacon){
        this.beaconEditorDataSource = new BeaconEditorDataSource(alderixBeacon);
    }

    /**
     * Reuses a data source that may already hold edits, instead of starting over from a beacon.
     */
    public BeaconActivityModule(BeaconEditorDataSource beaconEditorDataSource){
        this.beaconEditorDataSource = beaconEditorDataSource;
    }

    /**
     * Always returns the instance held by this module, whatever the scope.
     */
    @Provides
    @ActivityScope
    BeaconEditorDataSource providesBeaconEditorDataSource(){
        return beaconEditorDataSource;
    }
}
