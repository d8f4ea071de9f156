/*
 * Plays a looping alarm sound from an app asset on the alarm stream together with a repeating
 * vibration, and stops both on request or after a fixed timeout. alert is the entry point: levels
 * 1 and 2 start the alert and arm a 3000 ms AlertTimeoutTask on the Timer, while level 0 stops it.
 * The asset descriptor opened in the constructor is reused for every new MediaPlayer and closed by
 * release. The focus listener, the player error listener and the timer task call back into the
 * pause, replay and stop methods, so stopRingAndVib also runs on the timer thread.
 */
package com.mediatek.leprofiles.fmppxp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

class DefaultAlerter {
    
    private static final boolean verbose = true;
    
    private static final boolean enabled = true;
    
    private static final String TAG = "DefaultAlerter";
    
    private static final int connectTimeoutMs = 3000;
    
    private static final int alertTimeoutMs = 3000;
    
    private static final int maxVolume = 10;
    
    private static final String alarmSoundPath = "music/Alarm_Beep_03.ogg";
    
    /**
     * Vibrator pattern of a 500 ms wait then 500 ms on; with repeat index 0 it loops until
     * cancelled.
     */
    private static final long[] vibratePattern = {500, 500};
    
    private final Context context;
    
    private AssetFileDescriptor soundFd;
    
    private MediaPlayer mediaPlayer;
    
    private Vibrator vibrator;
    
    /**
     * Timer thread created per alerter; it runs the task scheduleTimeout builds.
     */
    private final Timer timer = new Timer();
    
    private TimerTask timerTask;
    
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(
            this);

    DefaultAlerter(Context context) {
        Log.v(TAG, "DefaultAlerter");
        this.context = context;
        final AssetManager asset = context.getAssets();

        try {
            soundFd = asset.openFd(alarmSoundPath);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the alert after alertTimeoutMs, in place of the task of an earlier alert.
     */
    private void scheduleTimeout() {
        Log.v(TAG, "setTimerTask");
        // A cancelled TimerTask can't be scheduled again, so each alert gets a fresh task.
        // Cancelling the old one means back-to-back alerts end 3000 ms after the latest one.
        if (timerTask != null) timerTask.cancel();
        timerTask = new AlertTimeoutTask(this);
        timer.schedule(timerTask, alertTimeoutMs);
    }

    private boolean stopAlert() {
        Log.v(TAG, "stopAlert");
        // A missing task is only logged; sound and vibration are stopped regardless and the result
        // is always true.
        if (null == timerTask) {
            Log.e(TAG, "mTimerTask is null!");
        }

        stopRingAndVib();

        return true;
    }

    final void pauseRingAndVib() {
        Log.d(TAG, "pauseRingAndVib");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        // The player is kept so replay can resume it, but the vibrator reference is dropped and
        // fetched anew on replay.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    final void replayRingAndVib() {
        Log.d(TAG, "replayRingAndVib");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, 0);
    }

    final void stopRingAndVib() {
        Log.d(TAG, "stopRingAndVib");
        AudioManager am = null;
        // Focus is abandoned only when a player existed. Nulling both fields makes a repeat call
        // do nothing, which matters because the timer, error and focus callbacks can all reach
        // this method.
        if (mediaPlayer != null) {

            mediaPlayer.stop();

            am = (AudioManager) context
                    .getSystemService(android.content.Context.AUDIO_SERVICE);
            am.abandonAudioFocus(focusListener);

            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void applyRingAndVib() {
        Log.d(TAG, "applyRingAndVib: ");

        stopRingAndVib();

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(soundFd.getFileDescriptor(),
                    soundFd.getStartOffset(), soundFd.getLength());
            mediaPlayer.setLooping(true);

            AudioManager am = (AudioManager) context
                    .getSystemService(android.content.Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
            // The stream type has to be set before prepare for the player to use the alarm stream;
            // setStreamVolume with flags 0 sets volume 10 without showing any UI.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));

            mediaPlayer.prepare();

            am.requestAudioFocus(focusListener, AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            mediaPlayer.start();

        } catch (IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "Media Player IOException");
            e.printStackTrace();
        }

        // Vibration starts even when the player setup above threw.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibratePattern, 0);
    }

    public final boolean alert(int level) {

        boolean success = false;

        Log.d(TAG, "alert: level = " + level);

        // Levels 1 and 2 behave the same; any other value logs and returns false without changing
        // the alert.
        switch (level) {
        case 0: // no alert
            success = stopAlert();
            break;

        case 1: // mild alert
        case 2: // high alert
            applyRingAndVib();
            scheduleTimeout();
            success = true;
            break;
        default:
            Log.e(TAG, "Invalid level");
            break;
        }

        return success;
    }

    public final boolean release() {
        stopAlert();

        try {
            soundFd.close();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }

        return true;
    }

}
