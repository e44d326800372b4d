/*
 * Sets up the unauthenticated HTTP stack in its constructor and exposes it to Dagger. That stack
 * is a Gson with snake_case names and a fixed date format, an OkHttpClient with
 * DefaultInterception, and a Retrofit bound to baseURL. The UnAuthenticatedApi proxy and the
 * module-wide EventBus are scoped to UnAuthenticatedScope. The bus is published under
 * EVENT_BUS_NAME so other code can inject that same bus. Each LoginRequest receives a fresh
 * private bus plus that shared one.
 */
package alderix.io.api.di.modules;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.di.scope.UnAuthenticatedScope;
import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.api.rest.UnAuthenticatedApi;
import alderix.io.api.rest.interception.DefaultInterception;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class UnauthenticatedApiModule {

    public static final String EVENT_BUS_NAME = "UnAuthenticatedEvenBus";
    private Retrofit retrofit;
    private EventBus eventBus;
    private Gson gson;

    private EventBus newBus() {
        return EventBus.builder().build();
    }

    public UnauthenticatedApiModule(String baseURL) {
        eventBus = EventBus.builder().build();
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Dates carry milliseconds and a numeric zone offset such as +0000. Unlike SDKApiModule,
        // serializeNulls is not set, so null fields are left out of output.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        this.gson = builder.create();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // This client keeps OkHttp's default timeouts and only adds DefaultInterception.
        httpBuilder.interceptors().add(new DefaultInterception());
        OkHttpClient httpClient = httpBuilder.build();
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseURL)
                .client(httpClient)
                .build();
    }

    @Provides
    @UnAuthenticatedScope
    UnAuthenticatedApi provideUnAuthenticatedApi() {
        return retrofit.create(UnAuthenticatedApi.class);
    }

    @UnAuthenticatedScope
    Gson providesGson() {
        return gson;
    }

    @Provides
    @UnAuthenticatedScope
    @Named(EVENT_BUS_NAME)
    EventBus provideEventBus() {
        // Always returns the same bus built in the constructor, the one also passed to each
        // LoginRequest.
        return eventBus;
    }

    @Provides
    LoginRequest provideLoginRequest(UnAuthenticatedApi api, Gson gson) {
        // Uses the Gson parameter supplied by Dagger, which shadows the field. The bus order is
        // the new private bus first, then the shared one.
        return new LoginRequest(api, newBus(), eventBus, gson);
    }

}
