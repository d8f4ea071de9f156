/*
 * Robolectric tests of the alarm list opened from the Settings tab of an M1. Each one checks that
 * every create, toggle, edit, delete and undo is mirrored in what the simulated watch wrote under
 * key "2/44". watchHolds seeds the watch memory with alarms and watchAlarms reads the written list
 * back. saveAlarm drives CreateAlarmActivity and hands its result to the list by hand. The default
 * time zone is pinned to Sao Paulo in setUp and restored in tearDown, so the hours read in the
 * phone's zone are fixed.
 */
package br.com.elrotor.ui.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.WatchSettingsTest;
import br.com.elrotor.presenters.PreferenceController;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Alarms, from the Settings tab of an M1 (family 3) whose watch holds the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Captures the default zone when the test instance is built, before setUp replaces it, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The watch's memory with these alarms (enabled flags), ids from 0, at 06:00 UTC. */
    private static void watchHolds(int... enabled) {
        JsonArray alarms = new JsonArray();
        // Each alarm's id equals its index, so seeded ids run 0, 1, 2 and so on.
        for (int i = 0; i < enabled.length; i++) {
            JsonObject alarm = new JsonObject();
            alarm.addProperty("id", i);
            alarm.addProperty("tag", "Alarme " + i);
            alarm.addProperty("enabled", enabled[i]);
            // 6 * 3600 * 1000 = 21,600,000 ms past midnight UTC; in Sao Paulo (UTC-3) hourOf reads
            // it as 3, the hour the kept alarm is expected to show.
            alarm.addProperty("time", 6 * 3600 * 1000L);
            alarm.addProperty("repeat", 127);
            alarms.add(alarm);
        }
        // The "written" object maps a watch key to its stored value; here "2/44" holds the alarm
        // array.
        TestApp.watchMemory("{\"written\": {\"2/44\": " + alarms + "}}");
    }

    private static JsonArray watchAlarms() {
        return WatchSettingsTest.written("2/44").getAsJsonArray();
    }

    /** The hour in the phone's zone; a new alarm starts at time 0, 21:00 in Sao Paulo. */
    private static int hourOf(JsonObject alarm) {
        Calendar calendar = Calendar.getInstance();
        // A null alarm reads as time 0, the time a new alarm starts with.
        calendar.setTimeInMillis(alarm != null ? alarm.get("time").getAsLong() : 0);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static View row(AlarmActivity list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // ask only for rows on screen.
        return ((RecyclerView) list.findViewById(R.id.rv_list_alarm)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finishes the alarm screen that the list opened last: checks the time it shows, sets the
     * hour, saves and hands the result back to the list.
     */
    private static void saveAlarm(AlarmActivity list, int shownHour, int hour) {
        // peek leaves the intent for TestApp.next to take; the request code must be SAVE_ALARM,
        // since the result is handed back under it.
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        assertEquals(AlarmActivity.SAVE_ALARM, request.requestCode);
        CreateAlarmActivity screen = TestApp.next(list, CreateAlarmActivity.class);
        NumberPicker hourPicker = screen.findViewById(R.id.numberPickerHour);
        assertEquals(shownHour, hourPicker.getValue());
        hourPicker.setValue(hour);
        ((NumberPicker) screen.findViewById(R.id.numberPickerMinute)).setValue(30);
        WatchSettingsTest.tap(screen, R.id.btn_save);
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities on its own, so the screen's result
        // code and intent go to the list under the original request; idle then lets the list write
        // to the watch.
        shadowOf(list).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestApp.idle();
    }

    @Test
    public void alarmIsCreatedSwitchedEditedDeletedAndRestored() {
        AlarmActivity list = WatchSettingsTest.open(3, R.id.row_alarm, AlarmActivity.class);
        // With no alarms on the watch the tutorial shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tutorial).getVisibility());

        WatchSettingsTest.tap(list, R.id.fab_create_alarm);
        // A new alarm's picker first shows hourOf(null), 21 in Sao Paulo; with hour 7 and minute
        // 30 the row reads 07:30.
        saveAlarm(list, hourOf(null), 7);
        JsonObject alarm = watchAlarms().get(0).getAsJsonObject();
        // The first alarm gets id 0 and starts enabled.
        assertEquals(0, alarm.get("id").getAsInt());
        assertEquals(1, alarm.get("enabled").getAsInt());
        assertEquals(7, hourOf(alarm));
        assertEquals("07:30", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());

        // Clicking the switch writes enabled 0 to the watch and also stores the alarm list in
        // preferences.
        row(list, 0).findViewById(R.id.swt_enabled).performClick();
        assertEquals(0, watchAlarms().get(0).getAsJsonObject().get("enabled").getAsInt());
        assertEquals(0, PreferenceController.getInstance(list).getAlarms().get(0).getEnabled());

        row(list, 0).findViewById(R.id.edt_alarm).performClick();
        // Editing replaces the alarm in place: still one alarm, now at hour 8.
        saveAlarm(list, 7, 8);
        assertEquals(1, watchAlarms().size());
        assertEquals(8, hourOf(watchAlarms().get(0).getAsJsonObject()));

        // The swipe callback is called directly rather than simulating a drag; a left swipe
        // deletes the row, and the snackbar's action restores it with hour 8.
        list.swipeCallback.onSwiped(((RecyclerView) list.findViewById(R.id.rv_list_alarm)).findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        TestApp.idle();
        assertEquals(0, watchAlarms().size());
        list.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(8, hourOf(watchAlarms().get(0).getAsJsonObject()));
    }

    @Test
    public void eightAlarmsHideCreateAndScrollingTogglesNone() {
        // Eight alarms, the first three enabled.
        watchHolds(1, 1, 1, 0, 0, 0, 0, 0);
        AlarmActivity list = WatchSettingsTest.open(3, R.id.row_alarm, AlarmActivity.class);
        // With eight alarms the create button is gone.
        assertEquals(View.GONE, list.findViewById(R.id.fab_create_alarm).getVisibility());

        // Down and back up: rows of switched-on alarms are recycled for switched-off ones.
        RecyclerView rows = list.findViewById(R.id.rv_list_alarm);
        // Steps -10 to -1 scroll down by 100 px each and steps 0 to 9 scroll back up, so rows are
        // rebound in both directions.
        for (int step = -10; step < 10; step++) {
            rows.scrollBy(0, step < 0 ? 100 : -100);
            TestApp.idle();
        }
        // Rebinding a row must not fire its switch; with no toggle, preferences hold no alarms and
        // the watch keeps flags 1, 1, 1, 0, 0, 0, 0, 0.
        assertNull("nothing toggled, so nothing stored", PreferenceController.getInstance(list).getAlarms());
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 3 ? 1 : 0, watchAlarms().get(i).getAsJsonObject().get("enabled").getAsInt());
        }
    }

    @Test
    public void afterADeleteRowsAndNewAlarmsKeepTheirOwnIds() {
        watchHolds(1, 1);
        AlarmActivity list = WatchSettingsTest.open(3, R.id.row_alarm, AlarmActivity.class);
        // Deleting position 0 (id 0) leaves the alarm with id 1 at position 0.
        list.swipeCallback.onSwiped(((RecyclerView) list.findViewById(R.id.rv_list_alarm)).findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        TestApp.idle();
        row(list, 0).findViewById(R.id.swt_enabled).performClick();
        // The toggle lands on the remaining alarm, now at watch index 0.
        assertEquals(0, watchAlarms().get(0).getAsJsonObject().get("enabled").getAsInt());

        WatchSettingsTest.tap(list, R.id.fab_create_alarm);
        saveAlarm(list, hourOf(null), 7);
        // The new alarm sits at position 1 after the kept one; editing it sets hour 9.
        row(list, 1).findViewById(R.id.edt_alarm).performClick();
        saveAlarm(list, 7, 9);
        JsonObject kept = watchAlarms().get(0).getAsJsonObject();
        JsonObject added = watchAlarms().get(1).getAsJsonObject();
        // The new alarm must not reuse the kept alarm's id, and the kept alarm keeps its seeded
        // 03:00.
        assertNotEquals(kept.get("id"), added.get("id"));
        assertEquals(3, hourOf(kept));
        assertEquals(9, hourOf(added));
    }
}
