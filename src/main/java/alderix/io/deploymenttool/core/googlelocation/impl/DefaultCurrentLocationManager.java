/*
 * Implements the one-shot lookup on Android's LocationManager. Each run goes through the base
 * class: onStartExecuting either posts an error at once or registers a single-update listener. In
 * both cases the base callback is told the run is done before the result is posted on the
 * EventBus. Cancelling removes the pending listener, and binding or unbinding only passes the
 * Context on to LocationState.
 */
package alderix.io.deploymenttool.core.googlelocation.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.shared.errors.Error;
import alderix.io.shared.events.base.BaseHasSingleExecuteAndContext;
import alderix.io.shared.statemonitor.LocationState;

/**
 * One fix from Android's LocationManager: GPS when it is on, else the network provider. Without
 * the location permissions or with both providers off, LOCATION_MANAGER_NOT_AVAILABLE is posted.
 */
public class DefaultCurrentLocationManager extends BaseHasSingleExecuteAndContext<CurrentLocationManager.Listener, Void> implements CurrentLocationManager {

    private LocationManager locationManager;
    private LocationState locationState;
    /**
     * Non-null only while a single update is pending; it is cleared when a fix arrives or when the
     * run is cancelled.
     */
    private LocationListener locationListener;

    public DefaultCurrentLocationManager(EventBus eventBus, LocationManager locationManager, LocationState locationState) {
        super(eventBus);
        this.locationManager = locationManager;
        this.locationState = locationState;
    }

    @Override
    protected void onBind(Context context) {
        // LocationState checks the permissions against its own bound Context.
        locationState.bind(context);
    }

    @Override
    protected void onUnBind(Context context) {
        locationState.unbind(context);
    }

    @Override
    protected void onStartExecuting(Void data, final DoneCallback callback) {
        if (!locationState.isAvailable()) {
            // done() first, so a listener may execute again right away.
            callback.done();
            getEventBus().post(new OnCurrentLocationManagerFetchError(new Error(this, ErrorCodes.LOCATION_MANAGER_NOT_AVAILABLE)));
            return;
        }
        // Picks GPS when that provider is enabled, and the network provider in every other case.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Cleared first, so a later cancel finds nothing to remove.
                locationListener = null;
                callback.done();
                getEventBus().post(new OnCurrentLocationManagerFetchSuccess(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Passing the main looper makes onLocationChanged run on the main thread, whichever thread
        // started the request.
        locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
    }

    @Override
    protected void onCancelExecuting() {
        // The null check makes cancel do nothing when no request is pending, for example after the
        // error path or after a fix was delivered.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }
}
