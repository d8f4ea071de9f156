/*
 * On any MediaPlayer error, stops the alerter's sound and vibration. Returning false reports the
 * error as unhandled, so a completion listener, if one were set, would also run.
 */
package com.mediatek.leprofiles.fmppxp;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final DefaultAlerter alerter;

    PlayerErrorListener(DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("DefaultAlerter", "Media Player onError:" + what);
        alerter.stopRingAndVib();
        return false;
    }

}
