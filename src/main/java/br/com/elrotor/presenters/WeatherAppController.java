/*
 * Fetches weather for a latitude and longitude through an IWeatherService Retrofit proxy and hands
 * the result to the IWeatherCallback set by setWeatherCallback. getInstance keeps one shared
 * controller built with the first context. Every outcome reaches the callback: a WeatherResult on
 * success, an HttpException for an error status, and any network or setup error through onFailure,
 * so the callback must be set before get is called.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.callbacks.IWeatherCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.WeatherResult;
import br.com.elrotor.retrofit.IWeatherService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WeatherAppController extends AppController {
    /**
     * Declaration
     */
    private IWeatherCallback weatherCallback;
    private Context context;

    private static WeatherAppController instance;

    public static WeatherAppController getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherAppController(context);
        }
        return instance;
    }

    private IWeatherService weatherService;



    /**
     * WeatherController Construct
     */
    public WeatherAppController() {}

    /**
     * WeatherController Construct
     *
     * @param context Context application context
     */
    public WeatherAppController(Context context) {
        this.context = context;
    }

    /**
     * Get data
     */
    public void get(Double latitude, Double longitude) {
        // Only the app code and the coordinates are sent; unlike the sport and watchface requests,
        // no user credentials are needed.
        try {
            this.weatherService = this.getRetrofit().create(IWeatherService.class);
            this.weatherService.get(Constant.APP_CODE, latitude, longitude).enqueue(new Callback<WeatherResult>() {
                @Override
                public void onResponse(Call<WeatherResult> call, Response<WeatherResult> response) {
                    // An error status has no body and is passed on as a failure.
                    if (response.isSuccessful()) {
                        weatherCallback.onSuccess(response.body());
                    } else {
                        weatherCallback.onFailure(new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<WeatherResult> call, Throwable e) {
                    weatherCallback.onFailure(e);
                }
            });
        } catch (Throwable e) {
            // Catches errors raised before the request is queued, such as a failing getRetrofit,
            // and reports them like network failures.
            weatherCallback.onFailure(e);
        }
    }

    /**
     * Set callback for weather data return as {@link IWeatherCallback}
     *
     * @param callback IWeatherCallback callback listener
     */
    public void setWeatherCallback(IWeatherCallback callback) {
        this.weatherCallback = callback;
    }
}
