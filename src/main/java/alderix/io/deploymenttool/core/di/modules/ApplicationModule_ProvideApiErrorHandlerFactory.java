/*
 * Produces ErrorHandler through ApplicationModule. get() resolves the application and
 * ErrorResolver providers, in that order, and passes both to provideApiErrorHandler. It then
 * rejects a null result with NullPointerException. The static create method and the constructor
 * take the same three arguments, and the constructor asserts that none is null.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;

public final class ApplicationModule_ProvideApiErrorHandlerFactory implements Factory<ErrorHandler> {
  private final ApplicationModule module;
  private final Provider<MainApplication> applicationProvider;
  private final Provider<ErrorResolver> errorResolverProvider;

  public ApplicationModule_ProvideApiErrorHandlerFactory(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<ErrorResolver> errorResolverProvider) {
    // Checked only when the VM enables assertions.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorResolverProvider != null;
    this.errorResolverProvider = errorResolverProvider;
  }

  @Override
  public ErrorHandler get() {
    // Each get() call passes freshly resolved provider values; whether the result is shared
    // depends on scoping applied outside this factory.
    return Preconditions.checkNotNull(
        module.provideApiErrorHandler(applicationProvider.get(), errorResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorHandler> create(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<ErrorResolver> errorResolverProvider) {
    return new ApplicationModule_ProvideApiErrorHandlerFactory(module, applicationProvider, errorResolverProvider);
  }
}
