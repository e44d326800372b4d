/*
 * Supplies SharedPreferences by calling AndroidModule.provideSharedPrefs, which takes no
 * arguments, on each get().
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final AndroidModule module;

  public AndroidModule_ProvideSharedPrefsFactory(AndroidModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * A null from the module throws with the message below instead of being injected.
   */
  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AndroidModule module) {
    return new AndroidModule_ProvideSharedPrefsFactory(module);
  }
}
