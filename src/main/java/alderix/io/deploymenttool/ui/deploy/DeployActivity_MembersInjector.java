/*
 * Fills the four @Inject fields of DeployActivity from Providers. The constructor or create stores
 * one provider per field. injectMembers then calls get on each provider and assigns the results
 * straight into the activity's non-private fields. Each static inject method sets a single field
 * from a provider passed in by the caller.
 */
package alderix.io.deploymenttool.ui.deploy;

import dagger.MembersInjector;

import javax.inject.Provider;

import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.utils.Routing;

public final class DeployActivity_MembersInjector implements MembersInjector<DeployActivity> {

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<LoadingViewUtils> loadingViewUtilsProvider;

    private final Provider<Routing> routingProvider;

    private final Provider<DeployPresenter> deployPresenterProvider;

    public DeployActivity_MembersInjector(Provider<ErrorHandler> errorHandlerProvider,
            Provider<LoadingViewUtils> loadingViewUtilsProvider,
            Provider<Routing> routingProvider,
            Provider<DeployPresenter> deployPresenterProvider) {
        // These asserts reject null providers only when Java assertions are enabled. Otherwise a
        // null provider is kept and fails at its first get call.
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert loadingViewUtilsProvider != null;
        this.loadingViewUtilsProvider = loadingViewUtilsProvider;
        assert routingProvider != null;
        this.routingProvider = routingProvider;
        assert deployPresenterProvider != null;
        this.deployPresenterProvider = deployPresenterProvider;
    }

    public static MembersInjector<DeployActivity> create(
            Provider<ErrorHandler> errorHandlerProvider,
            Provider<LoadingViewUtils> loadingViewUtilsProvider,
            Provider<Routing> routingProvider,
            Provider<DeployPresenter> deployPresenterProvider) {
        return new DeployActivity_MembersInjector(
                errorHandlerProvider,
                loadingViewUtilsProvider,
                routingProvider,
                deployPresenterProvider);
    }

    @Override
    public void injectMembers(DeployActivity instance) {
        // Rejects a null target before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again, so injecting the same activity twice overwrites all
        // four fields, the presenter included.
        instance.errorHandler = errorHandlerProvider.get();
        instance.loadingViewUtils = loadingViewUtilsProvider.get();
        instance.routing = routingProvider.get();
        instance.deployPresenter = deployPresenterProvider.get();
    }

    /**
     * Sets this one field from a caller-supplied provider and leaves the other fields as they are.
     */
    public static void injectErrorHandler(DeployActivity instance,
            Provider<ErrorHandler> errorHandlerProvider) {
        instance.errorHandler = errorHandlerProvider.get();
    }

    public static void injectLoadingViewUtils(DeployActivity instance,
            Provider<LoadingViewUtils> loadingViewUtilsProvider) {
        instance.loadingViewUtils = loadingViewUtilsProvider.get();
    }

    public static void injectRouting(DeployActivity instance, Provider<Routing> routingProvider) {
        instance.routing = routingProvider.get();
    }

    public static void injectDeployPresenter(DeployActivity instance,
            Provider<DeployPresenter> deployPresenterProvider) {
        instance.deployPresenter = deployPresenterProvider.get();
    }
}
