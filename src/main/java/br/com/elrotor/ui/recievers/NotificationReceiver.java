/*
 * Forwards incoming SMS text to the watch. Each PDU in the broadcast's pdus extra becomes one
 * message, whose body is written with the sms_message title when SmaManager is logged in. A
 * broadcast without extras is skipped, and any failure is logged and reported to Bugsnag instead
 * of propagating.
 */
package br.com.elrotor.ui.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import br.com.elrotor.R;

import com.bestmafen.smablelib.component.SmaManager;
import com.bugsnag.android.Bugsnag;

import java.text.SimpleDateFormat;

public class NotificationReceiver extends BroadcastReceiver {
    final SmsManager smsManager = SmsManager.getDefault();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    @Override
    public void onReceive(Context context, Intent intent) {

        final Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                // A long SMS can arrive as several PDUs, and each part is decoded and sent to the
                // watch on its own, in arrival order.
                for (int i = 0; i < pdusObj.length; i++) {
                    final SmsMessage currentMessage = SmsMessage
                            .createFromPdu((byte[]) pdusObj[i]);
                    final String phoneNumber = currentMessage
                            .getDisplayOriginatingAddress();
                    final String message = currentMessage.getDisplayMessageBody();

                    if (SmaManager.getInstance().isLoggedIn()) {
                        SmaManager.getInstance()
                                .write((byte) 4, (byte) 82, context.getResources().getString(R.string.sms_message), message);
                    }
                }
            }
        } catch (final Throwable exc) {
            Log.e("SmsReceiver", "Exception smsReceiver" + exc);
            // Send the exception to Bugsnag:
            Bugsnag.notify(exc);
        }
    }

}
