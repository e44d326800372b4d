/*
 * Fills the three @Inject fields of a BeaconActionFragment from Dagger providers. injectMembers
 * takes a value from each provider, assigns bleService, errorHandler and bundleUtils, and throws
 * NullPointerException for a null fragment. The static inject methods each set one field, and
 * create builds the injector from the same three providers.
 */
package alderix.io.deploymenttool.ui.deploy.fragments.actions;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.beacons.core.BLEService;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;

public final class BeaconActionFragment_MembersInjector implements MembersInjector<BeaconActionFragment> {
  private final Provider<BLEService> bleServiceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ExtrasUtils> bundleUtilsProvider;

  public BeaconActionFragment_MembersInjector(
      Provider<BLEService> bleServiceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ExtrasUtils> bundleUtilsProvider) {  
    // These asserts check the providers only when assertions are enabled; otherwise a null
    // provider fails later, when get is called.
    assert bleServiceProvider != null;
    this.bleServiceProvider = bleServiceProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert bundleUtilsProvider != null;
    this.bundleUtilsProvider = bundleUtilsProvider;
  }

  public static MembersInjector<BeaconActionFragment> create(
      Provider<BLEService> bleServiceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ExtrasUtils> bundleUtilsProvider) {  
      return new BeaconActionFragment_MembersInjector(bleServiceProvider, errorHandlerProvider, bundleUtilsProvider);
  }

  @Override
  public void injectMembers(BeaconActionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so each fragment gets whatever its provider returns at
    // that moment.
    instance.bleService = bleServiceProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.bundleUtils = bundleUtilsProvider.get();
  }

  public static void injectBleService(BeaconActionFragment instance, Provider<BLEService> bleServiceProvider) {
    instance.bleService = bleServiceProvider.get();
  }

  public static void injectErrorHandler(BeaconActionFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectBundleUtils(BeaconActionFragment instance, Provider<ExtrasUtils> bundleUtilsProvider) {
    instance.bundleUtils = bundleUtilsProvider.get();
  }
}
