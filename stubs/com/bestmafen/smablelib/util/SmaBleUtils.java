/* Stand-in for the watch's BLE SDK: helpers. */
package com.bestmafen.smablelib.util;

import java.util.TimeZone;

public class SmaBleUtils {

    /**
     * The watch keeps the phone's wall-clock time, so its times are read in the phone's zone.
     */
    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }
}
