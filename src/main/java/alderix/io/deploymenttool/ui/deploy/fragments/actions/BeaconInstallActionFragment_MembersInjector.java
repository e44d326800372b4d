/*
 * Fills the dependency fields of a BeaconInstallActionFragment from five Dagger providers. The
 * providers are kept from construction, either directly or through create. Each call to
 * injectMembers pulls a value from every provider and writes it straight into the fragment's
 * fields, so those fields must be visible from this package. The two static inject methods each
 * set a single field on their own and skip the null check that injectMembers does.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.InstallBeaconByMajorMinorRequest;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;

public final class BeaconInstallActionFragment_MembersInjector implements MembersInjector<BeaconInstallActionFragment> {
    private final Provider<BLEService> bleServiceProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<ExtrasUtils> bundleUtilsProvider;

    private final Provider<InstallBeaconByMajorMinorRequest> installBeaconByMajorMinorRequestProvider;

    private final Provider<CurrentLocationManager> currentLocationManagerProvider;

    public BeaconInstallActionFragment_MembersInjector(Provider<BLEService> bleServiceProvider,
            Provider<ErrorHandler> errorHandlerProvider, Provider<ExtrasUtils> bundleUtilsProvider,
            Provider<InstallBeaconByMajorMinorRequest> installBeaconByMajorMinorRequestProvider,
            Provider<CurrentLocationManager> currentLocationManagerProvider) {  
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later, at its first get call in injectMembers.
        assert bleServiceProvider != null;
        this.bleServiceProvider = bleServiceProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert bundleUtilsProvider != null;
        this.bundleUtilsProvider = bundleUtilsProvider;
        assert installBeaconByMajorMinorRequestProvider != null;
        this.installBeaconByMajorMinorRequestProvider = installBeaconByMajorMinorRequestProvider;
        assert currentLocationManagerProvider != null;
        this.currentLocationManagerProvider = currentLocationManagerProvider;
    }

    public static MembersInjector<BeaconInstallActionFragment> create(
            Provider<BLEService> bleServiceProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ExtrasUtils> bundleUtilsProvider,
            Provider<InstallBeaconByMajorMinorRequest> installBeaconByMajorMinorRequestProvider,
            Provider<CurrentLocationManager> currentLocationManagerProvider) {  
        return new BeaconInstallActionFragment_MembersInjector(
                bleServiceProvider, errorHandlerProvider, bundleUtilsProvider, installBeaconByMajorMinorRequestProvider, currentLocationManagerProvider);
    }

    @Override
    public void injectMembers(BeaconInstallActionFragment instance) {  
        // A null fragment is rejected before any provider is asked for a value, so no provider is
        // touched on this path.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are read in field order. If one throws, the fields set before it stay set and
        // the later ones keep their previous values.
        instance.bleService = bleServiceProvider.get();
        instance.errorHandler = errorHandlerProvider.get();
        instance.bundleUtils = bundleUtilsProvider.get();
        instance.installBeaconByMajorMinorRequest = installBeaconByMajorMinorRequestProvider.get();
        instance.currentLocationManager = currentLocationManagerProvider.get();
    }

    /**
     * Unlike injectMembers, this has no null check. A null instance surfaces as a
     * NullPointerException from the field write, after the provider's get has already run.
     */
    public static void injectInstallBeaconByMajorMinorRequest(BeaconInstallActionFragment instance, Provider<InstallBeaconByMajorMinorRequest> installBeaconByMajorMinorRequestProvider) {
        instance.installBeaconByMajorMinorRequest = installBeaconByMajorMinorRequestProvider.get();
    }

    public static void injectCurrentLocationManager(BeaconInstallActionFragment instance, Provider<CurrentLocationManager> currentLocationManagerProvider) {
        instance.currentLocationManager = currentLocationManagerProvider.get();
    }
}
