/*
 * Supplies MainApplication from AndroidModule.providesApplication with no dependencies. Several
 * factories in this package take a Provider<MainApplication> for this type.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.MainApplication;

public final class AndroidModule_ProvidesApplicationFactory implements Factory<MainApplication> {
  private final AndroidModule module;

  public AndroidModule_ProvidesApplicationFactory(AndroidModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * A null application throws with the message below instead of being injected.
   */
  @Override
  public MainApplication get() {
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainApplication> create(AndroidModule module) {
    return new AndroidModule_ProvidesApplicationFactory(module);
  }
}
