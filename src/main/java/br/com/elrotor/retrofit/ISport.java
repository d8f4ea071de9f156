package br.com.elrotor.retrofit;

import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.SynchronizeParams;
import br.com.elrotor.models.sma.SleepResponse;
import br.com.elrotor.models.sma.StepResponse;
import br.com.elrotor.models.sma.params.CustomSmaHeartRateParams;
import br.com.elrotor.models.sma.params.CustomSmaSleepParams;
import br.com.elrotor.models.sma.params.CustomSmaSportParams;
import br.com.elrotor.models.sma.responses.HeartRateResponse;
import br.com.elrotor.models.sma.responses.StepsResponse;
import br.com.elrotor.models.sma.results.HeartRateResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Activity records of the signed-in user: uploads of the watch's records, the home brief and the
 * reports.
 */
public interface ISport {

    @POST("sports/synchronize")
    Call<ActivitiesBrief> synchronize(@Header("client") String client, @Header("uid") String uid,
                                      @Header("access-token") String token, @Header("app-code") Integer appCode,
                                      @Body SynchronizeParams params);

    @GET("sports/home")
    Call<ActivitiesBrief> getHomeData(@Header("client") String client, @Header("uid") String uid,
                                      @Header("access-token") String token, @Header("app-code") Integer appCode);

    @POST("heart_rates")
    Call<List<HeartRateResult>> createHeartRate(@Header("client") String client, @Header("uid") String uid,
                                                @Header("access-token") String token, @Header("app-code") Integer appCode,
                                                @Body CustomSmaHeartRateParams params);

    @GET("heart_rates")
    Call<HeartRateResponse> getHeartRate(@Header("client") String client, @Header("uid") String uid,
                                         @Header("access-token") String token, @Header("app-code") Integer appCode);

    @POST("sleeps")
    Call<List<SleepResponse>> createSleeps(@Header("client") String client, @Header("uid") String uid,
                                           @Header("access-token") String token, @Header("app-code") Integer appCode,
                                           @Body CustomSmaSleepParams params);

    @GET("sleeps")
    Call<SleepHistory> getSleeps(@Header("client") String client, @Header("uid") String uid,
                                 @Header("access-token") String token, @Header("app-code") Integer appCode);

    @POST("steps")
    Call<List<StepResponse>> createSteps(@Header("client") String client, @Header("uid") String uid,
                                         @Header("access-token") String token, @Header("app-code") Integer appCode,
                                         @Body CustomSmaSportParams params);

    @GET("steps")
    Call<StepsResponse> getSteps(@Header("client") String client, @Header("uid") String uid,
                                 @Header("access-token") String token, @Header("app-code") Integer appCode);
}
