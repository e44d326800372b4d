/*
 * Sets LocationsFragment's locationsPresenter and loadingViewUtils fields from two Providers.
 * injectMembers rejects a null fragment, then takes a value from each provider on every call,
 * presenter first. The two static helpers each set one field without the null check. The fragment
 * calls component.inject in setupFragmentComponent, so both fields must be filled before onStart
 * uses the presenter and before showLoading or hideLoading use loadingViewUtils.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;

public final class LocationsFragment_MembersInjector implements MembersInjector<LocationsFragment> {
  private final Provider<LocationsPresenter> locationsPresenterProvider;

  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

  public LocationsFragment_MembersInjector(Provider<LocationsPresenter> locationsPresenterProvider, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider fails at
    // its first get.
    assert locationsPresenterProvider != null;
    this.locationsPresenterProvider = locationsPresenterProvider;
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
  }

  public static MembersInjector<LocationsFragment> create(Provider<LocationsPresenter> locationsPresenterProvider, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    return new LocationsFragment_MembersInjector(locationsPresenterProvider, loadingViewUtilsProvider);
  }

  @Override
  public void injectMembers(LocationsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get may return a new or a shared instance, depending on how the provider is scoped.
    instance.locationsPresenter = locationsPresenterProvider.get();
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null, so a null fragment throws
   * NullPointerException on the assignment.
   */
  public static void injectLocationsPresenter(LocationsFragment instance, Provider<LocationsPresenter> locationsPresenterProvider) {
    instance.locationsPresenter = locationsPresenterProvider.get();
  }

  public static void injectLoadingViewUtils(LocationsFragment instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }
}
