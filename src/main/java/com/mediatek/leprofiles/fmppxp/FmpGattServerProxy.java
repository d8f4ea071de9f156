/*
 * Static accessor that hands out the LeServer built by LeServerFactory for a context.
 */
package com.mediatek.leprofiles.fmppxp;

import android.content.Context;

import com.mediatek.leprofiles.LeServer;

public class FmpGattServerProxy {
    
    public static final LeServer getInstance(Context context) {
        return LeServerFactory.getInstance(context);
    }
    
}
