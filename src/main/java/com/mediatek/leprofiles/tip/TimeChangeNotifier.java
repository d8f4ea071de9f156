/*
 * Receives time changes and, only while a client has enabled Current Time notifications, posts
 * them to the server's handler as message 4. TimeProfileServer.handleTimeChanged then runs on that
 * handler's thread rather than the caller's.
 */
package com.mediatek.leprofiles.tip;

import android.os.Message;
import android.util.Log;

class TimeChangeNotifier implements TimeChangeListener {
    final TimeProfileServer server;

    TimeChangeNotifier(TimeProfileServer s) {
        server = s;
    }

    @Override
    public void onTimeChanged(long timeMilli, int adjustReason) {
        Log.d("CtsGattServer", "onTimeChanged: time = " + timeMilli
                + ", adjustReason = " + adjustReason);
        if (server.mNotifiable) {
            Message msg = new Message();
            // 4: time changed message handled by TimeChangeHandler
            msg.what = 4;
            msg.arg1 = adjustReason;
            // The long is boxed to a Long, which TimeChangeHandler casts back.
            msg.obj = timeMilli;
            server.mHandler.sendMessage(msg);
        } else {
            Log.d("CtsGattServer", "onTimeChanged, mNotifiable = " + server.mNotifiable);
        }
    }
}
