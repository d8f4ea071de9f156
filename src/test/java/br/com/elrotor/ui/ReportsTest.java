/*
 * Covers the reports opened from Home's cards (steps with distance and calories, sleep, heart
 * rate) and the heart-rate monitoring settings screen. homeAfterSync gives the fake watch the
 * record JSON, connects it, launches the splash, and returns Home only once its sync has stored
 * data in preferences. Record dates come from at, which writes one moment as both a local date
 * string and epoch milliseconds. Other tests build a report activity directly with Robolectric
 * against the logged-in user. Some tests idle the main looper for fixed durations to let dialogs
 * and saves run.
 */
package br.com.elrotor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.StepHistory;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.retrofit.IAuthService;
import br.com.elrotor.ui.HeartRate.HeartRateActivity;
import br.com.elrotor.ui.HeartRate.HeartRateSettingsActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Sleep.SleepActivity;
import br.com.elrotor.ui.Step.SportActivity;
import br.com.elrotor.ui.Step.SportCalorieTabLayout;
import br.com.elrotor.ui.Step.SportDistanceTabLayout;
import br.com.elrotor.ui.Step.SportFragment;
import br.com.elrotor.ui.Step.SportStepsTabLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * The reports a user opens from Home's cards after a sync, and the heart-rate monitoring
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /** A watch record's date and time fields, at the given hour of the day so many days ago. */
    private static String at(int daysAgo, int hour) {
        // The moment is always on the hour, in the local zone; at(0, 8) is today at 08:00:00.
        LocalDateTime moment = LocalDate.now().minusDays(daysAgo).atTime(hour, 0);
        // Both fields come from the same moment: the text uses the pattern shown, and the number
        // is that local time converted to epoch milliseconds.
        return "\"date\":\"" + moment.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\",\"time\":"
                + moment.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The app started with the watch holding the records, once Home's sync has sent them. */
    private static HomeActivity homeAfterSync(String records) {
        // Callers pass bare JSON members, which are wrapped here into one object.
        TestApp.watchMemory("{" + records + "}");
        TestApp.watchConnected();
        Activity splash = TestApp.launch();
        TestApp.waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = TestApp.next(splash, HomeActivity.class);
        // The home data key appearing in the home preferences is taken as the end of the sync.
        TestApp.waitFor("the sync", () -> TestApp.context().getSharedPreferences(Constant.PREFERENCE_HOME, Context.MODE_PRIVATE)
                .contains(Constant.PREFERENCE_HOME_DATA));
        return home;
    }

    private static View page(SportActivity sport, Class<? extends Fragment> tab) {
        // The report tabs are child fragments of the fragments hosted by the activity, so two
        // levels are searched. The result is null until the tab's view exists, which the waits
        // rely on.
        for (Fragment host : sport.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(fragment)) return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsDistanceAndCaloriesFromHomeCards() throws Exception {
        User user = TestApp.loggedIn(1);
        user.setHeight(170);
        user.setWeight(70f);
        // Pushes height and weight to the backend before launch. The last step assertion then
        // checks that the report shows no update prompt.
        new AppController().getRetrofit().create(IAuthService.class)
                .updateData(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, user).execute();
        // Today has 1200 steps at 08:00 and 800 at 10:00; one record 40 days back has 5000.
        HomeActivity home = homeAfterSync("\"sport\":[{" + at(0, 8) + ",\"step\":1200},{" + at(0, 10)
                + ",\"step\":800},{" + at(40, 9) + ",\"step\":5000}]");

        home.findViewById(R.id.btn_steps).performClick();
        SportActivity sport = TestApp.next(home, SportActivity.class);
        TestApp.waitFor("the steps report", () -> page(sport, SportStepsTabLayout.class) != null);
        View steps = page(sport, SportStepsTabLayout.class);
        // The maximum is per day: today's two records add up to 1200 + 800 = 2000.
        assertEquals("2000", text(steps, R.id.tx_max));
        ListView list = steps.findViewById(R.id.list);
        // The weekly list has one entry per day. Entry 6 is today and entry 0 is six days back,
        // which has no records and so shows the no-data icon.
        assertEquals(7, list.getAdapter().getCount());
        View today = list.getAdapter().getView(6, null, list);
        assertEquals("2000 passos", text(today, R.id.value));
        assertEquals(View.GONE, today.findViewById(R.id.iv_no_data).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_no_data).getVisibility());
        // In the monthly view the 5000-step record from 40 days back becomes the maximum, across
        // twelve entries.
        steps.findViewById(R.id.mounthlly).performClick();
        assertEquals("5000", text(steps, R.id.tx_max));
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, steps.findViewById(R.id.chart_steps_monthly).getVisibility());
        assertEquals("1.41", text(page(sport, SportDistanceTabLayout.class), R.id.tx_max));
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof AlertDialog));

        home.findViewById(R.id.btn_calorie).performClick();
        SportActivity calories = TestApp.next(home, SportActivity.class);
        TestApp.waitFor("the calories report", () -> page(calories, SportCalorieTabLayout.class) != null);
        // The calorie card opens the same activity, but on the pager's third page.
        assertEquals(2, ((ViewPager) calories.findViewById(R.id.pager_sport)).getCurrentItem());
        assertEquals("74", text(page(calories, SportCalorieTabLayout.class), R.id.tx_max));
    }

    @Test
    public void stepsReportRebuiltAfterARotationShowsItsPages() {
        TestApp.loggedIn(1);
        ActivityController<SportActivity> screen = Robolectric.buildActivity(SportActivity.class).setup();
        // A non-null steps response means the report has loaded; the check is repeated after
        // recreate on the new instance.
        TestApp.waitFor("the steps report", () -> screen.get().mStepsResponse != null);
        screen.recreate();
        SportActivity sport = screen.get();
        TestApp.waitFor("the report again", () -> sport.mStepsResponse != null);
        TestApp.idle();
        Fragment shown = null;
        // Keeps the last SportFragment the manager holds after the rebuild.
        for (Fragment fragment : sport.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SportFragment) shown = fragment;
        }
        // Children in the pager show that its pages were rebuilt after recreation.
        assertTrue(((ViewPager) shown.getView().findViewById(R.id.pager_sport)).getChildCount() > 0);
    }

    @Test
    public void profileWithoutWeightIsAskedToUpdate() {
        // Unlike the steps test, no weight is set, so opening the report prompts for a profile
        // update.
        TestApp.loggedIn(1);
        SportActivity sport = Robolectric.buildActivity(SportActivity.class).setup().get();
        TestApp.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(sport.getString(R.string.update_perfil), text(prompt.getWindow().getDecorView(), android.R.id.message));
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Confirming broadcasts the update-profile intent and finishes the report.
        assertTrue(shadowOf(sport.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> Constant.INTENT_FILTER_UPDATE_PERFIL.equals(sent.getAction())));
        assertTrue(sport.isFinishing());
    }

    @Test
    public void sleepFromHomeCardDailyAndMonthly() {
        TestApp.loggedIn(1);
        // Three sleep records today, at 00:00, 01:00 and 03:00, each with the mode values shown.
        HomeActivity home = homeAfterSync("\"sleep\":[{" + at(0, 0) + ",\"mode\":17},{" + at(0, 1)
                + ",\"mode\":0,\"soft\":1},{" + at(0, 3) + ",\"mode\":34}]");

        home.findViewById(R.id.btn_sleep).performClick();
        SleepActivity sleep = TestApp.next(home, SleepActivity.class);
        TestApp.waitFor("the sleep chart", () -> sleep.findViewById(R.id.container_chart).getVisibility() == View.VISIBLE);
        assertEquals("2 h", text(sleep.getWindow().getDecorView(), R.id.heavy_sleep));
        assertEquals("1 h", text(sleep.getWindow().getDecorView(), R.id.soft_sleep));

        sleep.findViewById(R.id.mounthlly).performClick();
        // Switching to monthly hides the chart until the month's data arrives, then shows it
        // again.
        assertEquals(View.GONE, sleep.findViewById(R.id.container_chart).getVisibility());
        TestApp.waitFor("the month's chart", () -> sleep.findViewById(R.id.container_chart).getVisibility() == View.VISIBLE);
        assertEquals("2 h", text(sleep.getWindow().getDecorView(), R.id.heavy_sleep));
    }

    @Test
    public void stepAndSleepHistoriesComeBackFromAParcelledBundle() {
        StepHistory steps = new StepHistory();
        steps.setTotal_steps(2000);
        SleepHistory sleep = new SleepHistory();
        // Daily is an inner class, so it is created through its outer SleepHistory instance.
        sleep.daily = sleep.new Daily();
        sleep.daily.deep = 1.5f;
        Bundle args = new Bundle();
        args.putSerializable("DATA", steps);
        args.putSerializable("SLEEP", sleep);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args);
        // Rewinds the parcel so the read starts from the bundle just written.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle resolve the app's Serializable classes when it
        // reads them back.
        Bundle back = parcel.readBundle(getClass().getClassLoader());

        assertEquals(Integer.valueOf(2000), ((StepHistory) back.getSerializable("DATA")).getTotal_steps());
        assertEquals(1.5f, ((SleepHistory) back.getSerializable("SLEEP")).daily.deep, 0f);
    }

    @Test
    public void sleepWithoutRecordsShowsNoResult() {
        TestApp.loggedIn(1);
        // No sync has run in this test, so the report gets no records and hides both chart and
        // progress bar.
        SleepActivity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        TestApp.waitFor("the no-result label", () -> sleep.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sleep.findViewById(R.id.container_chart).getVisibility());
        assertEquals(View.GONE, sleep.findViewById(R.id.my_progress_bar).getVisibility());
    }

    @Test
    public void sleepReportThatFailsShowsNoResult() {
        User user = TestApp.loggedIn(1);
        user.setToken("expired");
        // The expired token is stored in preferences, where the activity reads the user, so its
        // request fails.
        PreferenceController.getInstance(TestApp.context()).setUser(user);
        SleepActivity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        TestApp.waitFor("the no-result label", () -> sleep.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sleep.findViewById(R.id.my_progress_bar).getVisibility());
    }

    @Test
    public void heartRateHistoryFromHomeCard() {
        TestApp.loggedIn(1);
        // Two readings today: 70 at 08:00 and 90 at 09:00.
        HomeActivity home = homeAfterSync("\"heartRate\":[{" + at(0, 8) + ",\"value\":70},{" + at(0, 9) + ",\"value\":90}]");

        home.findViewById(R.id.btn_herat_rate).performClick();
        HeartRateActivity rates = TestApp.next(home, HeartRateActivity.class);
        // The total shown is the mean of the readings: (70 + 90) / 2 = 80.
        TestApp.waitFor("the average", () -> "80".equals(text(rates.getWindow().getDecorView(), R.id.tv_heart_total)));
        assertTrue(text(rates.getWindow().getDecorView(), R.id.last_updated).startsWith("Atualizado em "));
        RecyclerView list = rates.findViewById(R.id.heart_rate_list);
        assertEquals(2, list.getAdapter().getItemCount());
        TestApp.waitFor("the rows", () -> list.getChildCount() == 2);
        // The first row is the 09:00 reading, so the list shows the newest reading first.
        assertEquals("90", text(list.getChildAt(0), R.id.tv_monitor_value));
        assertEquals("09:00", text(list.getChildAt(0), R.id.tv_monitor_time));
        assertEquals(View.GONE, rates.findViewById(R.id.tutorial).getVisibility());
    }

    @Test
    public void emptyHistoryShowsTutorialAndToolbarOpensMonitoringSettings() throws Exception {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        HeartRateActivity rates = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        // With no heart-rate records, the tutorial shows in place of the list.
        TestApp.waitFor("the tutorial", () -> rates.findViewById(R.id.tutorial).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rates.findViewById(R.id.heart_rate_list).getVisibility());

        ((Toolbar) rates.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.action_heart_rate_settings, 0);
        HeartRateSettingsActivity settings = TestApp.next(rates, HeartRateSettingsActivity.class);
        pickHour(settings, R.id.btn_start_monitor, 7);
        pickHour(settings, R.id.btn_stop_monitor, 22);
        settings.findViewById(R.id.btn_monitor_minute).performClick();
        RadioGroup options = settings.findViewById(R.id.list_items);
        // Picks the seventh interval option, which the assertions below show as 30 min.
        options.getChildAt(6).performClick();
        settings.findViewById(R.id.btn_confirm).performClick();
        assertEquals("07:00", text(settings.getWindow().getDecorView(), R.id.tx_start_monitor));
        assertEquals("22:00", text(settings.getWindow().getDecorView(), R.id.tx_stop_monitor));
        assertEquals("30 min", text(settings.getWindow().getDecorView(), R.id.tx_monitor_interval));
        // Lets the screen's delayed main-thread work finish before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        settings.findViewById(R.id.btn_save_heart_rate).performClick();
        // Gives the save time to write to the fake watch, whose record file is read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        JsonObject watch = new JsonParser().parse(new String(Files.readAllBytes(new File(settings.getFilesDir(),
                "sma_watch.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("written");
        // Reads the settings the save wrote to the watch under this key.
        JsonObject written = watch.getAsJsonObject("2/68");
        assertEquals(7, written.get("start").getAsInt());
        assertEquals(22, written.get("end").getAsInt());
        assertEquals(30, written.get("interval").getAsInt());
        // The settings kept in preferences, serialized with Gson, must match exactly what was
        // written to the watch.
        assertEquals(written.toString(), new Gson().toJson(PreferenceController.getInstance(settings).getHeartRateSettings()));
        assertEquals(settings.getString(R.string.heart_rate_settings_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void leavingTheMonitoringSettingsWhileSavingKeepsThem() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        ActivityController<HeartRateSettingsActivity> screen = Robolectric.buildActivity(HeartRateSettingsActivity.class).setup();
        screen.get().findViewById(R.id.btn_save_heart_rate).performClick();
        // The screen is torn down straight after tapping save; the settings must still be stored
        // once the looper runs on.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(PreferenceController.getInstance(TestApp.context()).getHeartRateSettings());
    }

    /** Opens the hour dialog of a monitoring row, turns its wheel to the hour and confirms. */
    private static void pickHour(Activity settings, int row, int hour) {
        settings.findViewById(row).performClick();
        ((NumberPicker) settings.findViewById(R.id.numberPickerHour)).setValue(hour);
        settings.findViewById(R.id.btn_confirm).performClick();
        // Lets the hour dialog close and its result reach the screen before the next row is
        // opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
