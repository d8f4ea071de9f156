/*
 * Holds one forecast entry as text fields and maps its img and period values to drawable resources
 * for a background and an icon. Both mapping methods start from a fallback drawable and switch on
 * img, and for most cases they pick a day or night variant by comparing period with "dia" while
 * ignoring case. Any img value without a case keeps the fallback.
 */
package br.com.elrotor.models.weatherclasses;

import br.com.elrotor.R;

public class Weather {

	private String condition;
	private String condition_abbr;
	private String img;
	private String max;
	private String min;
	private String period;

	public String getCondition(){
		return condition;
	}

	public void setCondition(String condition){
		this.condition = condition;
	}

	public String getCondition_abbr(){
		return condition_abbr;
	}

	public void setCondition_abbr(String condition_abbr){
		this.condition_abbr = condition_abbr;
	}

	public String getImg(){
		return img;
	}

	public void setImg(String img){
		this.img = img;
	}

	public String getMax(){
		return max;
	}

	public void setMax(String max){
		this.max = max;
	}

	public String getMin(){
		return min;
	}

	public void setMin(String min){
		this.min = min;
	}

	public String getPeriod(){
		return period;
	}

	public void setPeriod(String period){
		this.period = period;
	}

	/**
	 * img must not be null, because a switch on a null String throws NullPointerException before
	 * any case is tried; period must be non-null whenever img matches a case that reads it.
	 */
	public int getWeatherBackground(){
		int res = R.drawable.bg_weather_nao_definido;
		switch (img) {
			// Example: img "chuva" with period "DIA" gives bg_weather_chuva_dia, while "noite" or
			// an empty period selects bg_weather_chuva_noite.
			case "chuva": res = (period.equalsIgnoreCase("dia"))?R.drawable.bg_weather_chuva_dia:R.drawable.bg_weather_chuva_noite;
				break;
			case "nublado": res = (period.equalsIgnoreCase("dia"))?R.drawable.bg_weather_nublado_dia:R.drawable.bg_weather_nublado_noite;
				break;
			case "tempestade": res = (period.equalsIgnoreCase("dia"))?R.drawable.bg_weather_tempestade_dia:R.drawable.bg_weather_tempestade_noite;
				break;
			case "sol": res = (period.equalsIgnoreCase("dia"))?R.drawable.bg_weather_dia:R.drawable.bg_weather_noite;
				break;
			// geada has a single background whatever the period, so period is not read here and
			// may be null.
			case "geada": res = R.drawable.bg_weather_geada;
				break;
			case "neve": res = (period.equalsIgnoreCase("dia"))?R.drawable.bg_weather_neve_dia:R.drawable.bg_weather_neve_noite;
				break;
			default:
		}
		return res;
	}

	/**
	 * Follows the same rules as getWeatherBackground, but here nublado ignores period while geada
	 * has day and night icons, the reverse of the background mapping.
	 */
	public int getWeatherIcon(){
		int res = R.drawable.ic_weather_nao_definido;
		switch (img) {
			case "chuva": res = (period.equalsIgnoreCase("dia"))?R.drawable.ic_weather_chuva_dia:R.drawable.ic_weather_chuva_noite;
				break;
			// period is not read in this case, so it may be null when img is nublado.
			case "nublado": res = R.drawable.ic_weather_nublado;
				break;
			case "tempestade": res = (period.equalsIgnoreCase("dia"))?R.drawable.ic_weather_tempestade_dia:R.drawable.ic_weather_tempestado_noite;
				break;
			case "sol": res = (period.equalsIgnoreCase("dia"))?R.drawable.ic_weather_dia:R.drawable.ic_weather_noite;
				break;
			case "geada": res = (period.equalsIgnoreCase("dia"))?R.drawable.ic_weather_geada_dia:R.drawable.ic_weather_geada_noite;
				break;
			case "neve": res = (period.equalsIgnoreCase("dia"))?R.drawable.ic_weather_neve_dia:R.drawable.ic_weather_neve_noite;
				break;
			default:
		}
		return res;
	}
}
