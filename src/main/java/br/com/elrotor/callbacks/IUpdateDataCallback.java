/*
 * Delivers lists of bestmafen library entities, one handler per kind: SmaSport, SmaHeartRate and
 * SmaSleep.
 */
package br.com.elrotor.callbacks;

import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;

import java.util.List;

public interface IUpdateDataCallback {

    void onRecievedSportData (List<SmaSport> activities);
    void onRecievedHeartRateData (List<SmaHeartRate> HeartRates);
    void onRecievedSleepData (List<SmaSleep> sleep);
}
