package alderix.io.api.rest;

import java.util.List;

import okhttp3.ResponseBody;

import alderix.io.api.request.sdk.model.CheckInData;
import alderix.io.api.request.sdk.model.CheckOutData;
import alderix.io.api.request.sdk.model.HandshakeData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Calls of the company server made on behalf of one device, authorised by a portal application's
 * key.
 */
public interface SDKApi {

    @POST("devices/{deviceId}/checkin")
    Call<ResponseBody> checkin(@Path("deviceId") String deviceId, @Body CheckInData data);

    @POST("devices/{deviceId}/checkout")
    Call<ResponseBody> checkout(@Path("deviceId") String deviceId, @Body CheckOutData data);

    @POST("devices/{deviceId}/handshakes")
    Call<ResponseBody> handshakes(@Path("deviceId") String deviceId, @Body List<HandshakeData> data);
}
