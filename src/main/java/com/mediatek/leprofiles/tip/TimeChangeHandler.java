/*
 * Unpacks time-change messages with code 4, posted by TimeChangeNotifier, on this handler's looper
 * and passes the time and adjust reason to server.handleTimeChanged. Other codes are only logged.
 */
package com.mediatek.leprofiles.tip;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TimeChangeHandler extends Handler {
    final TimeProfileServer server;

    TimeChangeHandler(TimeProfileServer s) {
        server = s;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        // 4: time changed message sent by TimeChangeNotifier
        case 4:
            Log.d("CtsGattServer", "MSG_ON_TIME_CHANGED");
            // The object must be a Long, as TimeChangeNotifier boxes it, or the cast throws.
            long timeMilli = (Long) msg.obj;
            int adjustReason = msg.arg1;
            server.handleTimeChanged(timeMilli, adjustReason);
            break;
        default:
            Log.e("CtsGattServer", "mHanderThread, unknown message type");
            break;
        }
    }
}
