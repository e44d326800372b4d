/*
 * Supplies a ScannerPresenter by calling DeployActivityModule.providesDefaultScannerPresenter,
 * which takes no dependencies, once per get() call.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;

public final class DeployActivityModule_ProvidesDefaultScannerPresenterFactory
    implements Factory<ScannerPresenter> {
  private final DeployActivityModule module;

  public DeployActivityModule_ProvidesDefaultScannerPresenterFactory(DeployActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScannerPresenter get() {
    // A null from the module is rejected with a NullPointerException carrying the message below,
    // so get() never returns null.
    return Preconditions.checkNotNull(
        module.providesDefaultScannerPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScannerPresenter> create(DeployActivityModule module) {
    return new DeployActivityModule_ProvidesDefaultScannerPresenterFactory(module);
  }
}
