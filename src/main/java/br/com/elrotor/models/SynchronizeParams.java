/*
 * Groups lists of step, sleep and heart-rate records from the library into one synchronization
 * payload. The @SerializedName annotations fix the JSON keys Gson writes and reads. Renaming a
 * field or accessor therefore leaves the keys steps, sleeps and heart_rates unchanged.
 */
package br.com.elrotor.models;

import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SynchronizeParams {

    @SerializedName("steps")
    List<SmaSport> steps;

    @SerializedName("sleeps")
    List<SmaSleep> sleeps;

    @SerializedName("heart_rates")
    List<SmaHeartRate> heart_rates;

    public SynchronizeParams() {
    }

    public List<SmaSport> getSteps() {
        return steps;
    }

    public void setSteps(List<SmaSport> steps) {
        this.steps = steps;
    }

    public List<SmaSleep> getSmaSleeps() {
        return sleeps;
    }

    public void setSmaSleeps(List<SmaSleep> sleeps) {
        this.sleeps = sleeps;
    }

    public List<SmaHeartRate> getHeartRates() {
        return heart_rates;
    }

    public void setHeartRates(List<SmaHeartRate> heart_rates) {
        this.heart_rates = heart_rates;
    }
}
