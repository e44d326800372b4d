/*
 * Supplies ErrorResolver by handing the MainApplication from applicationProvider to
 * ApplicationModule.providesErrorResolver.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;

public final class ApplicationModule_ProvidesErrorResolverFactory implements Factory<ErrorResolver> {
  private final ApplicationModule module;
  private final Provider<MainApplication> applicationProvider;

  public ApplicationModule_ProvidesErrorResolverFactory(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the application and asks the module again, keeping nothing. A null result
   * throws with the message below.
   */
  @Override
  public ErrorResolver get() {
    return Preconditions.checkNotNull(
        module.providesErrorResolver(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor.
   */
  public static Factory<ErrorResolver> create(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider) {
    return new ApplicationModule_ProvidesErrorResolverFactory(module, applicationProvider);
  }
}
