/*
 * Dagger module for the signed-in session, built by hand from an access token and a base URL. The
 * constructor eagerly builds one Gson (snake_case keys, millisecond dates), one OkHttpClient with
 * long timeouts and an interceptor constructed from the token, and one Retrofit on top of both.
 * The scoped providers hand out these shared instances, and Picasso reuses the same client. Each
 * unscoped request provider builds a new request object from a fresh private EventBus, the
 * module-wide bus, the shared Gson and the injected AuthenticatedApi.
 */
package alderix.io.api.di.modules;

import android.content.Context;
import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.di.scope.AuthenticatedScope;
import alderix.io.api.request.authenticated.applications.GetPortalApplicationsRequest;
import alderix.io.api.request.authenticated.applications.GetPortalDpKitApplicationRequest;
import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CreateBeaconRequest;
import alderix.io.api.request.authenticated.beacon.CreateBeaconUploadAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateDeleteBeaconAssetRequest;
import alderix.io.api.request.authenticated.beacon.CreateGetBeaconAssetsRequest;
import alderix.io.api.request.authenticated.beacon.GetBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.GetBeaconURLByIdRequest;
import alderix.io.api.request.authenticated.beacon.GetBeaconURLByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.InstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.MoveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UninstallBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByMajorMinorRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UpdateBeaconTagsByIdRequest;
import alderix.io.api.request.authenticated.customer.CreateTagsRequest;
import alderix.io.api.request.authenticated.customer.GetCustomerInfoRequest;
import alderix.io.api.request.authenticated.customer.GetTagsRequest;
import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.request.authenticated.location.GetCurrentLocationRequest;
import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.api.request.authenticated.location.GetLocationsRequest;
import alderix.io.api.rest.AuthenticatedApi;
import alderix.io.api.rest.interception.AuthenticatedInterception;
import alderix.io.shared.model.AccessToken;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The constructor takes arguments, so Dagger cannot create this module itself; the component must
 * be given a built instance.
 */
@dagger.Module
public class AuthenticatedApiModule {

    public static final String EVENT_BUS_NAME = "AuthenticatedEvenBus";

    /**
     * Shared by the Retrofit converter and by every request object, so both apply the same naming
     * and date rules.
     */
    private Gson gson;
    private Retrofit retrofit;
    /**
     * One bus for the whole module, passed as the second argument to every request, unlike the
     * private bus each request gets from newBus().
     */
    private EventBus eventBus;
    public AccessToken mToken;
    /**
     * Shared by Retrofit and the Picasso downloader, so image loads carry the same interceptor and
     * timeouts as API calls.
     */
    private OkHttpClient okHttpClient;
    /**
     * Overwritten on every providesPicasso call; it only holds the most recent instance.
     */
    private Picasso picasso;

