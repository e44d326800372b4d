/*
 * Supplies the EventBus held by an AuthenticatedApiModule to Dagger's object graph. Each get()
 * asks the module again and refuses a null result, so whether one bus is shared depends on the
 * module and on any wrapper around this factory.
 */
package alderix.io.api.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Returns the module's session bus; the caller wraps this factory in DoubleCheck.
 */
public final class AuthenticatedApiModule_ProvideEventBusFactory implements Factory<EventBus> {
  /**
   * The module instance whose provideEventBus() is called on every get(); the assert checks it
   * only when the JVM runs with assertions enabled.
   */
  private final AuthenticatedApiModule module;

  public AuthenticatedApiModule_ProvideEventBusFactory(AuthenticatedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // A null from the module becomes a NullPointerException with this message instead of an
    // injected null.
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AuthenticatedApiModule module) {
    return new AuthenticatedApiModule_ProvideEventBusFactory(module);
  }
}
