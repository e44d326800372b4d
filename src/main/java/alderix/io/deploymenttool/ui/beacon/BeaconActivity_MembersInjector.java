/*
 * Assigns each of BeaconActivity's nine injected dependencies by calling get() on a matching
 * Provider and writing the result into the activity's package-private field. The providers are
 * given once, through the constructor or the equivalent static create factory, and are held for
 * the injector's lifetime. injectMembers sets all nine fields in one pass, while the static inject
 * methods each set a single field from a provider passed in. Every call asks the providers again,
 * so repeated injection may hand the activity new instances, depending on how each provider is
 * scoped.
 */
package alderix.io.deploymenttool.ui.beacon;

import android.content.pm.PackageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.core.utils.PictureUtils;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.utils.Routing;

public final class BeaconActivity_MembersInjector implements MembersInjector<BeaconActivity> {
  /**
   * One provider per injected field; each is read on every injection rather than cached as a
   * value.
   */
  private final Provider<LogoutRequest> logoutRequestProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExtrasUtils> extrasUtilsProvider;

  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Routing> routingProvider;

  private final Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider;

  private final Provider<PictureUtils> pictureUtilsProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public BeaconActivity_MembersInjector(
      Provider<LogoutRequest> logoutRequestProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExtrasUtils> extrasUtilsProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Routing> routingProvider,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider,
      Provider<PictureUtils> pictureUtilsProvider,
      Provider<PackageManager> packageManagerProvider) {
    // The asserts check for null providers only when Java assertions are enabled; otherwise a null
    // provider is accepted and fails later when injectMembers calls get().
    assert logoutRequestProvider != null;
    this.logoutRequestProvider = logoutRequestProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert extrasUtilsProvider != null;
    this.extrasUtilsProvider = extrasUtilsProvider;
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert routingProvider != null;
    this.routingProvider = routingProvider;
    assert beaconEditorDataSourceProvider != null;
    this.beaconEditorDataSourceProvider = beaconEditorDataSourceProvider;
    assert pictureUtilsProvider != null;
    this.pictureUtilsProvider = pictureUtilsProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  /**
   * Static factory that takes the same nine providers in the same order and returns a new
   * injector.
   */
  public static MembersInjector<BeaconActivity> create(
      Provider<LogoutRequest> logoutRequestProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExtrasUtils> extrasUtilsProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Routing> routingProvider,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider,
      Provider<PictureUtils> pictureUtilsProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new BeaconActivity_MembersInjector(
        logoutRequestProvider,
        sessionManagerProvider,
        extrasUtilsProvider,
        loadingViewUtilsProvider,
        errorHandlerProvider,
        routingProvider,
        beaconEditorDataSourceProvider,
        pictureUtilsProvider,
        packageManagerProvider);
  }

  @Override
  public void injectMembers(BeaconActivity instance) {
    // A null activity is rejected with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, and each takes the object its provider returns at
    // this moment.
    instance.logoutRequest = logoutRequestProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.extrasUtils = extrasUtilsProvider.get();
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.routing = routingProvider.get();
    instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
    instance.pictureUtils = pictureUtilsProvider.get();
    instance.packageManager = packageManagerProvider.get();
  }

  /**
   * Sets only logoutRequest from the given provider, leaving every other field as it is; the
   * following static methods do the same for one field each.
   */
  public static void injectLogoutRequest(
      BeaconActivity instance, Provider<LogoutRequest> logoutRequestProvider) {
    instance.logoutRequest = logoutRequestProvider.get();
  }

  public static void injectSessionManager(
      BeaconActivity instance, Provider<SessionManager> sessionManagerProvider) {
    instance.sessionManager = sessionManagerProvider.get();
  }

  public static void injectExtrasUtils(
      BeaconActivity instance, Provider<ExtrasUtils> extrasUtilsProvider) {
    instance.extrasUtils = extrasUtilsProvider.get();
  }

  public static void injectLoadingViewUtils(
      BeaconActivity instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  public static void injectErrorHandler(
      BeaconActivity instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectRouting(BeaconActivity instance, Provider<Routing> routingProvider) {
    instance.routing = routingProvider.get();
  }

  public static void injectBeaconEditorDataSource(
      BeaconActivity instance,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider) {
    instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
  }

  public static void injectPictureUtils(
      BeaconActivity instance, Provider<PictureUtils> pictureUtilsProvider) {
    instance.pictureUtils = pictureUtilsProvider.get();
  }

  public static void injectPackageManager(
      BeaconActivity instance, Provider<PackageManager> packageManagerProvider) {
    instance.packageManager = packageManagerProvider.get();
  }
}
