/*
 * Receives results carrying bestmafen SMA library entities: sedentariness settings, an int goal
 * value and a list of SmaAlarm.
 */
package br.com.elrotor.callbacks;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;

import java.util.List;

public interface ISmaExtraCallback {

    void onSedentarismResult(SmaSedentarinessSettings sedentarismSetting);
    void onGoalResult(int goal);
    void onAlarmResult(List<SmaAlarm> alarm);
}
