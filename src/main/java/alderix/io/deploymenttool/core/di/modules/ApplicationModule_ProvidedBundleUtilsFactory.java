/*
 * Supplies ExtrasUtils by passing the Gson from gsonProvider to
 * ApplicationModule.providedBundleUtils.
 */
package alderix.io.deploymenttool.core.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.utils.ExtrasUtils;

public final class ApplicationModule_ProvidedBundleUtilsFactory implements Factory<ExtrasUtils> {
  private final ApplicationModule module;
  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvidedBundleUtilsFactory(
      ApplicationModule module,
      Provider<Gson> gsonProvider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Gson is fetched and the module is called afresh on every get(). A null ExtrasUtils throws with
   * the message below rather than being injected.
   */
  @Override
  public ExtrasUtils get() {
    return Preconditions.checkNotNull(
        module.providedBundleUtils(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<ExtrasUtils> create(
      ApplicationModule module,
      Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvidedBundleUtilsFactory(module, gsonProvider);
  }
}
