/*
 * Fills MainApplication's three injectable fields from providers. create or the constructor stores
 * one provider each for SharedPreferences, SessionManager and NotificationManager. injectMembers
 * then asks every provider for a value and assigns it straight to the package-visible fields. The
 * static inject methods set a single field each and can be used on their own.
 */
package alderix.io.deploymenttool;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.session.SessionManager;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;

  public MainApplication_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Assertions run only when the VM enables them; otherwise a null provider is stored and fails
    // later, at get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new MainApplication_MembersInjector(
        preferencesProvider, sessionManagerProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // Rejects a null target up front with a clear message, rather than failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever the provider returns at this call, in declaration order.
    instance.preferences = preferencesProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance, so a null one throws a plain
   * NullPointerException.
   */
  public static void injectPreferences(
      MainApplication instance, Provider<SharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectSessionManager(
      MainApplication instance, Provider<SessionManager> sessionManagerProvider) {
    instance.sessionManager = sessionManagerProvider.get();
  }

  public static void injectNotificationManager(
      MainApplication instance, Provider<NotificationManager> notificationManagerProvider) {
    instance.notificationManager = notificationManagerProvider.get();
  }
}
