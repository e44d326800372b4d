package alderix.io.deploymenttool.core.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that returns a fresh PictureUtils on each get(), built from the provider's
 * current Context. Each instance keeps its own file-name counter, so separate instances can repeat
 * counter values.
 */
public final class PictureUtils_Factory implements Factory<PictureUtils> {
  private final Provider<Context> contextProvider;

  public PictureUtils_Factory(Provider<Context> contextProvider) {
    // This null check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PictureUtils get() {
    return new PictureUtils(contextProvider.get());
  }

  public static Factory<PictureUtils> create(Provider<Context> contextProvider) {
    return new PictureUtils_Factory(contextProvider);
  }
}
