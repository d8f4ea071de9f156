/*
 * Holds a heart-rate summary as public fields with no logic: a sync text, a float average and a
 * list of readings.
 */
package br.com.elrotor.models.sma.responses;

import java.util.List;

public class HeartRateResponse {

    public String last_synced;
    public float average;
    public List<HeartRate> heart_rates;

    public static class HeartRate{
        public String time;
        public int value;
        public String day;
    }
}
