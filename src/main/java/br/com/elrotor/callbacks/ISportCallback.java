/*
 * Listener for sport data. The onRead handlers receive an activity brief, steps, heart rates and
 * sleeps, and the onSaved and onSavedFail handlers report save outcomes. onTimeout and onFailure
 * cover errors, and SportCallback supplies empty defaults.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.sma.StepResponse;
import br.com.elrotor.models.sma.responses.HeartRateResponse;
import br.com.elrotor.models.sma.responses.StepsResponse;

public interface ISportCallback {

    // SMA Callbacks
    void onTimeout();
    void onFailure(Throwable t);

    void onReadSportData (ActivitiesBrief activitiesDailys);
    void onReadSteps (StepsResponse stepsResponse);
    void onReadHeartRates (HeartRateResponse HRresponse);

    void onReadSleeps (SleepHistory sleepHistory);

    /**
     * Only the steps success handler carries a StepResponse; every other save handler, including
     * onSavedFailSteps and both heart-rate ones, receives a SleepHistory.
     */
    void onSavedSteps (StepResponse response);
    void onSavedFailSteps(SleepHistory sortedData);

    void onSavedSleeps (SleepHistory sortedData);
    void onSavedFailSleeps(SleepHistory sortedData);

    void onSavedHeartRates (SleepHistory sortedData);
    void onSavedFailHeartRates(SleepHistory sortedData);
}
