/*
 * Returns the LeServer that TimeProfileServer.getServer gives for the context.
 */
package com.mediatek.leprofiles.tip;

import android.content.Context;

import com.mediatek.leprofiles.LeServer;

public class CtsGattServerProxy {
    public static final LeServer getInstance(Context context) {
        return TimeProfileServer.getServer(context);
    }
}
