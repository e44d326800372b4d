package alderix.io.deploymenttool.ui.beacon.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;

/**
 * A {@link Factory} for {@link dagger.Module}-annotated class {@link BeaconActivityModule}.
 *
 * <p>This is intended for use in generated Dagger code and should not need to be referenced by
 * other code.
 */
public final class BeaconActivityModule_ProvidesBeaconEditorDataSourceFactory
    implements Factory<BeaconEditorDataSource> {
  private final BeaconActivityModule module;

  /**
   * The module must be non-null; this check runs only when assertions are enabled.
   */
  public BeaconActivityModule_ProvidesBeaconEditorDataSourceFactory(BeaconActivityModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null from the module fails here with a NullPointerException instead of being injected.
   */
  @Override
  public BeaconEditorDataSource get() {
    return Preconditions.checkNotNull(
        module.providesBeaconEditorDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory around the given module.
   */
  public static Factory<BeaconEditorDataSource> create(BeaconActivityModule module) {
    return new BeaconActivityModule_ProvidesBeaconEditorDataSourceFactory(module);
  }
}
