package br.com.elrotor.ui.recievers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * On any broadcast, reschedules the repeating water alarm every two hours from 8:00 today.
 */
public class AlarmCreatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleAlarm(context, intent);
    }

    private void scheduleAlarm(Context context, Intent receivedIntent) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent("br.com.elrotor.ALARM_WATER");

        // Same action and request code 0 each time, so repeated broadcasts keep one alarm instead
        // of stacking them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this only checks
        // whether one is already registered.
        PendingIntent pendingIntentDupe = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_NO_CREATE); // flag to avoid creating a duplicate alarm
        boolean isAlarmUp = (pendingIntentDupe != null); // true if duplicate exists

        if(isAlarmUp) // cancel
            manager.cancel(pendingIntent);

        // default time to first wake
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 8); // 0 - 23 horas do dia 8AM
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // INTERVAL_HOUR * 2 is 7,200,000 ms; a start time earlier today fires at once.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 2, pendingIntent);


    }


}
