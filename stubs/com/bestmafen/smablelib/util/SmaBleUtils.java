/* Stand-in for the watch's BLE SDK: helpers. */
package com.bestmafen.smablelib.util;

import java.util.TimeZone;

public class SmaBleUtils {

    /**
     * The watch keeps wall-clock times with no zone, which the app reads as GMT (alarm hours are
     * set in this zone and read back in GMT).
     */
    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getTimeZone("GMT");
    }
}
