/*
 * Dagger members injector that sets twelve fields of BeaconEditorFragment, each from its own
 * Provider. The constructor and create only store the providers and request nothing. injectMembers
 * checks the fragment for null, then calls get on each provider in declaration order and assigns
 * the result directly, so the fields must be visible from this package. Each static inject method
 * sets one field from a given provider, without the null check.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.CreateBeaconRequest;
import alderix.io.api.request.authenticated.beacon.CreateDeleteBeaconAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateGetBeaconAssetsRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconTagsByIdRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;

public final class BeaconEditorFragment_MembersInjector
    implements MembersInjector<BeaconEditorFragment> {
  /**
   * Providers are queried at injection time, not at construction, so each binding's scope decides
   * whether separate fragments receive the same object.
   */
  private final Provider<InputMethodManager> inputMethodManagerProvider;

  private final Provider<ExtrasUtils> extrasUtilsProvider;

  private final Provider<UpdateBeaconByIdRequest> updateBeaconByIdRequestProvider;

  private final Provider<CreateBeaconRequest> createBeaconRequestProvider;

  private final Provider<UpdateBeaconTagsByIdRequest> updateBeaconTagsByIdRequestProvider;

  private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * When this injector serves BeaconActivityComponent, this resolves to the activity-scoped
   * instance from BeaconActivityModule, so the fragment edits the same data source as the activity
   * and the other injected fragments.
   */
  private final Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<CreateGetBeaconAssetsRequest> createGetBeaconAssetsRequestProvider;

  private final Provider<CreateDeleteBeaconAssetRequest> createDeleteBeaconAssetRequestProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * Parameters follow the same order as the fields, and each one is stored unchanged.
   */
  public BeaconEditorFragment_MembersInjector(
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<ExtrasUtils> extrasUtilsProvider,
      Provider<UpdateBeaconByIdRequest> updateBeaconByIdRequestProvider,
      Provider<CreateBeaconRequest> createBeaconRequestProvider,
      Provider<UpdateBeaconTagsByIdRequest> updateBeaconTagsByIdRequestProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CreateGetBeaconAssetsRequest> createGetBeaconAssetsRequestProvider,
      Provider<CreateDeleteBeaconAssetRequest> createDeleteBeaconAssetRequestProvider,
      Provider<Picasso> picassoProvider) {
    // These asserts run only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException inside injectMembers.
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert extrasUtilsProvider != null;
    this.extrasUtilsProvider = extrasUtilsProvider;
    assert updateBeaconByIdRequestProvider != null;
    this.updateBeaconByIdRequestProvider = updateBeaconByIdRequestProvider;
    assert createBeaconRequestProvider != null;
    this.createBeaconRequestProvider = createBeaconRequestProvider;
    assert updateBeaconTagsByIdRequestProvider != null;
    this.updateBeaconTagsByIdRequestProvider = updateBeaconTagsByIdRequestProvider;
    assert loadingViewUtilsProvider != null;
    this.loadingViewUtilsProvider = loadingViewUtilsProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert beaconEditorDataSourceProvider != null;
    this.beaconEditorDataSourceProvider = beaconEditorDataSourceProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    assert createGetBeaconAssetsRequestProvider != null;
    this.createGetBeaconAssetsRequestProvider = createGetBeaconAssetsRequestProvider;
    assert createDeleteBeaconAssetRequestProvider != null;
    this.createDeleteBeaconAssetRequestProvider = createDeleteBeaconAssetRequestProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Every parameter has a different Provider type, so passing two of them in swapped order fails
   * to compile instead of crossing fields.
   */
  public static MembersInjector<BeaconEditorFragment> create(
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<ExtrasUtils> extrasUtilsProvider,
      Provider<UpdateBeaconByIdRequest> updateBeaconByIdRequestProvider,
      Provider<CreateBeaconRequest> createBeaconRequestProvider,
      Provider<UpdateBeaconTagsByIdRequest> updateBeaconTagsByIdRequestProvider,
      Provider<LoadingViewUtils> loadingViewUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CreateGetBeaconAssetsRequest> createGetBeaconAssetsRequestProvider,
      Provider<CreateDeleteBeaconAssetRequest> createDeleteBeaconAssetRequestProvider,
      Provider<Picasso> picassoProvider) {
    return new BeaconEditorFragment_MembersInjector(
        inputMethodManagerProvider,
        extrasUtilsProvider,
        updateBeaconByIdRequestProvider,
        createBeaconRequestProvider,
        updateBeaconTagsByIdRequestProvider,
        loadingViewUtilsProvider,
        errorHandlerProvider,
        beaconEditorDataSourceProvider,
        localBroadcastManagerProvider,
        createGetBeaconAssetsRequestProvider,
        createDeleteBeaconAssetRequestProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(BeaconEditorFragment instance) {
    // A null fragment is rejected before any provider is asked, so no dependency gets built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one by one; if a provider's get throws, the fields above it are already
    // set and those below stay unset.
    instance.inputMethodManager = inputMethodManagerProvider.get();
    instance.extrasUtils = extrasUtilsProvider.get();
    instance.updateBeaconByIdRequest = updateBeaconByIdRequestProvider.get();
    instance.createBeaconRequest = createBeaconRequestProvider.get();
    instance.updateBeaconTagsByIdRequest = updateBeaconTagsByIdRequestProvider.get();
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    // The data source shared with the activity is assigned here alongside the request objects that
    // act on it.
    instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
    instance.localBroadcastManager = localBroadcastManagerProvider.get();
    instance.createGetBeaconAssetsRequest = createGetBeaconAssetsRequestProvider.get();
    instance.createDeleteBeaconAssetRequest = createDeleteBeaconAssetRequestProvider.get();
    // Picasso is filled last, which is the same order as the constructor parameters.
    instance.picasso = picassoProvider.get();
  }

  /**
   * Sets only inputMethodManager and calls get exactly once, with no null check on the fragment.
   */
  public static void injectInputMethodManager(
      BeaconEditorFragment instance, Provider<InputMethodManager> inputMethodManagerProvider) {
    instance.inputMethodManager = inputMethodManagerProvider.get();
  }

  public static void injectExtrasUtils(
      BeaconEditorFragment instance, Provider<ExtrasUtils> extrasUtilsProvider) {
    instance.extrasUtils = extrasUtilsProvider.get();
  }

  public static void injectUpdateBeaconByIdRequest(
      BeaconEditorFragment instance,
      Provider<UpdateBeaconByIdRequest> updateBeaconByIdRequestProvider) {
    instance.updateBeaconByIdRequest = updateBeaconByIdRequestProvider.get();
  }

  public static void injectCreateBeaconRequest(
      BeaconEditorFragment instance, Provider<CreateBeaconRequest> createBeaconRequestProvider) {
    instance.createBeaconRequest = createBeaconRequestProvider.get();
  }

  public static void injectUpdateBeaconTagsByIdRequest(
      BeaconEditorFragment instance,
      Provider<UpdateBeaconTagsByIdRequest> updateBeaconTagsByIdRequestProvider) {
    instance.updateBeaconTagsByIdRequest = updateBeaconTagsByIdRequestProvider.get();
  }

  public static void injectLoadingViewUtils(
      BeaconEditorFragment instance, Provider<LoadingViewUtils> loadingViewUtilsProvider) {
    instance.loadingViewUtils = loadingViewUtilsProvider.get();
  }

  public static void injectErrorHandler(
      BeaconEditorFragment instance, Provider<ErrorHandler> errorHandlerProvider) {
    instance.errorHandler = errorHandlerProvider.get();
  }

  /**
   * Useful when only the shared data source has to be replaced, leaving the other eleven fields
   * unchanged.
   */
  public static void injectBeaconEditorDataSource(
      BeaconEditorFragment instance,
      Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider) {
    instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
  }

  public static void injectLocalBroadcastManager(
      BeaconEditorFragment instance, Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    instance.localBroadcastManager = localBroadcastManagerProvider.get();
  }

  public static void injectCreateGetBeaconAssetsRequest(
      BeaconEditorFragment instance,
      Provider<CreateGetBeaconAssetsRequest> createGetBeaconAssetsRequestProvider) {
    instance.createGetBeaconAssetsRequest = createGetBeaconAssetsRequestProvider.get();
  }

  public static void injectCreateDeleteBeaconAssetRequest(
      BeaconEditorFragment instance,
      Provider<CreateDeleteBeaconAssetRequest> createDeleteBeaconAssetRequestProvider) {
    instance.createDeleteBeaconAssetRequest = createDeleteBeaconAssetRequestProvider.get();
  }

  /**
   * Same assignment as the last line of injectMembers, but with a caller-chosen provider and no
   * null check on the fragment.
   */
  public static void injectPicasso(BeaconEditorFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
