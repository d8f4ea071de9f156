/* Stand-in for the watch's BLE SDK: logging. */
package com.bestmafen.easeblelib.util;

import android.util.Log;

public class L {
    private static final String TAG = "EaseBle";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
