/*
 * Supplies the deploy screen's presenters to DeployActivityComponent, each cached once per
 * component through ActivityScope. Dagger builds the beacon, locations and scanner presenters from
 * request and service objects bound elsewhere. It then passes those same scoped instances into the
 * deploy presenter, together with the event bus, session, Bluetooth service and state monitors.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.di.scope.ActivityScope;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.BeaconMatcher;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.Impl.DefaultBeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.Impl.DefaultDeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.Impl.DefaultLocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.Impl.DefaultScannerPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

@Module
public class DeployActivityModule {

    /**
     * Each request object from the graph goes straight to DefaultBeaconsPresenter in the same
     * order; keep this argument order matched to that constructor when adding a request.
     */
    @Provides
    @ActivityScope
    BeaconsPresenter providesDefaultBeaconsPresenter(
        ErrorResolver errorResolver,
        MuteBeaconByIdRequest muteBeaconByIdRequest,
        UnmuteBeaconByIdRequest unmuteBeaconByIdRequest,
        CopyBeaconByIdRequest copyBeaconByIdRequest,
        ReplaceBeaconByIdRequest replaceBeaconByIdRequest,
        ArchiveBeaconByIdRequest archiveBeaconByIdRequest
    ) {

        return new DefaultBeaconsPresenter(
            errorResolver,
            muteBeaconByIdRequest,
            unmuteBeaconByIdRequest,
            copyBeaconByIdRequest,
            replaceBeaconByIdRequest,
            archiveBeaconByIdRequest
        );
    }

    @Provides
    @ActivityScope
    LocationsPresenter providesDefaultLocationsPresenter(
        GetLocationsRequest getLocationsRequest,
        CurrentLocationManager currentLocationManager,
        GetCurrentLocationRequest getCurrentLocationRequest
    ) {

        return new DefaultLocationsPresenter(
            getLocationsRequest,
            currentLocationManager,
            getCurrentLocationRequest
        );
    }

    /**
     * Needs nothing from the graph; the scope still makes it a single instance, shared with the
     * deploy presenter built below.
     */
    @Provides
    @ActivityScope
    ScannerPresenter providesDefaultScannerPresenter() {

        return new DefaultScannerPresenter();
    }

    /**
     * Takes the interface-typed presenters provided above and casts each to its Default class. The
     * casts hold only while those providers return the Default implementations; a different
     * implementation would throw ClassCastException here.
     */
    @Provides
    @ActivityScope
    DeployPresenter providesDefaultDeployPresenter(
        MainApplication application,
        EventBus eventBus,
        SessionManager sessionManager,
        ScannerPresenter scannerPresenter,
        LocationsPresenter locationsPresenter,
        BeaconsPresenter beaconsPresenter,
        Session session,
        BLEService bleService,
        GetLocationBeaconsRequest getLocationBeaconsRequest,
        ErrorResolver errorResolver,
        BluetoothState bluetoothState,
        LocationState locationState,
        LogoutRequest logoutRequest,
        BeaconMatcher beaconMatcher
    ) {

        // eventBus comes before application here even though the method parameters list them the
        // other way round; the order follows the DefaultDeployPresenter constructor.
        return new DefaultDeployPresenter(
            eventBus,
            application,
            sessionManager,
            (DefaultScannerPresenter)scannerPresenter,
            (DefaultLocationsPresenter)locationsPresenter,
            (DefaultBeaconsPresenter)beaconsPresenter,
            session,
            bleService,
            getLocationBeaconsRequest,
            errorResolver,
            bluetoothState,
            locationState,
            logoutRequest,
            beaconMatcher
        );
    }

    /**
     * EventBus.getDefault returns the process-wide bus, so the deploy presenter shares it with
     * every other user of the default bus; the scope only caches the reference.
     */
    @Provides
    @ActivityScope
    EventBus providesEventBus() {
        return EventBus.getDefault();
    }
}
