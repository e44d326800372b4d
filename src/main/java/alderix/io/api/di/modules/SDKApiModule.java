/*
 * Builds the whole HTTP stack for SDK calls once, in the constructor, then serves pieces of it to
 * Dagger. The stack is a Gson that writes nulls and snake_case names, an OkHttpClient with an
 * API-key interceptor, and a Retrofit bound to baseURL. Gson and the SDKApi proxy are scoped to
 * AuthenticatedScope. Each request provider combines a fresh EventBus, the module's single shared
 * eventBus, gson, the api and deviceId.
 */
package alderix.io.api.di.modules;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.di.scope.AuthenticatedScope;
import alderix.io.api.request.sdk.CheckInRequest;
import alderix.io.api.request.sdk.CheckOutRequest;
import alderix.io.api.request.sdk.HandshakeRequest;
import alderix.io.api.rest.SDKApi;
import alderix.io.api.rest.interception.SDKApiInterception;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class SDKApiModule {
    public String apikey;

    private EventBus eventBus;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    public String deviceId;
    private Gson gson;
    public SDKApiModule(String apikey,String deviceId,String baseURL) {
        this.apikey=apikey;
        // One bus is created per module and passed to every request, unlike the per-request buses
        // from newBus.
        eventBus = EventBus.builder().build();
        this.deviceId=deviceId;


        GsonBuilder builder = new GsonBuilder();
        // Java field names are mapped to lowercase with underscores, so a field deviceId is read
        // and written as device_id.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = builder.serializeNulls().create();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.writeTimeout(5, TimeUnit.MINUTES);
        httpBuilder.readTimeout(5, TimeUnit.MINUTES);
        // The interceptor must be added before build(), because the client built here is fixed at
        // that point.
        httpBuilder.interceptors().add(new SDKApiInterception(apikey));
        okHttpClient=httpBuilder.build();

        // Retrofit.Builder throws if baseURL cannot be parsed, or if a base URL with path segments
        // does not end in '/'.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseURL)
                .client(okHttpClient)
                .build();

    }

    /**
     * Returns a new bus on every call, so each request gets a private bus of its own.
     */
    private EventBus newBus() {
        return EventBus.builder().build();
    }

    @Provides
    @AuthenticatedScope
    Gson providesGson(){
        return gson;
    }

    /**
     * Retrofit returns a proxy implementing SDKApi over the configured client; the scope lets
     * Dagger reuse it within one component of that scope.
     */
    @Provides
    @AuthenticatedScope
    public SDKApi providesSDKApi(){
        return retrofit.create(SDKApi.class);
    }

    @Provides
    public CheckInRequest providesCheckInRequest(SDKApi api){
        // The argument order is: new per-request bus, shared bus, gson, api, deviceId. The other
        // two request providers use the same order.
        return new CheckInRequest(newBus(),eventBus,gson,api,deviceId);
    }

    @Provides
    public CheckOutRequest providesCheckOutRequest(SDKApi api){
        return new CheckOutRequest(newBus(),eventBus,gson,api,deviceId);
    }

    @Provides
    public HandshakeRequest providesHandshakeRequest(SDKApi api){
        return new HandshakeRequest(newBus(),eventBus,gson,api,deviceId);
    }

}
