/*
 * Supplies Android platform objects as singletons, all built from the MainApplication given to the
 * constructor. Several providers take MainApplication or Context as parameters, which resolve to
 * providesApplication and providesApplicationContext. As a result, every system service comes from
 * the application context, and each is created once per component.
 */
package alderix.io.deploymenttool.core.di.modules;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Provides;

import javax.inject.Singleton;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.shared.statemonitor.BluetoothAdapterProxy;
import alderix.io.shared.statemonitor.BluetoothAdapterProxyFactory;

@dagger.Module
public class AndroidModule {

    /**
     * Set only by the constructor; every provider below relies on it directly or through the
     * bindings that return it.
     */
    MainApplication mApplication;

    public AndroidModule(MainApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    MainApplication providesApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPrefs() {
        // Returns the app's default preference file, the same one MainApplication reads for the
        // base URL.
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }


    @Provides
    @Singleton
    LocationManager provideLocationManager(MainApplication application) {
        // getSystemService returns Object, so the cast picks the location service type.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    BluetoothAdapterProxy provideBluetoothAdapter() {
        // The proxy comes from a static factory rather than from the application context.
        return BluetoothAdapterProxyFactory.getBluetoothAdapterProxy();
    }

    @Provides
    @Singleton
    Context providesApplicationContext(MainApplication application) {
        // Binding the application context keeps singletons from holding a reference to any
        // activity.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    InputMethodManager providesInputMethodManager(MainApplication application) {
        return (InputMethodManager) application.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    @Singleton
    NotificationManager providesNotificationManager(Context context) {
        // Takes the bound Context, so the service is looked up on the application context.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    LocalBroadcastManager providesLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    @Provides
    @Singleton
    PackageManager providesPackageManager(Context context) {return context.getPackageManager();}


}
