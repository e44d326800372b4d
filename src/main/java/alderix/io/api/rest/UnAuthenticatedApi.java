package alderix.io.api.rest;

import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.shared.model.AccessToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls of the company server that need no token.
 */
public interface UnAuthenticatedApi {

    @POST("login")
    Call<AccessToken> login(@Body LoginRequest.LoginData data);
}
