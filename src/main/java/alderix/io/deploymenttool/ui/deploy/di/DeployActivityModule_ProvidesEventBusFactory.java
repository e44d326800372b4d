/*
 * Supplies the EventBus by calling DeployActivityModule.providesEventBus on each get() call, so
 * whether callers share one bus depends on what that module method returns and how this binding is
 * scoped.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class DeployActivityModule_ProvidesEventBusFactory implements Factory<EventBus> {
  private final DeployActivityModule module;

  public DeployActivityModule_ProvidesEventBusFactory(DeployActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Throws NullPointerException instead of returning a null bus.
    return Preconditions.checkNotNull(
        module.providesEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(DeployActivityModule module) {
    return new DeployActivityModule_ProvidesEventBusFactory(module);
  }
}
