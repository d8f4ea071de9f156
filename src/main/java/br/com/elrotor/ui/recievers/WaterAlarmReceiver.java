/*
 * Decides on each alarm broadcast whether to post a drink-water notification. It loads the
 * WaterSettings JSON from shared preferences and checks that the hour is one of the even hours
 * from 8 to 22 with the minute under 10. It then maps today's English day name to a Calendar
 * constant and calls create only if that day is enabled. create posts the notification with
 * vibration and the default notification sound.
 */
package br.com.elrotor.ui.recievers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import br.com.elrotor.R;
import br.com.elrotor.models.WaterSettings;
import br.com.elrotor.ui.Water.WaterAlertActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterAlarmReceiver extends BroadcastReceiver {

    SharedPreferences preferences;
    Gson gson = new Gson();

    /**
     * The even hours from 8 through 22 at which a reminder may fire; membership is tested with
     * indexOf.
     */
    final List<Integer> hours = Arrays.asList(8,10,12,14,16,18,20,22);

    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = context.getSharedPreferences("br.com.elrotor", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();

        Type type = new TypeToken<WaterSettings>() {}.getType();

        // With no saved value the JSON is empty and gson returns null; that reads as no day
        // enabled, as a new WaterSettings has it.
        WaterSettings settings = gson.fromJson(preferences.getString("br.com.elrotor.water", ""), type);
        if (settings == null) settings = new WaterSettings();

        int dayOfWeek = -1;

        // Locale.US keeps the day names in English, so the switch below matches whatever language
        // the device uses.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.US); // the day of the week spelled out completely
        // Pattern H gives the 24-hour hour without padding, e.g. 9 or 14, which parseInt turns
        // into a number to look up in hours.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("H");

        Date now = new Date();

        String strDay = simpleDateformat.format(now);


        String hour = simpleFormat.format(now);

       // At 14:05 the hour 14 is listed and 5 is under 10, so the day check runs. At 14:35 the
       // minute fails, and at 15:05 the hour fails, so nothing is posted. The minute comes from
       // calendar, taken a moment before now.
       if (hours.indexOf(Integer.parseInt(hour)) > -1 && calendar.get(Calendar.MINUTE) < 10) { // Só vai chamar de 2 em 2 horas

           // Converts the name to a Calendar constant; dayOfWeek stays -1 only for a name outside
           // these seven, and -1 matches no case below.
           switch (strDay) {
               case "Monday":
                   dayOfWeek = Calendar.MONDAY;
                   break;
               case "Tuesday":
                   dayOfWeek = Calendar.TUESDAY;
                   break;
               case "Wednesday":
                   dayOfWeek = Calendar.WEDNESDAY;
                   break;
               case "Thursday":
                   dayOfWeek = Calendar.THURSDAY;
                   break;
               case "Friday":
                   dayOfWeek = Calendar.FRIDAY;
                   break;
               case "Saturday":
                   dayOfWeek = Calendar.SATURDAY;
                   break;
               case "Sunday":
                   dayOfWeek = Calendar.SUNDAY;
                   break;
           }

           // Each day reads its own flag, so with Monday to Friday saved, a Saturday 10:00 firing
           // posts nothing.
           switch (dayOfWeek) {

               case Calendar.MONDAY:
                   if (settings.isEnabledMonday())
                       create(context, intent);
                   break;
               case Calendar.TUESDAY:
                   if (settings.isEnabledTuesday())
                       create(context, intent);
                   break;
               case Calendar.WEDNESDAY:
                   if (settings.isEnabledWendnesday())
                       create(context, intent);
                   break;
               case Calendar.THURSDAY:
                   if (settings.isEnabledThrusday())
                       create(context, intent);
                   break;
               case Calendar.FRIDAY:
                   if (settings.isEnabledFriday())
                       create(context, intent);
                   break;
               case Calendar.SATURDAY:
                   if (settings.isEnabledSaturday())
                       create(context, intent);
                   break;
               case Calendar.SUNDAY:
                   if (settings.isEnabledSunday())
                       create(context, intent);
                   break;
           }

       }
    }

    /**
     * Builds the reminder notification; tapping it opens WaterAlertActivity through the
     * PendingIntent below.
     */
    private void create(Context context, Intent intent){

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent in = new Intent(context, WaterAlertActivity.class);

        PendingIntent pi = PendingIntent.getActivity(context, 0, in, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setTicker("Technos Connection"); // Exibida tambem na barra de notificacao do android

        builder.setContentTitle(context.getResources().getString(R.string.drink_water)); // titulo do push

        builder.setContentText(context.getResources().getString(R.string.drink_water_message)); // texto do push

        builder.setSmallIcon(R.drawable.ic_water_luncher);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_water_luncher));

        // A tap opens the water reminder screen.
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        // The vibration pattern alternates off and on times in milliseconds: wait 150, buzz 300,
        // pause 150, buzz 600.
        notification.vibrate = new long[] { 150, 300, 150, 600 };

        // The default notification sound is also played directly, and a failure to load or play it
        // is ignored so that the notification is still posted.
        try {
            Uri notificationPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notificationPath);
            r.play();
        } catch (Throwable throwable) {
        }

        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Posting under the same fixed id each time replaces a reminder that is still showing
        // instead of stacking a new one.
        nm.notify(R.drawable.ic_water_luncher, notification);

    }
}
