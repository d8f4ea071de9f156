/*
 * Timer task that ends an alert: when the DefaultAlerter timer fires it, the alerter's sound and
 * vibration are stopped.
 */
package com.mediatek.leprofiles.fmppxp;

import android.util.Log;

import java.util.TimerTask;

class AlertTimeoutTask extends TimerTask {

    final DefaultAlerter alerter;

    AlertTimeoutTask(DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void run() {
        Log.e("DefaultAlerter", "TimeTask timeout, stop MediaPlayer");
        alerter.stopRingAndVib();
    }

}
