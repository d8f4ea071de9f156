/*
 * Created without a Looper, so observer callbacks run on the constructing thread's Looper.
 */
package com.mediatek.leprofiles.timeformat;

import android.os.Handler;

class TimeFormatHandler extends Handler {
    final TimeFormatGattServer mServer;

    TimeFormatHandler(TimeFormatGattServer server) {
        mServer = server;
    }
}
