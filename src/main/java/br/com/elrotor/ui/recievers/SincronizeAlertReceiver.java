/*
 * Accepts any broadcast it is registered for and returns at once without doing anything.
 */
package br.com.elrotor.ui.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SincronizeAlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }


}
