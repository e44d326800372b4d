/*
 * Declares the activity-scoped Dagger subcomponent for the deploy screen, built from
 * DeployActivityModule. It injects the deploy activity and its beacon, scanner, location and
 * action fragments, and exposes the DeployPresenter.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.Subcomponent;

import alderix.io.deploymenttool.core.di.scope.ActivityScope;
import alderix.io.deploymenttool.ui.deploy.DeployActivity;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.BeaconsScannerFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.LocationsFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconInstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconUninstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;

/**
 * ActivityScope matches the scope on the module's providers, so one component instance hands the
 * same presenter of each kind to every activity and fragment it injects.
 */
@ActivityScope
@Subcomponent(modules = { DeployActivityModule.class })
public interface DeployActivityComponent {

    void inject(DeployActivity activity);
    DeployPresenter getDeployPresenter();

    void inject(BeaconsFragment fragment);
    void inject(BeaconsScannerFragment fragment);
    void inject(LocationsFragment fragment);

    void inject(BeaconActionFragment fragment);
    void inject(BeaconInstallActionFragment fragment);
    void inject(BeaconUninstallActionFragment fragment);
}
