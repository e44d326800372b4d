/*
 * Fills the five @Inject fields of TagsFragment from Providers held by this injector. The
 * providers are given once, to the constructor or to create. Each injectMembers call asks every
 * provider for a value with get and writes it into the matching field of the given fragment. The
 * static inject methods do the same for a single field, taking the provider as an argument instead
 * of using a stored one. Fields are assigned directly from this class, so they must stay
 * non-private and in this package.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.customer.GetTagsRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;

public final class TagsFragment_MembersInjector implements MembersInjector<TagsFragment> {

    private final Provider<ExtrasUtils> extrasUtilsProvider;

    private final Provider<GetTagsRequest> getTagsRequestProvider;

    private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider;

    public TagsFragment_MembersInjector(Provider<ExtrasUtils> extrasUtilsProvider,
            Provider<GetTagsRequest> getTagsRequestProvider,
            Provider<LoadingViewUtils> loadingViewUtilsProvider,
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider) {
        // These asserts reject null providers only when Java assertions are enabled. Otherwise a
        // null provider is stored and only fails later, when injectMembers calls get on it.
        assert extrasUtilsProvider != null;
        this.extrasUtilsProvider = extrasUtilsProvider;
        assert getTagsRequestProvider != null;
        this.getTagsRequestProvider = getTagsRequestProvider;
        assert loadingViewUtilsProvider != null;
        this.loadingViewUtilsProvider = loadingViewUtilsProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert beaconEditorDataSourceProvider != null;
        this.beaconEditorDataSourceProvider = beaconEditorDataSourceProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface and only
     * forwards to the constructor.
     */
    public static MembersInjector<TagsFragment> create(
            Provider<ExtrasUtils> extrasUtilsProvider,
            Provider<GetTagsRequest> getTagsRequestProvider,
            Provider<LoadingViewUtils> loadingViewUtilsProvider,
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider) {
        return new TagsFragment_MembersInjector(
                extrasUtilsProvider,
                getTagsRequestProvider,
                loadingViewUtilsProvider,
                errorHandlerProvider,
                beaconEditorDataSourceProvider);
    }

    @Override
    public void injectMembers(TagsFragment instance) {
        // Rejects a null target before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every provider is asked again on each injection. Whether two fragments receive the same
        // object is up to each provider.
        instance.extrasUtils = extrasUtilsProvider.get();
        instance.getTagsRequest = getTagsRequestProvider.get();
        instance.loadingViewUtils = loadingViewUtilsProvider.get();
        instance.errorHandler = errorHandlerProvider.get();
        instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
    }

    /**
     * Sets this one field from a caller-supplied provider and leaves the fragment's other fields
     * untouched.
     */
    public static void injectExtrasUtils(TagsFragment instance, Provider<ExtrasUtils> extrasUtilsProvider) {
        instance.extrasUtils = extrasUtilsProvider.get();
    }

    public static void injectGetTagsRequest(TagsFragment instance,
            Provider<GetTagsRequest> getTagsRequestProvider) {
        instance.getTagsRequest = getTagsRequestProvider.get();
    }

    public static void injectLoadingViewUtils(TagsFragment instance,
            Provider<LoadingViewUtils> loadingViewUtilsProvider) {
        instance.loadingViewUtils = loadingViewUtilsProvider.get();
    }

    public static void injectErrorHandler(TagsFragment instance,
            Provider<ErrorHandler> errorHandlerProvider) {
        instance.errorHandler = errorHandlerProvider.get();
    }

    public static void injectBeaconEditorDataSource(TagsFragment instance,
            Provider<BeaconEditorDataSource> beaconEditorDataSourceProvider) {
        instance.beaconEditorDataSource = beaconEditorDataSourceProvider.get();
    }
}
