/*
 * Lets Dagger inject a Picasso image loader built by the module from an Android Context. get()
 * resolves the Context through pContextProvider, passes it to the module's providesPicasso and
 * refuses a null result.
 */
package alderix.io.api.di.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new Picasso through the module; the caller wraps this factory in
 * DoubleCheck.
 */
public final class AuthenticatedApiModule_ProvidesPicassoFactory implements Factory<Picasso> {
  private final AuthenticatedApiModule module;

  /**
   * Resolved only when get() runs, not when the factory is built.
   */
  private final Provider<Context> pContextProvider;

  public AuthenticatedApiModule_ProvidesPicassoFactory(AuthenticatedApiModule module, Provider<Context> pContextProvider) {
    assert module != null;
    this.module = module;
    assert pContextProvider != null;
    this.pContextProvider = pContextProvider;
  }

  @Override
  public Picasso get() {
    // If providesPicasso returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.providesPicasso(pContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(AuthenticatedApiModule module, Provider<Context> pContextProvider) {
    return new AuthenticatedApiModule_ProvidesPicassoFactory(module, pContextProvider);
  }
}
