/*
 * Public entry point that exposes the package-private time format server singleton as an LeServer.
 */
package com.mediatek.leprofiles.timeformat;

import android.content.Context;

import com.mediatek.leprofiles.LeServer;

/**
 * @hide
 */
public class TimeFormatProxy {
    public static final LeServer getInstance(final Context context) {
        return TimeFormatGattServer.getInstance(context);
    }
}
