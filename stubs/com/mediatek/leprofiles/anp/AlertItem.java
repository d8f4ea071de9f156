/*
 * Stand-in for MediaTek's AlertItem: an alert source of one alert notification category
 * (0 simple alert, 1 e-mail, 2 news, 3 call, 4 missed call, 5 SMS/MMS, 6 voice mail, 7 schedule,
 * 8 high priority, 9 instant message).
 */
package com.mediatek.leprofiles.anp;

class AlertItem {

    private final int category;

    AlertItem(int category) {
        this.category = category;
    }

    int getCategory() {
        return category;
    }
}
