/*
 * Stand-in for MediaTek's AlertDetector: the phone's detector of simple alerts.
 */
package com.mediatek.leprofiles.anp;

import android.content.Context;

class AlertDetector extends AlertItem {

    private static final int CATEGORY_SIMPLE_ALERT = 0;

    AlertDetector(Context context) {
        super(CATEGORY_SIMPLE_ALERT);
    }
}
