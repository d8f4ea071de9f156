/*
 * Listener for alarm loads: onSuccess receives the CustomSmaAlarm list and onFailure receives the
 * error.
 */
package br.com.elrotor.presenters;

import br.com.elrotor.models.CustomSmaAlarm;

import java.util.List;

public interface AlarmControllerCallback {

    void onSuccess(List<CustomSmaAlarm> response);
    void onFailure(Throwable e);

}
