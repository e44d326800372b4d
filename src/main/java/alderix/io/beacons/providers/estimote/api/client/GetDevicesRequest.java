/*
 * Fetches the device list from a cloud endpoint with OkHttp and hands it back through a Callback.
 * GetDevices enqueues the call, and OkHttp delivers the response on its own thread. The JSON body
 * is then parsed with Gson on the thread behind gsonParserHandler. Last, onSuccess or onFail is
 * posted through mainHandler. The latest Call is kept in a field so cancel can stop it, and each
 * GetDevices call replaces it.
 */
package alderix.io.beacons.providers.estimote.api.client;

import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import alderix.io.beacons.providers.estimote.model.EstimoteCloudDevice;

/**
 * Estimote beacon cloud api. Returns the devices listed by the cloud "v2/devices" endpoint.
 */
public class GetDevicesRequest {
    private Handler gsonParserHandler;
    private final String TAG = GetDevicesRequest.class.getSimpleName();
    private OkHttpClient client;
    private String URL;
    private Gson gson;
    private Call call;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and every Callback method runs there; that thread must have a
     * Looper.
     */
    private Handler mainHandler;

    /**
     * @param client okhttp client
     */
    public GetDevicesRequest(OkHttpClient client, Gson gson, String Url,
                             Handler gsonParserHandler) {
        this.client = client;
        this.URL = Url;
        this.gson = gson;
        mainHandler = new Handler();
        this.gsonParserHandler = gsonParserHandler;
    }

    /**
     * Async method to get estimote devices
     *
     * @param callback call back method to receive success or failure event
     */
    public void GetDevices(final Callback callback) {
        // The path is joined by plain string concatenation, so the base URL must end with a slash.
        String url = URL + "v2/devices";
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.tag(TAG);
        Request request = builder
                .build();
        okhttp3.Callback requestCallBack = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    // Reading and parsing the body is moved off OkHttp's thread onto the parser
                    // Handler's thread; only the finished result crosses back to mainHandler.
                    gsonParserHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // string() reads the whole body into memory; any exception here or
                                // in Gson, such as a malformed body, ends in onFail instead of
                                // onSuccess.
                                String body = response.body().string();
                                final EstimoteCloudDevice[] result = gson.fromJson(body,
                                        EstimoteCloudDevice[].class);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(Arrays.asList(result));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail();
                                    }
                                });
                            }
                            call.cancel();
                        }
                    });
                } else {
                    // Non-successful statuses report failure without reading the body, so the
                    // response is closed here explicitly.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail();
                        }
                    });
                    response.close();
                    call.cancel();
                }
            }
        };
        // Only the most recent call is kept, so after a second GetDevices the earlier in-flight
        // call can no longer be cancelled through this object.
        call = client.newCall(request);
        call.enqueue(requestCallBack);
    }

    /**
     * Cancel async http request
     */
    public void cancel() {
        // Does nothing before the first GetDevices call.
        if (call != null) {
            call.cancel();
        }
    }


    /**
     * For each request, one of these methods is called, on mainHandler's thread.
     */
    public interface Callback {
        void onSuccess(Collection<EstimoteCloudDevice> deviceList);

        void onFail();
    }
}
