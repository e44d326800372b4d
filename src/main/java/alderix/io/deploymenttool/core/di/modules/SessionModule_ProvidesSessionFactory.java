/*
 * Supplies the Session held by a SessionModule: get returns providesSession's result on each call.
 * It throws a NullPointerException when that result is null, which happens when the module was
 * built with a null session.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.core.session.Session;

public final class SessionModule_ProvidesSessionFactory implements Factory<Session> {
  private final SessionModule module;

  public SessionModule_ProvidesSessionFactory(SessionModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Session get() {
    return Preconditions.checkNotNull(
        module.providesSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Session> create(SessionModule module) {
    return new SessionModule_ProvidesSessionFactory(module);
  }
}
