/*
 * Dagger members injector that fills LaunchActivity's loadingViewUtils and routing fields from two
 * providers. injectMembers reads both providers on every call, while the static helpers set one
 * field each.
 */
package alderix.io.deploymenttool.ui.launch;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.utils.Routing;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;
  private final Provider<Routing> routingProvider;

  public LaunchActivity_MembersInjector(
      Provider<LoadingViewUtils> loadingViewUtilsProvider, Provider<Routing> routingProvider) {
    // These checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later on get().
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
    assert routingProvider != null;
    this.routingProvider = routingProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LoadingViewUtils> loadingViewUtilsProvider, Provider<Routing> routingProvider) {
    return new LaunchActivity_MembersInjector(loadingViewUtilsProvider, routingProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Throws before any field is touched, so a null instance never leaves half-set state.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
    instance.routing = routingProvider.get();
  }

  public static void injectLoadingViewUtils(
      LaunchActivity instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  public static void injectRouting(LaunchActivity instance, Provider<Routing> routingProvider) {
    instance.routing = routingProvider.get();
  }
}
