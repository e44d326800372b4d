/*
 * Sets BeaconsScannerFragment's scannerPresenter field from a Provider. injectMembers rejects a
 * null fragment, then takes a value from the provider on every call; the static helper does the
 * same assignment without the null check.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;

public final class BeaconsScannerFragment_MembersInjector implements MembersInjector<BeaconsScannerFragment> {
  private final Provider<ScannerPresenter> scannerPresenterProvider;

  public BeaconsScannerFragment_MembersInjector(Provider<ScannerPresenter> scannerPresenterProvider) {
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later,
    // in get.
    assert scannerPresenterProvider != null;
    this.scannerPresenterProvider = scannerPresenterProvider;
  }

  public static MembersInjector<BeaconsScannerFragment> create(Provider<ScannerPresenter> scannerPresenterProvider) {
    return new BeaconsScannerFragment_MembersInjector(scannerPresenterProvider);
  }

  @Override
  public void injectMembers(BeaconsScannerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.scannerPresenter = scannerPresenterProvider.get();
  }

  public static void injectScannerPresenter(BeaconsScannerFragment instance, Provider<ScannerPresenter> scannerPresenterProvider) {
    instance.scannerPresenter = scannerPresenterProvider.get();
  }
}
