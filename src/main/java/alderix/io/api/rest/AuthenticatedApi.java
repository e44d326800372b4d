/*
 * Declares the Retrofit endpoints used after login. Each method returns an unexecuted Call whose
 * path is relative to the base URL of the Retrofit instance that implements it, with path and
 * query values filled from the annotated parameters. Bodies are parsed into the shared models,
 * except where ResponseBody is returned and the body is left unparsed. Beacons are addressed
 * either by their server id or by their major and minor numbers.
 */
package alderix.io.api.rest;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import alderix.io.api.request.authenticated.applications.models.PortalApplication;
import alderix.io.api.request.authenticated.beacon.requestModel.BeaconAsset;
import alderix.io.api.request.authenticated.beacon.requestModel.CreateBeaconData;
import alderix.io.api.request.authenticated.beacon.requestModel.UpdateBeaconData;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.BeaconURL;
import alderix.io.shared.model.CustomerInfo;
import alderix.io.shared.model.Location;
import alderix.io.shared.model.Tag;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls of the company server made with the token of a logged-in user.
 */
public interface AuthenticatedApi {

    @GET("customer")
    Call<CustomerInfo> getCustomerInfo();

    @POST("logout")
    Call<ResponseBody> logout();

    @GET("locations")
    Call<List<Location>> getLocations();

    /**
     * Both coordinates go in the query, e.g. latitude 52.1 and longitude 4.3 give
     * locations/current?latitude=52.1&longitude=4.3, and the answer is a single Location.
     */
    @GET("locations/current")
    Call<Location> getCurrentLocation(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * Integer, not int: Retrofit throws when the call is built if a path value is null.
     */
    @GET("locations/{id}/beacons")
    Call<List<AlderixBeacon>> getBeaconsForLocation(@Path("id") Integer locationId);

    @GET("tags")
    Call<List<Tag>> getTags();

    /**
     * The list becomes the JSON body, e.g. ["red","blue"]; only the raw response body comes back.
     */
    @POST("tags")
    Call<ResponseBody> createTags(@Body List<String> tags);

    @GET("applications")
    Call<List<PortalApplication>> getPortalApplications();

    @GET("applications/dpkit")
    Call<PortalApplication> getPortalDpKitApplication();

    @POST("beacons")
    Call<AlderixBeacon> createBeacon(@Body CreateBeaconData data);

    /**
     * id fills the path and data is sent as the JSON body; the server answers with the updated
     * beacon.
     */
    @PUT("beacons/{id}")
    Call<AlderixBeacon> updateBeaconById(@Path("id") int id, @Body UpdateBeaconData data);

    /**
     * Sends the full tag list as the body, e.g. beacons/7/tags with ["red"].
     */
    @PUT("beacons/{id}/tags")
    Call<ResponseBody> updateBeaconTagsById(@Path("id") int id, @Body List<String> tags);

    /**
     * Copy and replace both answer with a beacon object, while archive, mute and unmute below
     * return only a raw body.
     */
    @POST("beacons/{id}/copy")
    Call<AlderixBeacon> copyBeaconById(@Path("id") Integer id);

    @POST("beacons/{id}/replace")
    Call<AlderixBeacon> replaceBeaconById(@Path("id") Integer id);

    @POST("beacons/{id}/archive")
    Call<ResponseBody> archiveBeaconById(@Path("id") Integer id);

    @POST("beacons/{id}/mute")
    Call<ResponseBody> muteBeaconById(@Path("id") Integer id);

    @POST("beacons/{id}/unmute")
    Call<ResponseBody> unmuteBeaconById(@Path("id") Integer id);

    /**
     * The target location goes in the query, e.g. id 7 and locationId 3 give
     * beacons/7/move?locationId=3.
     */
    @POST("beacons/{id}/move")
    Call<ResponseBody> moveBeaconById(@Path("id") int id, @Query("locationId") int locationId);

    @GET("beacons/{id}/url")
    Call<BeaconURL> getBeaconURLBId(@Path("id") Integer id);

    /**
     * beaconId fills the {id} placeholder, so the parameter name and the path name differ.
     */
    @GET("beacons/{id}/assets")
    Call<List<BeaconAsset>> getBeaconAssets(@Path("id") int beaconId);

    @Multipart
    @POST("beacons/{id}/assets")
    Call<ResponseBody> uploadBeaconAsset(@Path("id") int beaconId, @Part MultipartBody.Part asset);

    /**
     * Both ids fill the path, e.g. beacon 7 and asset 12 give beacons/7/assets/12.
     */
    @DELETE("beacons/{id}/assets/{assetId}")
    Call<ResponseBody> deleteBeaconAsset(@Path("id") int beaconId, @Path("assetId") int assetId);

    /**
     * major and minor fill the path, e.g. 100 and 5 give beacons/major/100/minor/5.
     */
    @GET("beacons/major/{major}/minor/{minor}")
    Call<AlderixBeacon> getBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor);

    @GET("beacons/major/{major}/minor/{minor}/url")
    Call<BeaconURL> getBeaconURLByMajorAndMirnor(@Path("major") int major, @Path("minor") int minor);

    @POST("beacons/major/{major}/minor/{minor}/mute")
    Call<ResponseBody> muteBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor);

    @POST("beacons/major/{major}/minor/{minor}/unmute")
    Call<ResponseBody> unmuteBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor);

    @POST("beacons/major/{major}/minor/{minor}/uninstall")
    Call<ResponseBody> uninstallBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor);

    /**
     * One of two overloads for the same install path; this one adds latitude and longitude.
     * Retrofit leaves a null dbm, commissionType or powerRange out of the query, while the double
     * values are always sent.
     */
    @POST("beacons/major/{major}/minor/{minor}/install")
    Call<ResponseBody> installBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor,
                                                 @Query("commissionType") String commissionType,
                                                 @Query("latitude") double latitude, @Query("longitude") double longitude,
                                                 @Query("broadcastingPowerDbm") Integer dbm,
                                                 @Query("broadcastingPowerMeter") double meters,
                                                 @Query("broadcastingPower") String powerRange);

    /**
     * Same install path without latitude or longitude; the other query parameters behave as in the
     * overload above.
     */
    @POST("beacons/major/{major}/minor/{minor}/install")
    Call<ResponseBody> installBeaconByMajorMinor(@Path("major") int major, @Path("minor") int minor,
                                                 @Query("commissionType") String commissionType,
                                                 @Query("broadcastingPowerDbm") Integer dbm,
                                                 @Query("broadcastingPowerMeter") double meters,
                                                 @Query("broadcastingPower") String powerRange);
}
