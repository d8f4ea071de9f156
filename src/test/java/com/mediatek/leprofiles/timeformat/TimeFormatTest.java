/*
 * Reads the time format from the singleton server, writes 12 into the phone's TIME_12_24 setting
 * and notifies observers of that setting's URI. After running the main looper, it checks that the
 * server's format is no longer the value first read.
 */
package com.mediatek.leprofiles.timeformat;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The time format server takes up the phone's 12/24-hour setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatTest {

    @Test
    public void choosingTwelveHoursWhileUnsetIsTakenUp() {
        TimeFormatGattServer server = TimeFormatGattServer.getInstance(RuntimeEnvironment.getApplication());
        int unset = server.getTimeFormat();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "12");
        // The change is notified explicitly and the main looper is run, so any observer of this
        // URI has handled it before the check.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(unset, server.getTimeFormat());
    }
}
