/*
 * Stand-in for MediaTek's AlertNotifier: keeps the supported alert categories and the client's
 * notification setting for new alerts (type 1) and unread alert status (type 2).
 */
package com.mediatek.leprofiles.anp;

import android.content.Context;

import java.util.Set;
import java.util.TreeSet;

class AlertNotifier {

    private final Context context;
    private Set<Integer> categories = new TreeSet<>();
    private int newAlertConfig;
    private int unreadAlertConfig;

    AlertNotifier(Context context) {
        this.context = context;
    }

    void setCategories(Set<Integer> categories) {
        this.categories = categories;
    }

    /** Starts with both notifications off until the client enables them. */
    void initialize() {
        newAlertConfig = 0;
        unreadAlertConfig = 0;
    }

    void setNotificationConfig(int type, int value) {
        if (type == 1) {
            newAlertConfig = value;
        } else if (type == 2) {
            unreadAlertConfig = value;
        }
    }
}
