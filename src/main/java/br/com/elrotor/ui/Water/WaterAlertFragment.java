/*
 * Lets the user choose when water reminders run: all seven days, Monday to Friday, or never. The
 * saved WaterSettings is read in init and shown as a checked radio button in onViewReady. A later
 * change goes through createAlarm, which saves new settings, schedules a repeating broadcast alarm
 * through createNotification, and shows a success or error alert behind a two second progress
 * spinner.
 */
package br.com.elrotor.ui.Water;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.elrotor.R;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.WaterSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;

import java.util.Calendar;

public class WaterAlertFragment extends BaseFragment {

    @BindView(R.id.water_options)
    RadioGroup mAlarmOptions;
    @BindView(R.id.all_day)
    RadioButton mRadioAllDay;
    @BindView(R.id.days_of_week)
    RadioButton mRadioDaysOfWeek;
    @BindView(R.id.never)
    RadioButton mRadioNever;

    Context context;
    /**
     * Settings as loaded in init, used only to restore the radio selection; createAlarm builds its
     * own object and leaves this field unchanged.
     */
    WaterSettings settings;

    Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_water_alert;
    }

    @Override
    protected void init() {
        settings = PreferenceController.getInstance(context).getWaterAlarm();
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {

        // Only Sunday and Monday are checked because createAlarm writes just three patterns: both
        // on for all_day, Monday alone for days_of_week, and neither for never. A stored pattern
        // of Sunday on and Monday off checks no button, and with nothing saved the buttons are
        // left as they are.
        if(settings!=null) {
            boolean enabledSunday = settings.isEnabledSunday();
            boolean enabledSegunda = settings.isEnabledMonday();

            mRadioAllDay.setChecked(enabledSunday && enabledSegunda);
            mRadioDaysOfWeek.setChecked(!enabledSunday && enabledSegunda);
            mRadioNever.setChecked(!enabledSunday && !enabledSegunda);
        }

        // Attached after the buttons are set, so that restoring the saved choice does not itself
        // call createAlarm and reschedule the alarm.
        mAlarmOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                createAlarm(i);
            }
        });
    }

    /**
     * Maps the checked radio id to day flags, e.g. days_of_week turns Monday to Friday on and both
     * weekend days off. Any id other than all_day or days_of_week, never included, turns every day
     * off. The alarm is rescheduled for every choice, and only the saved flags differ.
     */
    public void createAlarm(@IdRes int i){

        try {

            WaterSettings settings = new WaterSettings();

            settings.setEnabledSunday(i == R.id.all_day);
            settings.setEnabledMonday(i == R.id.all_day || i == R.id.days_of_week);
            settings.setEnabledTuesday(i == R.id.all_day || i == R.id.days_of_week);
            settings.setEnabledWendnesday(i == R.id.all_day || i == R.id.days_of_week);
            settings.setEnabledThrusday(i == R.id.all_day || i == R.id.days_of_week);
            settings.setEnabledFriday(i == R.id.all_day || i == R.id.days_of_week);
            settings.setEnabledSaturday(i == R.id.all_day);

            PreferenceController.getInstance(context).setWaterAlarm(settings);

            // Runs after the save, so the settings are stored even if scheduling throws; such a
            // failure lands in the catch and shows the error alert.
            createNotification();

            showProgress(null, null);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();

                    showAlert(context.getResources().getString(R.string.water_reminder), context.getResources().getString(R.string.water_reminder_message_ok));

                }
            }, 2000);

        }catch (Throwable thr){
            // Failures get the same two second delay before the error alert, and the throwable is
            // reported to Bugsnag at INFO severity instead of being rethrown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    showAlert(context.getResources().getString(R.string.water_reminder), context.getResources().getString(R.string.water_reminder_message_error));

                    Bugsnag.notify(thr, Severity.INFO);
                }
            }, 2000);
        }
    }

    /**
     * Schedules a broadcast alarm for Constant.RECEIVER_WATER that wakes the device at noon today
     * and repeats every half hour. Because the date stays today, a call at 15:20 sets a trigger
     * time already past, and AlarmManager fires that at once. Request code 0 with the same action
     * refers to one alarm, so each call replaces the previous schedule.
     */
    public void createNotification() throws Exception{

        AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(Constant.RECEIVER_WATER);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

        PendingIntent pendingIntentDupe = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_NO_CREATE); // flag to avoid creating a duplicate alarm
        boolean isAlarmUp = (pendingIntentDupe != null); // true if duplicate exists

        if(isAlarmUp) // cancel
            manager.cancel(pendingIntent);

        // default time to first wake
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 12); // noon
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }
}
