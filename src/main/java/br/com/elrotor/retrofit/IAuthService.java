package br.com.elrotor.retrofit;

import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Account calls. Sign-in answers the session in the headers access-token, client and uid, and the
 * calls of a signed-in user send those three back.
 */
public interface IAuthService {

    @POST("auth/password")
    Call<ResultDefault> reset_password(@Header("app-code") Integer appCode, @Body Map<String, String> email);

    @POST("auth")
    Call<UserSuccessResponse> sign_up(@Header("app-code") Integer appCode, @Body User user);

    @POST("auth/sign_in")
    Call<UserSuccessResponse> login(@Header("app-code") Integer appCode, @Body Map<String, String> loginData);

    @PUT("auth")
    Call<UserSuccessResponse> updateData(@Header("client") String client, @Header("uid") String uid,
                                         @Header("access-token") String token, @Header("app-code") Integer appCode,
                                         @Body User user);

    @GET("auth/validate_token")
    Call<UserSuccessResponse> getUser(@Header("client") String client, @Header("uid") String uid,
                                      @Header("access-token") String token, @Header("app-code") Integer appCode);
}
