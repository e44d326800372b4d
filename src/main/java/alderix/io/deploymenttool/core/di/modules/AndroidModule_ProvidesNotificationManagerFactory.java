/*
 * Supplies NotificationManager from AndroidModule.providesNotificationManager. Its dependency is a
 * Context provider, not the MainApplication.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesNotificationManagerFactory(
      AndroidModule module,
      Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored unchecked.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched anew and the module is called on every get(). A null return throws with
   * the message below.
   */
  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.providesNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor.
   */
  public static Factory<NotificationManager> create(
      AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesNotificationManagerFactory(module, contextProvider);
  }
}
