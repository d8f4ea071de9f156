/*
 * No-op implementation of ISportCallback in which all twelve handlers have empty bodies. A
 * subclass overrides only the read, save or error events it handles, and every other event is
 * dropped without effect.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.sma.StepResponse;
import br.com.elrotor.models.sma.responses.HeartRateResponse;
import br.com.elrotor.models.sma.responses.StepsResponse;

public class SportCallback implements ISportCallback {

    /**
     * Because this does nothing, a subclass that does not override it ignores timeouts silently;
     * the same holds for onFailure below.
     */
    public void onTimeout() {

    }

    public void onFailure(Throwable t) {

    }

    public void onReadSportData(ActivitiesBrief activitiesDailys) {

    }

    public void onReadSteps(StepsResponse stepsResponse) {

    }

    public void onReadHeartRates(HeartRateResponse HRresponse) {

    }

    public void onReadSleeps(SleepHistory sleepHistory) {

    }

    public void onSavedSteps(StepResponse response) {

    }

    public void onSavedFailSteps(SleepHistory sortedData) {

    }

    public void onSavedSleeps(SleepHistory sortedData) {

    }

    public void onSavedFailSleeps(SleepHistory sortedData) {

    }

    public void onSavedHeartRates(SleepHistory sortedData) {

    }

    public void onSavedFailHeartRates(SleepHistory sortedData) {

    }
}
