/*
 * Fills the dependency fields of a BeaconUninstallActionFragment from four Dagger providers, in
 * the same way as the install fragment's injector but without a location manager. The providers
 * are kept from construction or create. injectMembers asks each provider for a value and writes it
 * directly into the fragment's package-visible fields. injectUninstallBeaconByMajorMinorRequest
 * sets just the request field.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.UninstallBeaconByMajorMinorRequest;
import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;

public final class BeaconUninstallActionFragment_MembersInjector implements MembersInjector<BeaconUninstallActionFragment> {
    private final Provider<BLEService> bleServiceProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<ExtrasUtils> bundleUtilsProvider;

    private final Provider<UninstallBeaconByMajorMinorRequest> uninstallBeaconByMajorMinorRequestProvider;

    public BeaconUninstallActionFragment_MembersInjector(Provider<BLEService> bleServiceProvider,
            Provider<ErrorHandler> errorHandlerProvider, Provider<ExtrasUtils> bundleUtilsProvider,
            Provider<UninstallBeaconByMajorMinorRequest> uninstallBeaconByMajorMinorRequestProvider) {  
        // Checked only when Java assertions are enabled; otherwise a null provider is kept and
        // fails at the first injectMembers call.
        assert bleServiceProvider != null;
        this.bleServiceProvider = bleServiceProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert bundleUtilsProvider != null;
        this.bundleUtilsProvider = bundleUtilsProvider;
        assert uninstallBeaconByMajorMinorRequestProvider != null;
        this.uninstallBeaconByMajorMinorRequestProvider = uninstallBeaconByMajorMinorRequestProvider;
    }

    public static MembersInjector<BeaconUninstallActionFragment> create(
            Provider<BLEService> bleServiceProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<ExtrasUtils> bundleUtilsProvider,
            Provider<UninstallBeaconByMajorMinorRequest> uninstallBeaconByMajorMinorRequestProvider) {  
        return new BeaconUninstallActionFragment_MembersInjector(
                bleServiceProvider, errorHandlerProvider, bundleUtilsProvider, uninstallBeaconByMajorMinorRequestProvider);
    }

    @Override
    public void injectMembers(BeaconUninstallActionFragment instance) {  
        // Rejects a null fragment before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bleService = bleServiceProvider.get();
        instance.errorHandler = errorHandlerProvider.get();
        instance.bundleUtils = bundleUtilsProvider.get();
        // The request assigned here is the one the fragment registers with in onCreateView and
        // cancels on dismiss.
        instance.uninstallBeaconByMajorMinorRequest = uninstallBeaconByMajorMinorRequestProvider.get();
    }

    /**
     * Writes the field without a null check, so a null instance throws only after the provider's
     * get has already run.
     */
    public static void injectUninstallBeaconByMajorMinorRequest(BeaconUninstallActionFragment instance, Provider<UninstallBeaconByMajorMinorRequest> uninstallBeaconByMajorMinorRequestProvider) {
        instance.uninstallBeaconByMajorMinorRequest = uninstallBeaconByMajorMinorRequestProvider.get();
    }
}
