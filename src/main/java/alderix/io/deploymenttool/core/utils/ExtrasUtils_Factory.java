package alderix.io.deploymenttool.core.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ExtrasUtils on every get() from whatever Gson the provider
 * returns. It keeps no cached instance.
 */
public final class ExtrasUtils_Factory implements Factory<ExtrasUtils> {
  private final Provider<Gson> gsonProvider;

  public ExtrasUtils_Factory(Provider<Gson> gsonProvider) {
    // The null check runs only when Java assertions are enabled.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExtrasUtils get() {
    return new ExtrasUtils(gsonProvider.get());
  }

  public static Factory<ExtrasUtils> create(Provider<Gson> gsonProvider) {
    return new ExtrasUtils_Factory(gsonProvider);
  }
}
