/*
 * Sets up process-wide state when the app starts: crash reporting, the two background services,
 * the watch callbacks, the ringtone used to find the phone, and the default font. Watch events
 * arrive through one SimpleSmaCallback registered on the SmaManager singleton. Most handlers post
 * onto the main thread through the shared handler before they start activities or play sound. A
 * successful watch login broadcasts a connection intent, stores the result in isConnected and
 * pushes settings and the saved user profile through updateWatchSettings and updateUser.
 */
package br.com.elrotor;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Camera.CameraActivity;
import br.com.elrotor.ui.services.NotificationListenerRefactored;
import br.com.elrotor.ui.services.SmaService;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaUserInfo;
import com.bugsnag.android.Bugsnag;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Application extends MultiDexApplication {

    /**
     * Last login result reported by the watch; it is false until the first onLogin and is written
     * only there, on the main thread.
     */
    public static boolean isConnected = false;

    SmaManager smaManager;
    SimpleSmaCallback smaCallback;
    Ringtone ringtone;

    /**
     * Created while the Application is constructed on the main thread, so runnables posted to it
     * run on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        Bugsnag.init(this);
        // Replaces the default handler for every thread, so crashes go to handleUncaughtException
        // and not to the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException(thread, e);
            }
        });

        try {
            // From API 26 background apps may not start plain services, so startForegroundService
            // is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this.getApplicationContext(), NotificationListenerRefactored.class));
                startForegroundService(new Intent(this.getApplicationContext(), SmaService.class));
            } else {
                startService(new Intent(getApplicationContext(), NotificationListenerRefactored.class));
                startService(new Intent(this.getApplicationContext(), SmaService.class));
            }
        } catch (Exception ignore){

        }


        SmaManager.getInstance().init(this);
        smaManager = SmaManager.getInstance().addSmaCallback(smaCallback = new SimpleSmaCallback() {
            @Override
            public void onFindPhone(boolean b) {
                // True plays the ringtone and false stops it only if it is playing; the null check
                // covers a callback that arrives before the ringtone is assigned at the end of
                // onCreate.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ringtone == null) return;
                        if (b) {
                            ringtone.play();
                        } else {
                            if (ringtone.isPlaying()) ringtone.stop();
                        }
                    }
                });
            }

            @Override
            public void onTakePhoto() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent mIntent = new Intent(getApplicationContext(), CameraActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an Activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    }
                });

            }

            @Override
            public void onReadGoal(int goal) {
                // Only positive goals are stored. Unlike the other handlers, this one runs on the
                // callback's own thread, not through the handler.
                if (goal > 0){
                    UserSettings us = PreferenceController.getInstance(getApplicationContext()).getUserSettings();
                    us.setGoals(goal);
                    PreferenceController.getInstance(getApplicationContext()).setUserSettings(us);

                }
            }

            @Override
            public void onLogin(final boolean b) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent mIntent = new Intent(Constant.INTENT_FILTER_CONNECTION);
                            // True broadcasts the connection action and pushes the watch settings;
                            // false broadcasts only the no-connection action.
                            if (b) {
                                mIntent.setAction(Constant.INTENT_FILTER_CONNECTION);
                                sendBroadcast(mIntent);

                                updateWatchSettings();
                            } else {
                                mIntent.setAction(Constant.INTENT_FILTER_NO_CONNECTION);
                                sendBroadcast(mIntent);
                            }
                            isConnected = b;
                        } catch (Throwable ignore) {

                        }
                    }
                });
            }

            @Override
            public void onGoalChange() {

            }
        });


        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/GothamBook.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * Sends three fixed writes and then the stored user profile when one exists; any exception is
     * swallowed.
     */
    public void updateWatchSettings(){
       try {

           smaManager.write((byte) 2, (byte) 35, new byte[]{(byte) 1});

           smaManager.write((byte) 2, (byte) 39, true);

           smaManager.write((byte) 2, (byte) 38, true);

           if (PreferenceController.getInstance(this).getUser() != null){
               updateUser(PreferenceController.getInstance(this).getUser());
           }
       } catch (Exception ignored){

       }

    }

    /**
     * Height goes through its string form, so 175 becomes 175.0f, and a null height or weight
     * becomes 0. Nothing is written unless SmaManager reports a logged-in watch.
     */
    public void updateUser(User u) {
        SmaUserInfo info = new SmaUserInfo();
        info.gender = u.getSmaGender();
        info.age = u.getAge();
        info.height = u.getHeight() != null ? Float.parseFloat(
                String.valueOf(u.getHeight())) :0f;
        info.weight = u.getWeight() != null ? u.getWeight().floatValue() : 0;
        if (SmaManager.getInstance().isLoggedIn())
            SmaManager.getInstance().write((byte) 2, (byte) 16, info);
    }

    public static SmaManager getMSmaManager(){
        return  SmaManager.getInstance();
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }


    /**
     * Prints the trace, reports it to Bugsnag and ends the process with status 1.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
        Bugsnag.notify(e);
        System.exit(1);
    }

}
