/*
 * Produces LocalBroadcastManager through AndroidModule. get() resolves the Context provider first,
 * passes the result to providesLocalBroadcastManager and fails with NullPointerException on a null
 * result. Scoping is not handled here, so each call runs the module method.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesLocalBroadcastManagerFactory(
      AndroidModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The context is fetched from its provider on every call, just before the module method runs.
    return Preconditions.checkNotNull(
        module.providesLocalBroadcastManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalBroadcastManager> create(
      AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesLocalBroadcastManagerFactory(module, contextProvider);
  }
}
