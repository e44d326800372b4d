/*
 * Supplies BeaconMatcher from ApplicationModule.providesBeaconMatcher, which takes no arguments.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.core.utils.BeaconMatcher;

public final class ApplicationModule_ProvidesBeaconMatcherFactory implements Factory<BeaconMatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesBeaconMatcherFactory(ApplicationModule module) {
    // Checked only with Java assertions enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * The module is called on each get(). A null result throws with the message below.
   */
  @Override
  public BeaconMatcher get() {
    return Preconditions.checkNotNull(
        module.providesBeaconMatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconMatcher> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesBeaconMatcherFactory(module);
  }
}
