package br.com.elrotor.models;

import br.com.elrotor.models.weatherclasses.Weather;

/**
 * Weather answer for a location: the current conditions under the key weather.
 */
public class WeatherResult {

    private Weather weather;

    public Weather getWeather() {
        return weather;
    }
}
