/*
 * Supplies PostLoginAction by passing the MainApplication from applicationProvider to
 * ApplicationModule.providesPostLoginAction. The SessionManager factory in this package takes a
 * provider of this type.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.session.PostLoginAction;

public final class ApplicationModule_ProvidesPostLoginActionFactory implements Factory<PostLoginAction> {
  private final ApplicationModule module;
  private final Provider<MainApplication> applicationProvider;

  public ApplicationModule_ProvidesPostLoginActionFactory(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is fetched and the module is called afresh on every get(). A null result
   * throws with the message below rather than being injected.
   */
  @Override
  public PostLoginAction get() {
    return Preconditions.checkNotNull(
        module.providesPostLoginAction(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<PostLoginAction> create(
      ApplicationModule module,
      Provider<MainApplication> applicationProvider) {
    return new ApplicationModule_ProvidesPostLoginActionFactory(module, applicationProvider);
  }
}
