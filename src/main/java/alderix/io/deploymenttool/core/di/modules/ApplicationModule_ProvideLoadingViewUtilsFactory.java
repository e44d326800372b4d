/*
 * Wraps ApplicationModule.provideLoadingViewUtils as a factory. Each get() call invokes the module
 * method and turns a null result into a NullPointerException with a fixed message.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.core.utils.LoadingViewUtils;

public final class ApplicationModule_ProvideLoadingViewUtilsFactory implements Factory<LoadingViewUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLoadingViewUtilsFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadingViewUtils get() {
    // Rejects a null from the module method so it is never injected.
    return Preconditions.checkNotNull(
        module.provideLoadingViewUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadingViewUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLoadingViewUtilsFactory(module);
  }
}