    /**
     * Order matters: gson and okHttpClient must exist before Retrofit is built from them. Retrofit
     * rejects a null base URL and one whose path does not end in "/", so a bad baseURL fails here.
     */
    public AuthenticatedApiModule(AccessToken pToken, String baseURL) {
        this.mToken = pToken;
        this.eventBus = newBus();
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // A Java field such as beaconId is written and read as the JSON key beacon_id.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // The pattern expects milliseconds and an RFC 822 zone offset such as +0100; dates in
        // another shape fail to parse.
        this.gson = gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts limit how long a socket may sit idle during a write or read, not the
        // length of the whole call.
        builder.writeTimeout(5, TimeUnit.MINUTES);
        builder.readTimeout(5, TimeUnit.MINUTES);
        // Added to the builder's application-interceptor list before build(); the client copies
        // the list at that point, so later changes would not reach it.
        builder.interceptors().add(new AuthenticatedInterception(pToken));
        okHttpClient = builder.build();

        this.retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseURL)
                .client(okHttpClient)
                .build();
    }

    /**
     * Returns a new, independent bus each time rather than the EventBus default instance, so
     * subscribers on one bus never see another bus's posts.
     */
    private EventBus newBus() {
        return EventBus.builder().build();
    }

    @Provides
    @AuthenticatedScope
    Picasso providesPicasso(final Context pContext) {
        // The downloader wraps the shared client, so image requests pass through the same
        // interceptor as API calls.
        picasso = new Picasso.Builder(pContext)
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    }
                })
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
        return picasso;
    }

    @Provides
    @AuthenticatedScope
    AccessToken providesToken() {
        // Returns the token passed to the constructor; mToken is public, so if it is replaced this
        // returns the new one, while the interceptor keeps the original.
        return mToken;
    }

    @Provides
    @AuthenticatedScope
    @Named(EVENT_BUS_NAME)
    EventBus provideEventBus() {
        // The same instance every request receives as its second constructor argument, so injected
        // subscribers can listen to all of them.
        return this.eventBus;
    }

    @Provides
    @AuthenticatedScope
    Gson providesGson() {
        return this.gson;
    }

    @Provides
    @AuthenticatedScope
    public AuthenticatedApi providesAuthenticatedApi() {
        // Retrofit builds a proxy implementing AuthenticatedApi whose calls run through the shared
        // client and Gson converter.
        return retrofit.create(AuthenticatedApi.class);
    }

    /**
     * Unscoped, so every injection builds a new request with its own bus; all the request
     * providers below follow the same pattern.
     */
    @Provides
    public GetCustomerInfoRequest providesGetCustomerInfoRequest(final AuthenticatedApi pApi) {
        return new GetCustomerInfoRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetCurrentLocationRequest providesGetCurrentLocationRequest(final AuthenticatedApi pApi) {
        return new GetCurrentLocationRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetLocationsRequest providesGetLocationsRequest(final AuthenticatedApi pApi) {
        return new GetLocationsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetLocationBeaconsRequest providesGetLocationBeaconsRequest(final AuthenticatedApi pApi) {
        return new GetLocationBeaconsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public LogoutRequest providesLogoutRequest(final AuthenticatedApi pApi) {
        return new LogoutRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetBeaconByMajorMinorRequest providesGetBeaconByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new GetBeaconByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public InstallBeaconByMajorMinorRequest providesInstallBeaconByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new InstallBeaconByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public CopyBeaconByIdRequest providesCopyBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new CopyBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public MoveBeaconByIdRequest providesMoveBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new MoveBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public MuteBeaconByIdRequest providesMuteBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new MuteBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public MuteBeaconByMajorMinorRequest providesMuteBeaconByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new MuteBeaconByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public ReplaceBeaconByIdRequest providesReplaceBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new ReplaceBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public UninstallBeaconByMajorMinorRequest providesUninstallBeaconByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new UninstallBeaconByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public UnmuteBeaconByIdRequest providesUnmuteBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new UnmuteBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public UnmuteBeaconByMajorMinorRequest providesUnmuteBeaconByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new UnmuteBeaconByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public UpdateBeaconTagsByIdRequest providesUpdateBeaconTagsByIdRequest(final AuthenticatedApi pApi) {
        return new UpdateBeaconTagsByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public ArchiveBeaconByIdRequest providesArchiveBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new ArchiveBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public CreateBeaconRequest providesCreateBeaconRequest(final AuthenticatedApi pApi) {
        return new CreateBeaconRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public UpdateBeaconByIdRequest providesUpdateBeaconByIdRequest(final AuthenticatedApi pApi) {
        return new UpdateBeaconByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetTagsRequest providesGetTagsRequest(final AuthenticatedApi pApi) {
        return new GetTagsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public CreateTagsRequest providesUCreateTagsRequest(final AuthenticatedApi pApi) {
        return new CreateTagsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetBeaconURLByMajorMinorRequest providesGetBeaconURLByMajorMinorRequest(final AuthenticatedApi pApi) {
        return new GetBeaconURLByMajorMinorRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public GetBeaconURLByIdRequest providesGetBeaconURLByIdRequest(final AuthenticatedApi pApi) {
        return new GetBeaconURLByIdRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    /**
     * Package-private, which is enough for the generated factories in this package to call it.
     */
    @Provides
    GetPortalApplicationsRequest providesGetPortalApplicationsRequest(final AuthenticatedApi pApi) {
        return new GetPortalApplicationsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    GetPortalDpKitApplicationRequest providesGetPortalDpKitApplicationsRequest(final AuthenticatedApi pApi) {
        return new GetPortalDpKitApplicationRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    /**
     * Generated factory class names come from the method name, so this factory is named after
     * UploadPicture while it builds a CreateBeaconUploadAssetRequest.
     */
    @Provides
    public CreateBeaconUploadAssetRequest providesCreateBeaconUploadPictureRequest(final AuthenticatedApi pApi) {
        return new CreateBeaconUploadAssetRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public CreateGetBeaconAssetsRequest providesCreateGetBeaconAssetsRequest(final AuthenticatedApi pApi) {
        return new CreateGetBeaconAssetsRequest(this.newBus(), this.eventBus, gson, pApi);
    }

    @Provides
    public CreateDeleteBeaconAssetRequest providesCreateDeleteBeaconAssetRequest(final AuthenticatedApi pApi) {
        return new CreateDeleteBeaconAssetRequest(this.newBus(), this.eventBus, gson, pApi);
    }
}
