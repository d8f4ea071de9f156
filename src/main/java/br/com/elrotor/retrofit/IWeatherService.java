package br.com.elrotor.retrofit;

import br.com.elrotor.models.WeatherResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Current weather at a location; no session needed.
 */
public interface IWeatherService {

    @GET("weather")
    Call<WeatherResult> get(@Header("app-code") Integer appCode, @Query("latitude") Double latitude,
                            @Query("longitude") Double longitude);
}
