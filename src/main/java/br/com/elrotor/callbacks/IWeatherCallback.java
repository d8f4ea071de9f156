/*
 * Receives a WeatherResult on success, or the Throwable behind a failure.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.WeatherResult;

public interface IWeatherCallback {

    void onSuccess(WeatherResult weatherResult);
    void onFailure(Throwable throwable);
}
