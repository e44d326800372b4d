/*
 * Builds the app's core services, such as the session manager, error handling, JSON, routing,
 * persistence and location or Bluetooth state. Gson feeds ExtrasUtils, Routing and Persistence,
 * and Persistence and Routing feed SessionManager, so one shared set of singletons links them.
 * Providers without @Singleton create a fresh object on each injection. Every state monitor and
 * session manager gets its own new EventBus rather than a shared one, so events posted on one
 * never reach another.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.content.SharedPreferences;
import android.location.LocationManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.errorhandling.impl.DefaultErrorHandler;
import alderix.io.deploymenttool.core.errorhandling.impl.DefaultErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.googlelocation.impl.DefaultCurrentLocationManager;
import alderix.io.deploymenttool.core.session.DefaultSessionManager;
import alderix.io.deploymenttool.core.session.PostLoginAction;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.BeaconMatcher;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.core.utils.Persistence;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.shared.statemonitor.BluetoothAdapterProxy;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.Impl.DefaultBluetoothState;
import alderix.io.shared.statemonitor.Impl.DefaultLocationState;
import alderix.io.shared.statemonitor.LocationState;

@dagger.Module
public class ApplicationModule {

    @Provides
    @Singleton
    LoadingViewUtils provideLoadingViewUtils() {
        // A singleton, so every injection site shares one LoadingViewUtils.
        return new LoadingViewUtils();
    }

    @Provides
    @Singleton
    SessionManager provideSessionManager(MainApplication application, Persistence persistence, Routing routing, PostLoginAction postLoginAction) {
        // The session manager gets a private EventBus built here, separate from the named
        // authenticated bus.
        return new DefaultSessionManager(application, EventBus.builder().build(), persistence, routing, postLoginAction);
    }

    @Provides
    @Singleton
    ErrorHandler provideApiErrorHandler(MainApplication application, ErrorResolver errorResolver) {
        // The ErrorResolver argument comes from providesErrorResolver, so the handler and any
        // other user share one resolver.
        return new DefaultErrorHandler(application, errorResolver);
    }


    @Provides
    @Singleton
    ErrorResolver providesErrorResolver(MainApplication application) {
        return new DefaultErrorResolver(application);
    }

    @Provides
    @Singleton
    Gson providedGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java field names to snake_case JSON keys: a field named accessToken reads and
        // writes the key access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    @Provides
    CurrentLocationManager providedCurrentLocationManager(LocationManager locationManager, LocationState locationState) {
        // Unscoped, so each injection builds a new manager, with its own bus and its own new
        // LocationState from provideLocationState.
        return new DefaultCurrentLocationManager(EventBus.builder().build(), locationManager, locationState);
    }

    @Provides
    LocationState provideLocationState(LocationManager locationManager) {
        // Unscoped: every caller gets a separate DefaultLocationState with its own bus over the
        // shared LocationManager.
        return new DefaultLocationState(EventBus.builder().build(), locationManager);
    }

    @Provides
    BluetoothState providesBluetoothState(BluetoothAdapterProxy bluetoothAdapter) {
        // Likewise unscoped, so each injection creates a new monitor around the single
        // BluetoothAdapterProxy.
        return new DefaultBluetoothState(EventBus.builder().build(), bluetoothAdapter);
    }

    @Provides
    @Singleton
    ExtrasUtils providedBundleUtils(Gson gson) {
        return new ExtrasUtils(gson);
    }

    @Provides
    @Singleton
    Routing providesRouting(MainApplication application, Gson gson, Persistence persistence) {
        // Routing and Persistence are both singletons, so SessionManager, MainApplication and
        // others that use them share the same instances.
        return new Routing(application, gson, persistence);
    }

    @Provides
    @Singleton
    BeaconMatcher providesBeaconMatcher() {
        return new BeaconMatcher();
    }


    @Provides
    @Singleton
    Persistence providesPersistense(SharedPreferences preferences, Gson gson) {
        // Backed by the default shared preferences, so it shares a file with the base URL setting,
        // and it serializes values with the snake_case Gson.
        return new Persistence(preferences, gson);
    }

    @Provides
    PostLoginAction providesPostLoginAction(MainApplication application) {
        // Unscoped: each SessionManager creation gets a new PostLoginAction.
        return new PostLoginAction(application);
    }
}
