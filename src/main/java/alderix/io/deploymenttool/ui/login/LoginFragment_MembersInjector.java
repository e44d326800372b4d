/*
 * Dagger members injector that fills six fields of LoginFragment from providers: loading utils,
 * preferences, error handler, login request, input method manager and routing. injectMembers reads
 * every provider on each call and assigns the results in a fixed order. The static helpers each
 * set one field from a given provider. The fragment's fields must stay visible to this package,
 * since they are assigned directly rather than through setters.
 */
package alderix.io.deploymenttool.ui.login;

import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.utils.Routing;

/**
 * Stores providers, not values, so what each injection receives, a shared instance or a new one,
 * depends on how each provider is scoped.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<LoginRequest> loginRequestProvider;
  private final Provider<InputMethodManager> inputMethodManagerProvider;
  private final Provider<Routing> routingProvider;

  public LoginFragment_MembersInjector(
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LoginRequest> loginRequestProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<Routing> routingProvider) {
    // Checked only when assertions are enabled; without them a null provider is stored and fails
    // on first get().
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert loginRequestProvider != null;
    this.loginRequestProvider = loginRequestProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert routingProvider != null;
    this.routingProvider = routingProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LoginRequest> loginRequestProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<Routing> routingProvider) {
    // Static factory that just calls the constructor; the argument order must match the
    // constructor's parameter list, or providers of the same type could be swapped.
    return new LoginFragment_MembersInjector(
        loadingViewUtilsProvider,
        prefsProvider,
        errorHandlerProvider,
        loginRequestProvider,
        inputMethodManagerProvider,
        routingProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The null check runs before any provider is read, so a bad call has no side effects on
    // providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws partway through, the fields before it are already set and those after
    // it stay unset.
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
    instance.prefs = prefsProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    // The login request comes from its own provider, so depending on that provider's scope, each
    // injected fragment may get its own request object.
    instance.loginRequest = loginRequestProvider.get();
    instance.inputMethodManager = inputMethodManagerProvider.get();
    instance.routing = routingProvider.get();
  }

  /**
   * Each single-field helper reads its provider once and overwrites only that field, leaving the
   * other five fields as they were.
   */
  public static void injectLoadingViewUtils(
      LoginFragment instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  public static void injectPrefs(
      LoginFragment instance, Provider<SharedPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectErrorHandler(
      LoginFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectLoginRequest(
      LoginFragment instance, Provider<LoginRequest> loginRequestProvider) {
    instance.loginRequest = loginRequestProvider.get();
  }

  public static void injectInputMethodManager(
      LoginFragment instance, Provider<InputMethodManager> inputMethodManagerProvider) {
    instance.inputMethodManager = inputMethodManagerProvider.get();
  }

  public static void injectRouting(LoginFragment instance, Provider<Routing> routingProvider) {
    instance.routing = routingProvider.get();
  }
}
