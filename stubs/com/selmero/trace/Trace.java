/*
 * Stand-in for Selmero's Trace logger: writes to the Android log.
 */
package com.selmero.trace;

import android.util.Log;

public final class Trace {

    private Trace() {
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
