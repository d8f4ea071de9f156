/*
 * Drives settings screens end to end: a signed-in user with a connected watch, Home opened from
 * the launcher, a Settings row tapped, and the opened screen used as a user would. Each test then
 * reads what reached the watch from the memory file's written object, keyed as cmd/key, or it
 * checks toasts, dialogs, alarms and notifications. Delayed work is released with idleFor, which
 * advances the main looper's clock, so the tests decide when pending writes run. Tests that move
 * the default time zone through clockAt rely on tearDown to put the original zone back.
 */
package br.com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.elrotor.models.WaterSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Sedentarism.SedentarismActivity;
import br.com.elrotor.ui.Time.ClockSettingsActivity;
import br.com.elrotor.ui.Watch.FindMyWatchActivity;
import br.com.elrotor.ui.Water.WaterAlertActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Inactivity reminder, water reminder, watch hands and find my watch, each from
 * its row of the Settings tab with the watch connected.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {

    /**
     * Captured when the test instance is made, before any clockAt call, so tearDown can restore
     * it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /** A tap, and the main looper run as after a real one. */
    public static void tap(Activity screen, int id) {
        // performClick runs the listener synchronously. The idle afterwards also runs anything the
        // listener posted.
        screen.findViewById(id).performClick();
        TestApp.idle();
    }

    @After
    public void tearDown() {
        // Without this reset, a zone set by clockAt would carry into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /**
     * Home for a signed-in user of that watch family with the watch connected, on the Settings
     * tab.
     */
    public static HomeActivity home(int family) {
        // The account, settings and watch are stored and the watch is logged in before launch, so
        // the splash routes straight to Home.
        TestApp.loggedIn(family);
        TestApp.watchConnected();
        Activity splash = TestApp.launch();
        TestApp.waitFor("the start to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // After Home is built, the pager moves to the Settings tab: page 2 for family 3 and page 1
        // for the other families.
        HomeActivity home = TestApp.next(splash, HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(family == 3 ? 2 : 1);
        TestApp.idle();
        return home;
    }

    /** Taps a row of the Settings tab and returns the screen it opens. */
    public static <T extends Activity> T open(int family, int row, Class<T> screen) {
        HomeActivity home = home(family);
        // The row's click on Home must start the given screen class, or next fails its assertion.
        tap(home, row);
        return TestApp.next(home, screen);
    }

    /** What the app last wrote to the simulated watch under cmd/key, or null. */
    public static JsonElement written(String key) {
        // A missing file throws and is rethrown as RuntimeException. A missing written object also
        // ends in an exception, while a missing key returns null, which hourOutOfRangeIsRefused
        // relies on.
        try (FileReader reader = new FileReader(new File(TestApp.context().getFilesDir(), "sma_watch.json"))) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("written").get(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs every task due by then, so delays posted
        // by the screens pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void inactivityReminderIsWrittenAndConfirmed() {
        SedentarismActivity screen = open(3, R.id.btn_sedentarism, SedentarismActivity.class);
        // A fresh screen starts with never selected.
        assertTrue(((RadioButton) screen.findViewById(R.id.never)).isChecked());

        tap(screen, R.id.min_60);
        // Three seconds let the screen's delayed write and its confirmation run.
        idleFor(3);

        // The value written under 2/42 is an object whose interval must be 60 and whose enabled1
        // must be 1.
        JsonObject settings = written("2/42").getAsJsonObject();
        assertEquals(60, settings.get("interval").getAsInt());
        assertEquals(1, settings.get("enabled1").getAsInt());
        assertEquals(String.format(screen.getString(R.string.sedentarism_message_ok), 60), ShadowToast.getTextOfLatestToast());
        // After confirming, the screen must close itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheInactivityReminderWhileItIsWrittenKeepsTheChoice() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        // Built directly, without Home, so the screen can be destroyed right after the tap.
        ActivityController<SedentarismActivity> screen = Robolectric.buildActivity(SedentarismActivity.class).setup();
        tap(screen.get(), R.id.min_60);
        // The screen is torn down before its delayed work is due. The write must still happen once
        // the clock then moves on.
        screen.pause().stop().destroy();
        idleFor(3);
        assertEquals(60, written("2/42").getAsJsonObject().get("interval").getAsInt());
    }

    /**
     * Sets the phone's zone so that its clock now reads hour:02 today.
     */
    private static void clockAt(int hour) {
        // Worked example: with the UTC clock at 10:00 and hour 14, the offset is 14:02 minus
        // 10:00, or 4h02m, so the zone is UTC+4:02 and local time reads 14:02. For hour 8 at 22:00
        // UTC the raw difference is negative, and floorMod turns it into 10h02m, giving UTC+10:02
        // and 08:02 on the next date.
        long day = 24 * 3600 * 1000L;
        long offset = Math.floorMod(hour * 3600 * 1000L + 2 * 60 * 1000L - System.currentTimeMillis() % day, day);
        // Offsets above 12 hours become negative ones, keeping the zone within plus or minus 12
        // hours. For hour 15 at 02:00 UTC the offset is 13h02m, used as minus 10h58m, so local
        // time reads 15:02 on the previous date. The two minutes past the hour keep the hour right
        // while the test runs on.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    @Test
    public void waterReminderNotifiesAtItsHoursAndAgainAfterBoot() throws Exception {
        WaterAlertActivity screen = open(3, R.id.btn_water_consume, WaterAlertActivity.class);
        tap(screen, R.id.all_day);
        idleFor(3);
        // After the all-day choice, the water settings must cover both weekend days and an
        // AlertDialog must be showing.
        WaterSettings settings = PreferenceController.getInstance(screen).getWaterAlarm();
        assertTrue(settings.isEnabledSunday() && settings.isEnabledSaturday());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Context context = TestApp.context();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder alarm repeats every half hour. Its PendingIntent is kept so the test can
        // fire it by hand.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, scheduled.interval);
        PendingIntent reminder = scheduled.operation;

        // Both sends fire the same PendingIntent and only the phone's clock differs, so the hour
        // alone decides the outcome: 15:02 must notify nothing and 14:02 must notify.
        clockAt(15);
        reminder.send();
        TestApp.idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        clockAt(14);
        reminder.send();
        TestApp.idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.drink_water), shadowOf(notification).getContentTitle());
        // Tapping the notification must open the water reminder screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WaterAlertActivity.class.getName(), tap.getComponent().getClassName());

        // Cleared so that the boot check counts only notifications from the boot schedule.
        notifications.cancelAll();
        // The boot broadcast makes the app schedule an alarm of its own. It is told apart from the
        // reminder below by comparing the PendingIntent reference.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        // The boot schedule, fired over a whole day, notifies at each even hour from 8 to 22.
        ShadowAlarmManager.ScheduledAlarm boot = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> alarm.operation != reminder).findFirst().get();
        // The Calendar keeps the zone that was default when it was created, the one clockAt(14)
        // set. Later clockAt calls in the loop therefore don't change the hours read through it.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(boot.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        int shown = 0;
        // Fires the boot alarm once per interval across the 24 hours after its first trigger. Each
        // firing first sets the clock to that trigger's hour, and the notifications are counted
        // and cleared after each firing.
        for (long time = boot.triggerAtTime; time < boot.triggerAtTime + AlarmManager.INTERVAL_DAY; time += boot.interval) {
            at.setTimeInMillis(time);
            clockAt(at.get(Calendar.HOUR_OF_DAY));
            boot.operation.send();
            TestApp.idle();
            shown += shadowOf(notifications).getAllNotifications().size();
            notifications.cancelAll();
        }
        assertEquals(8, shown);
    }

    /** Types the hour and the minute as the steps of the watch hands screen ask. */
    private static void setHands(ClockSettingsActivity screen, String hour, String minute) {
        // The hands screen takes btn_go_time first, then the hour confirmed with btn_set_time,
        // then the minute confirmed with the same button.
        tap(screen, R.id.btn_go_time);
        EditText edtHour = screen.findViewById(R.id.edt_hour);
        edtHour.requestFocus();
        edtHour.setText(hour);
        tap(screen, R.id.btn_set_time);
        ((EditText) screen.findViewById(R.id.edt_minute)).setText(minute);
        tap(screen, R.id.btn_set_time);
    }

    @Test
    public void bootScheduleBeforeAnyWaterSettingsNotifiesNothing() throws Exception {
        // No water settings are stored before this boot broadcast.
        Context context = TestApp.context();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // At 14:02 the water test got a notification once settings were saved, so silence here can
        // only come from the missing settings.
        clockAt(14);
        // Fires the alarm that the boot broadcast scheduled.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        TestApp.idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void watchHandsAreSetAfterConfirming() {
        ClockSettingsActivity screen = open(1, R.id.btn_set_time, ClockSettingsActivity.class);
        setHands(screen, "15", "30");
        // An entered 15 must show as 3 in the hour field after both steps, and 3 is also the hour
        // that reaches the watch.
        assertEquals("3", ((EditText) screen.findViewById(R.id.edt_hour)).getText().toString());

        // Confirms through the dialog's positive button. idleFor(6) then covers the screen's delay
        // before it writes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleFor(6);
        // The write under 2/70 must carry cmd 4 with hour 3 and minute 30.
        JsonObject timing = written("2/70").getAsJsonObject();
        assertEquals(4, timing.get("cmd").getAsInt());
        assertEquals(3, timing.get("hour").getAsInt());
        assertEquals(30, timing.get("minute").getAsInt());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheWatchHandsDuringTheWaitKeepsTheTime() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        ActivityController<ClockSettingsActivity> screen = Robolectric.buildActivity(ClockSettingsActivity.class).setup();
        setHands(screen.get(), "4", "15");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The screen is destroyed before the six seconds pass, and hour 4 must still be written.
        screen.pause().stop().destroy();
        idleFor(6);
        assertEquals(4, written("2/70").getAsJsonObject().get("hour").getAsInt());
    }

    @Test
    public void hourOutOfRangeIsRefused() {
        ClockSettingsActivity screen = open(1, R.id.btn_set_time, ClockSettingsActivity.class);
        // Hour 25 must produce the input_valid_hour_time toast and no confirmation dialog.
        // instanceof is also false when no dialog exists at all.
        setHands(screen, "25", "30");
        assertEquals(screen.getString(R.string.input_valid_hour_time), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Nothing may be written under 2/70.
        assertNull(written("2/70"));
    }

    @Test
    public void findMyWatchMakesTheWatchVibrate() {
        FindMyWatchActivity screen = open(3, R.id.btn_find_my_watch, FindMyWatchActivity.class);
        // The click itself must start the pulsator before the looper runs. The watch write is
        // checked only after idling.
        screen.findViewById(R.id.btn_start_radar).performClick();
        assertTrue(((PulsatorLayout) screen.findViewById(R.id.pulsator)).isStarted());
        TestApp.idle();
        assertTrue(written("2/74").getAsBoolean());
    }
}
