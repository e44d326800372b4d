/*
 * Dagger members injector that fills five fields of LoginAcitivity (session manager, loading
 * utils, preferences, error handler and routing) from providers. injectMembers reads every
 * provider on each call. The static helpers each set one field from a given provider, for callers
 * that inject fields one by one.
 */
package alderix.io.deploymenttool.ui.login;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.utils.Routing;

/**
 * Keeps providers rather than instances, so each injection gets whatever the provider returns at
 * that moment, whether shared or new, depending on its scope.
 */
public final class LoginAcitivity_MembersInjector implements MembersInjector<LoginAcitivity> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Routing> routingProvider;

  public LoginAcitivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Routing> routingProvider) {
    // These asserts only take effect with assertions enabled; otherwise null providers are
    // accepted here and fail on first get().
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert routingProvider != null;
    this.routingProvider = routingProvider;
  }

  public static MembersInjector<LoginAcitivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Routing> routingProvider) {
    // Static factory that does nothing beyond the constructor; the argument order must match the
    // constructor's parameters.
    return new LoginAcitivity_MembersInjector(
        sessionManagerProvider,
        loadingViewUtilsProvider,
        preferencesProvider,
        errorHandlerProvider,
        routingProvider);
  }

  @Override
  public void injectMembers(LoginAcitivity instance) {
    // Rejects a null target before any provider is read, so no provider is called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, so a provider that throws leaves the earlier fields set and
    // the later ones unset.
    instance.sessionManager = sessionManagerProvider.get();
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.routing = routingProvider.get();
  }

  /**
   * Each single-field helper reads its provider once and overwrites only that field, leaving the
   * others as they were.
   */
  public static void injectSessionManager(
      LoginAcitivity instance, Provider<SessionManager> sessionManagerProvider) {
    instance.sessionManager = sessionManagerProvider.get();
  }

  public static void injectLoadingViewUtils(
      LoginAcitivity instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  public static void injectPreferences(
      LoginAcitivity instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectErrorHandler(
      LoginAcitivity instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectRouting(LoginAcitivity instance, Provider<Routing> routingProvider) {
    instance.routing = routingProvider.get();
  }
}
