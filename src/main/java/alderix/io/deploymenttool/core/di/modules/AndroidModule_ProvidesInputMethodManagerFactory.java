/*
 * Supplies InputMethodManager by passing the MainApplication from applicationProvider to
 * AndroidModule.providesInputMethodManager.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.MainApplication;

public final class AndroidModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AndroidModule module;
  private final Provider<MainApplication> applicationProvider;

  public AndroidModule_ProvidesInputMethodManagerFactory(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    // The asserts run only with Java assertions enabled; a null provider otherwise fails later,
    // inside get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is fetched and the module is called again on every get(). A null result throws
   * with the message below, so no null reaches an injector.
   */
  @Override
  public InputMethodManager get() {
    return Preconditions.checkNotNull(
        module.providesInputMethodManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<InputMethodManager> create(
      AndroidModule module,
      Provider<MainApplication> applicationProvider) {
    return new AndroidModule_ProvidesInputMethodManagerFactory(module, applicationProvider);
  }
}
