/*
 * Keeps an AlarmControllerCallback set through setAlarmControllerCallback. Its Handler is created
 * with the object and binds to the constructing thread's Looper, so that thread must have one.
 */
package br.com.elrotor.presenters;

import android.content.SharedPreferences;
import android.os.Handler;

import br.com.elrotor.models.User;

public class AlarmController {

    private Handler mHandler = new Handler();
    private SharedPreferences mSharedPreferences;
    private AlarmControllerCallback mAlarmControllerCallback;
    private User mUser;
    private static AlarmController instance;

    public AlarmController() {

    }

    public void setAlarmControllerCallback(AlarmControllerCallback alarmControllerCallback) {
        mAlarmControllerCallback = alarmControllerCallback;
    }

}
