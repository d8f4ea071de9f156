/*
 * Maps audio focus changes onto the alerter. Losing focus pauses sound and vibration, regaining
 * full focus resumes them, and AUDIOFOCUS_NONE or a transient gain stops them outright.
 */
package com.mediatek.leprofiles.fmppxp;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    
    final DefaultAlerter alerter;

    AudioFocusListener(DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("DefaultAlerter", "onAudioFocusChange:" + focusChange);
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        case AudioManager.AUDIOFOCUS_LOSS:
            alerter.pauseRingAndVib();
            break;
        case AudioManager.AUDIOFOCUS_GAIN:
            alerter.replayRingAndVib();
            break;
        case AudioManager.AUDIOFOCUS_NONE:
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            alerter.stopRingAndVib();
            break;
        // Other changes, such as a transient loss that allows ducking, leave the alert as it is.
        default:
            break;
        }
    }
}
