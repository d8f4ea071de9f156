/*
 * Handles a notification broadcast by showing a long toast, then reads the integer code and string
 * data carried as extras and passes both on together.
 */
package br.com.elrotor.ui.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bestmafen.smablelib.component.SmaManager;

import java.text.SimpleDateFormat;

public class NotificationBarReceiver extends BroadcastReceiver {

    SmaManager smaManager = SmaManager.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context, "RECEIVED!!!!.", Toast.LENGTH_LONG).show();

        // A broadcast without these extras yields code -1 and null data, and those values are
        // passed on as they are.
        int code = intent.getIntExtra("Notification Code", -1);

        String data = intent.getStringExtra("Notification Data");

        changeInterceptedNotificationImage(code, data);
    }

        private void notification(String title, String text) {

            Log.d("TIPO DE MENSAGEM:", title);

            // Both a login and an enabled result for bytes 2, 39 are required before the title and
            // text are written to the watch.
            if (smaManager.isLoggedIn() && smaManager.getEnabled((byte) 2, (byte) 39)) {
                smaManager.write((byte) 4, (byte) 82, title, text);
            }
        }

        private void changeInterceptedNotificationImage(int code, String PackageName) {


        }



}
