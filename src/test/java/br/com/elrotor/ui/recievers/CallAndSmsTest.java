/*
 * Robolectric tests of the phone's call and SMS broadcasts reaching the watch, read back through
 * NotificationListenerTest.shown. Each call test sends a series of phone-state broadcasts and
 * compares the lines shown for a family 1 watch. The SMS test uses a family 2 account, where the
 * call broadcasts show nothing and a received SMS still shows up. Two smaller tests check that the
 * phone permission group passes only once its three permissions are granted, and that fresh
 * settings enable neither notification kind.
 */
package br.com.elrotor.ui.recievers;

import static br.com.elrotor.ui.services.NotificationListenerTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import br.com.elrotor.TestApp;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.utils.RequestPermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * Calls (family 1) and SMS go to the watch, from Android's own broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAndSmsTest {

    /** An SMS-DELIVER PDU (GSM 03.40) from +31641600986 with the text "How are you?". */
    private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /**
     * Sends the system phone-state broadcast with the given state and incoming number (null for
     * states that carry none), then calls TestApp.idle before shown() is read.
     */
    private static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        TestApp.context().sendBroadcast(intent);
        TestApp.idle();
    }

    @Test
    public void incomingCallAndItsEndReachAFamilyOneWatch() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+5511987654321");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // RINGING followed directly by IDLE gives two lines, the ring and a missed call for the
        // same number. IDLE carries no number, so it must be kept from the RINGING broadcast.
        assertEquals("Chamada: +5511987654321\nChamada perdida: +5511987654321\n", shown());
    }

    @Test
    public void anAnsweredCallIsNotMissed() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+5511987654321");
        // OFFHOOK between RINGING and IDLE marks the call as answered, so only the ring line is
        // shown.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("Chamada: +5511987654321\n", shown());
    }

    @Test
    public void smsReachesTheWatchOfAnyFamilyButCallsOnlyFamilyOne() {
        // Family 2: the call broadcasts below add nothing, so the SMS line is the only one.
        TestApp.loggedIn(2);
        TestApp.watchConnected();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+5511987654321");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // BigInteger.toByteArray gives the hex's bytes exactly only when the first byte is between
        // 01 and 7F. A leading 00 would be dropped, and a first byte of 80 or more would gain an
        // extra 00 sign byte. The pdus and format extras are the ones Android's own SMS broadcast
        // carries.
        intent.putExtra("pdus", new Object[]{new BigInteger(PDU, 16).toByteArray()});
        intent.putExtra("format", "3gpp");
        TestApp.context().sendBroadcast(intent);
        TestApp.idle();
        assertEquals("SMS: How are you?\n", shown());
    }

    @Test
    public void thePhoneGroupPassesOnceItsPermissionsAreGranted() {
        // checkPermissions with only its third flag set is false before any grant and true once
        // READ_PHONE_STATE, READ_CONTACTS and READ_SMS are granted.
        assertFalse(RequestPermissionUtil.getInstance().checkPermissions(TestApp.context(), false, false, true, false, false));
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        assertTrue(RequestPermissionUtil.getInstance().checkPermissions(TestApp.context(), false, false, true, false, false));
    }

    @Test
    public void settingsWithNoNotificationChoiceEnableNeitherCallsNorMessages() {
        // Settings built with no choices have both call and message notifications off.
        UserSettings settings = new UserSettings();
        assertFalse(settings.isEnabledNotificationCall());
        assertFalse(settings.isEnabledNotificationMessage());
    }
}
