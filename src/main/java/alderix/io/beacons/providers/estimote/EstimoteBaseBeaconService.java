/*
 * Base for one-shot Estimote device operations that need a live connection. onStartExecuting
 * checks location, Bluetooth and the configured device, connects through DeviceConnectionProvider,
 * posts OnConnectedEvent, and then hands the connection to the subclass's onConnect. When the
 * subclass signals done, or the link drops or fails, reset tears the connection down and the
 * caller's done callback runs. Failures go out as OnConnectionFailure events, each event is posted
 * to the bus from the main thread, and onBind and onUnBind attach the Bluetooth and location
 * monitors to the context.
 */
package alderix.io.beacons.providers.estimote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.recognition.packets.ConfigurableDevice;
import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;
import com.estimote.mgmtsdk.connection.api.DeviceConnection;
import com.estimote.mgmtsdk.connection.api.DeviceConnectionCallback;
import com.estimote.mgmtsdk.connection.api.DeviceConnectionProvider;
import com.estimote.mgmtsdk.feature.settings.mapping.Version;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import alderix.io.beacons.core.services.BeaconService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.base.BaseHasSingleExecuteAndContext;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;

public abstract class EstimoteBaseBeaconService<EventListener extends BeaconService.Listener, Data>
        extends BaseHasSingleExecuteAndContext<EventListener, Data>
        implements BeaconService<EventListener>, BluetoothState.BluetoothStateChangeListener {

    /**
     * Created for each execution and cleared by reset, so both connection fields are null while
     * idle.
     */
    private DeviceConnectionProvider deviceConnectionProvider;
    private DeviceConnection deviceConnection;
    private ConfigurableDevice device;

    private BluetoothState bluetoothState;
    private LocationState locationState;

    private Handler handler;

    public EstimoteBaseBeaconService(EventBus eventBus,
                                     ConfigurableDevice device,
                                     BluetoothState bluetoothState,
                                     LocationState locationState) {
        super(eventBus);

        this.device = device;

        this.bluetoothState = bluetoothState;
        this.locationState = locationState;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onBind(Context context) {
        bluetoothState.bind(context);
        locationState.bind(context);

        bluetoothState.registerForEvents(this);
    }

    @Override
    protected void onUnBind(Context context) {
        bluetoothState.unbind(context);
        locationState.unbind(context);

        bluetoothState.unregisterForEvents(this);
    }

    @Override
    protected void onStartExecuting(final Data data,
                                    final BaseHasSingleExecute.DoneCallback doneCallback) {
        // Wraps the caller's callback so each exit path below releases the connection before
        // reporting completion.
        final BaseHasSingleExecute.DoneCallback myDoneCallback = new BaseHasSingleExecute.DoneCallback() {
            @Override
            public void done() {
                reset();

                doneCallback.done();
            }
        };

        // The checks run in the order location, Bluetooth, device. The first failure posts its own
        // error code, completes and returns without creating a connection.
        if (!locationState.isAvailable()) {
            postBeaconServiceError(ErrorUtils.BEACON_LOCATION_UNAVAILABLE_ERROR_CODE, null);

            myDoneCallback.done();
            return;
        }

        if (!bluetoothState.isAvailable()) {
            postBeaconServiceError(ErrorUtils.BEACON_BLUETOOTH_UNAVAILABLE_ERROR_CODE, null);

            myDoneCallback.done();
            return;
        }

        if (device == null) {
            postBeaconServiceError(ErrorUtils.BEACON_ACTION_LOST_CONFIGURABLE_CODE, null);

            myDoneCallback.done();
            return;
        }

        final ConfigurableDevice configurableDevice = device;

        // A fresh provider is made for each run; reset destroys it when the run ends.
        deviceConnectionProvider = new DeviceConnectionProvider(getContext());
        deviceConnectionProvider.connectToService(new DeviceConnectionProvider.ConnectionProviderCallback() {
            @Override
            public void onConnectedToService() {
                deviceConnection = deviceConnectionProvider.getConnection(configurableDevice);

                deviceConnection.connect(new DeviceConnectionCallback() {

                    // set once onConnect finished, so the following disconnect is not reported as an error
                    private boolean implicitClose;

                    @Override
                    public void onConnected() {
                        // The connection is checked again here. If it was cleared or is no longer
                        // connected, the run ends with a disconnected error instead of calling
                        // onConnect.
                        if (deviceConnection != null && deviceConnection.isConnected()) {
                            postEvent(new OnConnectedEvent());

                            onConnect(deviceConnection,
                                    data,
                                    new BaseHasSingleExecute.DoneCallback() {
                                        @Override
                                        public void done() {
                                            // Must be set before myDoneCallback runs, because the
                                            // reset inside it closes the link and may raise
                                            // onDisconnected.
                                            implicitClose = true;
                                            myDoneCallback.done();
                                        }
                                    });
                        } else {
                            myDoneCallback.done();
                            postBeaconServiceError(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE, null);
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        // Also runs for an unexpected drop, so a lost link still releases the
                        // connection and completes the run.
                        myDoneCallback.done();
                        if (!implicitClose) {
                            postBeaconServiceError(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE, null);
                        }
                    }

                    @Override
                    public void onConnectionFailed(DeviceConnectionException e) {
                        // When the failure is not an expected close, the exception's message is
                        // carried into the error.
                        myDoneCallback.done();
                        if (!implicitClose)
                            postBeaconServiceError(ErrorUtils.BEACON_DISCONNECTED_ERROR_CODE, e);
                    }
                });
            }
        });
    }

    /**
     * Subclasses run their operation on the connected device and must call callBack.done when
     * finished. That call sets implicitClose, resets the connection and completes the run.
     */
    protected abstract void onConnect(DeviceConnection device,
                                      Data data,
                                      BaseHasSingleExecute.DoneCallback callBack);

    /**
     * Cancellation only releases the connection; no done callback or error event is posted here.
     */
    @Override
    protected void onCancelExecuting() {
        reset();
    }

    /**
     * Destroys and then closes the connection, and destroys the provider with any exception
     * printed and swallowed. It then nulls both fields, so a second call finds nothing to release.
     */
    private void reset() {
        if (deviceConnection != null) {
            deviceConnection.destroy();
            deviceConnection.close();
        }

        if (deviceConnectionProvider != null) {
            try {
                deviceConnectionProvider.destroy();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        deviceConnectionProvider = null;
        deviceConnection = null;
    }

    /**
     * Builds the error through ErrorUtils with this service as its source and the exception's
     * message, or null without an exception, then posts it as OnConnectionFailure.
     */
    private void postBeaconServiceError(final ErrorCode errorCode,
                                        final Exception e) {
        final alderix.io.shared.errors.Error error = ErrorUtils.getServiceError(
                this,
                errorCode,
                e != null ? e.getMessage() : null
        );

        postEvent(new OnConnectionFailure(error));
    }

    /**
     * Always goes through the main-thread handler, so subclasses can call it from SDK callback
     * threads.
     */
    protected void postEvent(final OnEvent event) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(event);
            }
        });
    }

    protected void runOnMainThread(final Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    @Subscribe
    public void onDidChangeState(BluetoothState.OnBluetoothStateChangeEvent event) {
    }

    public ConfigurableDevice getDevice() {
        return device;
    }

    /**
     * Parses the device's appVersion. A parse exception or a null device leaves version null and
     * gives false. For example, 4.1.0 compares above 4.0.0 and gives true, while 3.9.2 gives
     * false.
     */
    protected boolean isV4andGreaterBeacon() {
        Version version = null;

        try {
            version = Version.fromString(getDevice().appVersion);
        } catch (Exception error) {

        }

        if (version == null || version.compareTo(Version.fromString("4.0.0")) < 0) {
            return false;
        }
        else {
            return true;
        }
    }
}
