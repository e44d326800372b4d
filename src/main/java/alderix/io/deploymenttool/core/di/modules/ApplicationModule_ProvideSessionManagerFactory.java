/*
 * Supplies SessionManager by calling ApplicationModule.provideSessionManager with four
 * dependencies, each taken from its own provider. Nothing is kept between calls, so whether
 * injectors share one SessionManager depends on what the module method returns.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.session.PostLoginAction;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.utils.Routing;

public final class ApplicationModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final ApplicationModule module;
  private final Provider<MainApplication> applicationProvider;
  private final Provider<Persistence> persistenceProvider;
  private final Provider<Routing> routingProvider;
  private final Provider<PostLoginAction> postLoginActionProvider;

  public ApplicationModule_ProvideSessionManagerFactory(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<Persistence> persistenceProvider,
      Provider<Routing> routingProvider,
      Provider<PostLoginAction> postLoginActionProvider) {
    // The asserts run only with Java assertions enabled. Otherwise a null provider is stored and
    // only fails when get() calls it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
    assert routingProvider != null;
    this.routingProvider = routingProvider;
    assert postLoginActionProvider != null;
    this.postLoginActionProvider = postLoginActionProvider;
  }

  /**
   * Java evaluates the arguments left to right, so on every call the application, persistence,
   * routing and post-login action providers are asked in that order. A null return throws with the
   * message below instead of reaching an injector.
   */
  @Override
  public SessionManager get() {
    return Preconditions.checkNotNull(
        module.provideSessionManager(applicationProvider.get(), persistenceProvider.get(), routingProvider.get(), postLoginActionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the providers in the same order as the constructor and builds the same factory.
   */
  public static Factory<SessionManager> create(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider,
      Provider<Persistence> persistenceProvider,
      Provider<Routing> routingProvider,
      Provider<PostLoginAction> postLoginActionProvider) {
    return new ApplicationModule_ProvideSessionManagerFactory(module, applicationProvider, persistenceProvider, routingProvider, postLoginActionProvider);
  }
}
