/*
 * Supplies Persistence from ApplicationModule.providesPersistense, built from SharedPreferences
 * and Gson taken from two separate providers.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.utils.Persistence;

public final class ApplicationModule_ProvidesPersistenseFactory implements Factory<Persistence> {
  private final ApplicationModule module;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvidesPersistenseFactory(
      ApplicationModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // The asserts run only with Java assertions enabled; a null provider otherwise fails later,
    // inside get().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Java evaluates the arguments left to right, so preferences are fetched before Gson on every
   * call. Nothing is cached here. A null Persistence throws with the message below instead of
   * reaching an injector.
   */
  @Override
  public Persistence get() {
    return Preconditions.checkNotNull(
        module.providesPersistense(preferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, with the providers in the same order.
   */
  public static Factory<Persistence> create(
      ApplicationModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvidesPersistenseFactory(module, preferencesProvider, gsonProvider);
  }
}
