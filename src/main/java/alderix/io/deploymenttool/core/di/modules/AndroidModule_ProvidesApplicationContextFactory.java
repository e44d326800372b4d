/*
 * Supplies the Context binding by passing the MainApplication from applicationProvider to
 * AndroidModule.providesApplicationContext.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;

public final class AndroidModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AndroidModule module;
  private final Provider<MainApplication> applicationProvider;

  public AndroidModule_ProvidesApplicationContextFactory(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    // Both asserts run only with Java assertions enabled; otherwise a null argument is stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the application again and asks the module again. A null result throws with
   * the message below rather than being returned.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesApplicationContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor.
   */
  public static Factory<Context> create(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    return new AndroidModule_ProvidesApplicationContextFactory(module, applicationProvider);
  }
}
