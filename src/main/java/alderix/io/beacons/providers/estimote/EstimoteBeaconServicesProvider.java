/*
 * Builds the Estimote-backed beacon services from one provider configuration. The constructor
 * wraps the given BeaconProvider, initializes the Estimote SDK with its app id and token, starts a
 * background parser thread and creates one data source over an authenticated HTTP client. Every
 * BeaconServices and ScanService this object hands out shares that same data source. The
 * constructor must assign application and the parser handler before getDevicesRequest runs,
 * because that method reads both.
 */
package alderix.io.beacons.providers.estimote;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;

import com.estimote.coresdk.common.config.EstimoteSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.api.client.GetDevicesRequest;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;
import alderix.io.beacons.providers.estimote.datasource.impl.EstimoteBeaconsApiDatasource;
import alderix.io.shared.model.BeaconProvider;

public class EstimoteBeaconServicesProvider implements BeaconServicesProvider {

    /**
     * 120 * 1000 = 120000 ms, so a connection attempt may take up to two minutes before OkHttp
     * gives up.
     */
    private static final int DEFAULT_TIMEOUT_MS = 120 * 1000;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes of HTTP response cache, kept in the application's cache
     * directory.
     */
    private static int CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    private Application application;
    private Handler gsonParserHandler;
    private EstimoteBeaconProvider beaconProvider;
    private EstimoteBeaconsDataSource dataSource;

    public EstimoteBeaconServicesProvider(Application application, EventBus eventBus, BeaconProvider beaconProvider) {
        this.beaconProvider = new EstimoteBeaconProvider(beaconProvider);
        EstimoteSDK.initialize(application.getApplicationContext(),
                this.beaconProvider.getAppId(),
                this.beaconProvider.getAppToken());
        this.application = application;
        // Must come before the data source is built: getDevicesRequest passes this handler to
        // GetDevicesRequest, and a null field here would be handed on.
        this.gsonParserHandler = createGsonParserHandler();
        this.dataSource = new EstimoteBeaconsApiDatasource(eventBus, getDevicesRequest());
    }

    private GetDevicesRequest getDevicesRequest() {
        Gson gson = new GsonBuilder().create();
        // The cloud address is a setting (system property "estimote.cloud.url"), so runs can point it at a stand-in.
        String baseUrl = System.getProperty("estimote.cloud.url", "https://cloud.estimote.com/");
        Cache cache = new Cache(
                this.application.getApplicationContext().getCacheDir(),
                CACHE_SIZE_BYTES);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cache(cache)
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain)
                                    throws IOException {
                                // The interceptor rebuilds every outgoing request, so the
                                // credentials are added to each call and read from beaconProvider
                                // at call time rather than once.
                                Request.Builder ongoing = chain.request().newBuilder();
                                final String key = beaconProvider.getAppId();
                                final String token = beaconProvider.getAppToken();

                                // Forms HTTP Basic credentials from "appId:appToken"; NO_WRAP
                                // keeps the Base64 text on one line so no newline ends up inside
                                // the header value.
                                String value = "Basic " + Base64.encodeToString((key + ":" + token).getBytes(), Base64.NO_WRAP);
                                ongoing.addHeader("Authorization", value);
                                ongoing.addHeader("Accept", "application/json");
                                ongoing.addHeader("Accept-Encoding", "UTF-8");
                                Request build = ongoing.build();
                                return chain.proceed(build);
                            }
                        }
                ).build();

        // The same client, and so the same cache and auth headers, serves every request made
        // through this GetDevicesRequest.
        return new GetDevicesRequest(okHttpClient, gson, baseUrl, gsonParserHandler);
    }

    @Override
    public BeaconServices getBeaconServices(Beacon beacon) {
        // Each call gives a new services object for the beacon, but all of them share this
        // provider's single data source.
        return new EstimoteBeaconServices(application,
                beacon,
                beaconProvider,
                dataSource
        );
    }

    @Override
    public String getBeaconProviderKey() {
        return beaconProvider.getBeaconKey();
    }

    @Override
    public BeaconProvider getProvider() {
        return beaconProvider;
    }

    @Override
    public ScanService getScanService() {
        // Each scanner gets its own fresh EventBus, separate from the bus given to the
        // constructor, while still sharing the data source.
        EventBus eventBus = EventBus.builder().build();
        return new EstimoteScannerService(eventBus, dataSource);
    }

    @Override
    public boolean isValid() {
        return beaconProvider.isValid();
    }

    private static Handler createGsonParserHandler() {
        // The thread is started first because getLooper waits until the thread has created its
        // looper; the returned handler runs its work on that thread.
        HandlerThread thread = new HandlerThread("io.alderix.deployment.kit.estimote.api.gson.parser");
        thread.start();
        Looper looper = thread.getLooper();
        return new Handler(looper);

    }

}
