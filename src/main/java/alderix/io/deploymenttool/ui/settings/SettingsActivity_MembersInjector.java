package alderix.io.deploymenttool.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.ui.utils.Routing;

/**
 * Fills SettingsActivity's routing field from the given provider.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Routing> routingProvider;

  public SettingsActivity_MembersInjector(Provider<Routing> routingProvider) {
    // This assert runs only when assertions are enabled. Otherwise a null provider fails later,
    // at injection.
    assert routingProvider != null;
    this.routingProvider = routingProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<Routing> routingProvider) {
    return new SettingsActivity_MembersInjector(routingProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Rejects a null target up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.routing = routingProvider.get();
  }

  /**
   * Single-field setter; it skips the null check, so a null instance fails on the field write.
   */
  public static void injectRouting(SettingsActivity instance, Provider<Routing> routingProvider) {
    instance.routing = routingProvider.get();
  }
}
