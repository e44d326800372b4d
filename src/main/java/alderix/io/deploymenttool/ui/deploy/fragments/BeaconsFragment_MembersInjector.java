/*
 * Fills the ErrorHandler, BeaconsPresenter and LoadingViewUtils fields of a BeaconsFragment from
 * three providers. injectMembers sets all three at once, taking a new value from each provider per
 * call, while each static inject method sets a single field from a given provider. The direct
 * assignments compile because this class shares BeaconsFragment's package and those fields are
 * package-private.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;

public final class BeaconsFragment_MembersInjector implements MembersInjector<BeaconsFragment> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<BeaconsPresenter> beaconsPresenterProvider;

  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

  public BeaconsFragment_MembersInjector(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BeaconsPresenter> beaconsPresenterProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    // The asserts reject null providers only when JVM assertions are enabled.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert beaconsPresenterProvider != null;
    this.beaconsPresenterProvider = beaconsPresenterProvider;
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
  }

  public static MembersInjector<BeaconsFragment> create(
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BeaconsPresenter> beaconsPresenterProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    return new BeaconsFragment_MembersInjector(
        errorHandlerProvider, beaconsPresenterProvider, loadingViewUtilsProvider);
  }

  @Override
  public void injectMembers(BeaconsFragment instance) {
    // Unlike the static inject methods, this checks the instance and throws a NullPointerException
    // with an explicit message for null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in this order, error handler first, each from a fresh provider.get()
    // call.
    instance.errorHandler = errorHandlerProvider.get();
    instance.beaconsPresenter = beaconsPresenterProvider.get();
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  /**
   * Sets one field with no null check on instance, so a null instance fails with a plain
   * NullPointerException.
   */
  public static void injectErrorHandler(
      BeaconsFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  public static void injectBeaconsPresenter(
      BeaconsFragment instance, Provider<BeaconsPresenter> beaconsPresenterProvider) {
    instance.beaconsPresenter = beaconsPresenterProvider.get();
  }

  public static void injectLoadingViewUtils(
      BeaconsFragment instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }
}
