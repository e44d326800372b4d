/*
 * Activity-scoped Dagger subcomponent that injects the beacon activity and its three fragments.
 * Its one BeaconEditorDataSource comes from BeaconActivityModule, so everything injected by the
 * same component instance shares the same editing state.
 */
package alderix.io.deploymenttool.ui.beacon.di;

import dagger.Subcomponent;

import alderix.io.deploymenttool.core.di.scope.ActivityScope;
import alderix.io.deploymenttool.ui.beacon.BeaconActivity;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconAssetImageViewFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.BeaconEditorFragment;
import alderix.io.deploymenttool.ui.beacon.fragments.TagsFragment;

@ActivityScope
@Subcomponent(modules = BeaconActivityModule.class)
public interface BeaconActivityComponent {

    void inject(BeaconActivity activity);

    void inject(BeaconEditorFragment fragment);

    void inject(TagsFragment fragment);

    void inject(BeaconAssetImageViewFragment beaconAssetImageViewFragment);

    /**
     * Lets callers read the shared data source without declaring an injected field.
     */
    BeaconEditorDataSource getBeaconEditorDataSource();

}
