/*
 * Empty-bodied implementation of ISmaExtraCallback, so a subclass can override only the result
 * handlers it needs and the others do nothing.
 */
package br.com.elrotor.callbacks;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;

import java.util.List;

public class SmaExtraCallback implements ISmaExtraCallback {

    public void onSedentarismResult(SmaSedentarinessSettings sedentarismSetting) {

    }

    public void onGoalResult(int goal) {

    }

    public void onAlarmResult(List<SmaAlarm> alarm) {

    }
}
