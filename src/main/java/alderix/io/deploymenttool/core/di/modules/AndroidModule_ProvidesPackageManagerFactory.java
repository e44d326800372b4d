/*
 * Supplies PackageManager by handing the Context from contextProvider to
 * AndroidModule.providesPackageManager.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  private final AndroidModule module;
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesPackageManagerFactory(
      AndroidModule module,
      Provider<Context> contextProvider) {
    // These asserts run only with Java assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call fetches the Context and calls the module again. A null result throws with the
   * message below instead of being injected.
   */
  @Override
  public PackageManager get() {
    return Preconditions.checkNotNull(
        module.providesPackageManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<PackageManager> create(
      AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesPackageManagerFactory(module, contextProvider);
  }
}
