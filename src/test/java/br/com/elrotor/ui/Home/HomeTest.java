/*
 * Drives the home screen under Robolectric: each test seeds a session, a watch memory file,
 * preferences or backend data through TestApp, launches the splash and follows it to HomeActivity,
 * then reads the views of the home and settings tabs. The sync tests compare tv_steps and
 * tv_heart_rate with records placed on the watch or sent to the backend. The weather tests vary
 * the location permissions, the providers and the API base property. The goal, firmware and unbind
 * tests click rows of the SettingsTabLayout singleton and answer its dialogs. Static helpers hold
 * the shared launch sequence, the headset link state and the reading of the watch memory file.
 */
package br.com.elrotor.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.callbacks.IAPILocationCallbackListener;
import br.com.elrotor.callbacks.IWeatherCallback;
import br.com.elrotor.extra.ApiLocation;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.SynchronizeParams;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.WeatherResult;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.WeatherAppController;
import br.com.elrotor.retrofit.ISport;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaSport;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The home screen: sync and summary, weather, step goal, watch link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Taken from the test machine's clock, so the records below always fall on the day the test
     * runs and count toward today's brief.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Two step records of 1200 and 800 add up to the 2000 the sync tests wait for, and the single
     * heart rate of 72 is shown as "72 bpm".
     */
    private static final String RECORDS = "{\"sport\": [{\"id\": 1, \"date\": \"" + TODAY + " 00:00:10\", \"step\": 1200},"
            + " {\"id\": 2, \"date\": \"" + TODAY + " 00:00:20\", \"step\": 800}],"
            + " \"heartRate\": [{\"id\": 1, \"date\": \"" + TODAY + " 00:00:30\", \"value\": 72}]}";

    @Before
    public void setUp() {
        // Runs before every test, so no session, preference or watch state carries over from one
        // test to the next.
        TestApp.setUp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The splash decides where to go only after its session check, so the helper waits until the
     * splash has started another activity and then moves on to the HomeActivity it started.
     */
    private static HomeActivity launchHome() {
        Activity splash = TestApp.launch();
        TestApp.waitFor("the session check", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return TestApp.next(splash, HomeActivity.class);
    }

    /**
     * Only the HEADSET profile's state is changed on the shadow adapter; the tests below use it to
     * turn the second connection on and off.
     */
    private static void setHeadsetLink(boolean connected) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET,
                connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * The settings tab builds its views only after the pager has switched to it and the main
     * looper has run, so the lookup on the singleton's view has to come after idle.
     */
    private static View settingsRow(HomeActivity home, int position, int id) {
        home.mViewPager.setCurrentItem(position);
        TestApp.idle();
        return SettingsTabLayout.getInstance().getView().findViewById(id);
    }

    @Test
    public void syncSendsTheWatchRecordsAndShowsTheBrief() {
        // The first-access flag is set before the launch so that the assertion below shows the
        // launch clears it.
        TestApp.loggedIn(1);
        PreferenceController preferences = PreferenceController.getInstance(TestApp.context());
        UserSettings settings = preferences.getUserSettings();
        settings.setFirstAccess(true);
        preferences.setUserSettings(settings);
        TestApp.watchMemory(RECORDS);
        TestApp.watchConnected();

        HomeActivity home = launchHome();
        assertFalse(preferences.getUserSettings().isFirstAccess());
        // 1200 + 800 = 2000 steps, the sum of both records read from the watch.
        TestApp.waitFor("the synced brief", () -> text(home, R.id.tv_steps).equals("2000"));
        assertEquals("72 bpm", text(home, R.id.tv_heart_rate));
        assertEquals(View.VISIBLE, home.findViewById(R.id.goal_achieved).getVisibility());

        // A read the watch could not finish (the link dropped) ends with the backend's brief.
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        // The refresh indicator is turned on by hand so the wait below can see the failed read
        // turn it off again.
        swipe.setRefreshing(true);
        HomeTabLayout.getInstance().smaCallback.onReadDataFinished(false);
        TestApp.waitFor("the refresh to end", () -> !swipe.isRefreshing());
    }

    @Test
    public void withoutTheWatchTheBriefComesFromTheBackend() throws Exception {
        // The steps are sent to the backend with the same synchronize call the app uses, with
        // empty heart rate and sleep lists, before the home screen is launched.
        User user = TestApp.loggedIn(1);
        SmaSport sport = new SmaSport();
        sport.date = TODAY + "T08:00:00";
        sport.step = 3500;
        SynchronizeParams params = new SynchronizeParams();
        params.setSteps(Collections.singletonList(sport));
        params.setHeartRates(new ArrayList<>());
        params.setSmaSleeps(new ArrayList<>());
        new AppController().getRetrofit().create(ISport.class)
                .synchronize(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, params).execute();

        HomeActivity home = launchHome();
        // No watch is connected in this test, so the 3500 can only come from the brief the backend
        // holds.
        TestApp.waitFor("the backend's brief", () -> text(home, R.id.tv_steps).equals("3500"));
    }

    @Test
    public void withoutTheSecondConnectionTheRecordsStayOnTheWatch() {
        // With the headset link down, the first assertion checks that the records are still in the
        // watch memory file after the launch; a sync started by hand once the link is up then
        // sends them and shows 1200 + 800 = 2000.
        TestApp.loggedIn(3);
        TestApp.watchMemory(RECORDS);
        TestApp.watchConnected();
        setHeadsetLink(false);

        HomeActivity home = launchHome();
        assertTrue(watchMemory().contains("\"step\":1200"));
        setHeadsetLink(true);
        HomeTabLayout.getInstance().syncronizeData();
        TestApp.waitFor("the synced brief", () -> text(home, R.id.tv_steps).equals("2000"));
    }

    /**
     * IOException is wrapped in an unchecked exception so the helper can be called inside
     * assertions without a throws clause.
     */
    private static String watchMemory() {
        try {
            return new String(Files.readAllBytes(new File(TestApp.context().getFilesDir(), "sma_watch.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void offlineTheCachedBriefOfTodayShows() {
        TestApp.loggedIn(1);
        Gson gson = new Gson();
        // Dating the cached brief now marks it as today's; the same JSON key names are read back
        // as 4321 steps and "65 bpm".
        ActivitiesBrief brief = gson.fromJson("{\"step\": 4321, \"heart_rate\": 65}", ActivitiesBrief.class);
        brief.setSyncDate(new Date());
        TestApp.context().getSharedPreferences(Constant.PREFERENCE_HOME, Context.MODE_PRIVATE).edit()
                .putString(Constant.PREFERENCE_HOME_DATA, gson.toJson(brief)).apply();
        Activity splash = TestApp.launch();
        // The network is removed only after the splash has started its next activity, so the
        // session check runs online and only the home screen sees no active network.
        TestApp.waitFor("the session check", () -> shadowOf(splash).peekNextStartedActivity() != null);
        ConnectivityManager connectivity = (ConnectivityManager) TestApp.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        HomeActivity home = TestApp.next(splash, HomeActivity.class);
        assertEquals("4321", text(home, R.id.tv_steps));
        assertEquals("65 bpm", text(home, R.id.tv_heart_rate));
        // With no network, the screen must show the cached brief without starting a refresh.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void weatherAsksForThePermissionFirst() {
        TestApp.loggedIn(1);
        HomeActivity home = launchHome();
        // No location permission has been granted, so the weather card stays blurred and asks for
        // the permission.
        assertEquals(View.VISIBLE, home.findViewById(R.id.weather_blur).getVisibility());
        assertEquals(home.getString(R.string.weather_location_permission), text(home, R.id.tv_location_description));
    }

    @Test
    public void weatherAsksToTurnTheLocationOn() {
        // With the permissions granted but GPS switched off, the card asks for the location to be
        // turned on instead.
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestApp.loggedIn(1);
        HomeActivity home = launchHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.weather_blur).getVisibility());
        assertEquals(home.getString(R.string.weather_location_enabled), text(home, R.id.tv_location_description));
    }

    @Test
    public void weatherOfThePhoneLocationComesFromTheBackend() {
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known GPS position gives the app a location without waiting for a fix; the
        // weather text and the 31º maximum are the backend's answer for it.
        Location rio = new Location(LocationManager.GPS_PROVIDER);
        rio.setLatitude(-22.9);
        rio.setLongitude(-43.2);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, rio);
        TestApp.loggedIn(1);
        HomeActivity home = launchHome();
        assertEquals(View.GONE, home.findViewById(R.id.weather_blur).getVisibility());
        TestApp.waitFor("the weather", () -> text(home, R.id.tv_weather).equals("Ensolarado"));
        assertEquals("31º", text(home, R.id.tv_weather_max));
    }

    @Test
    public void aWeatherErrorStatusArrivesAsAFailure() {
        // Lambdas and the anonymous callback can only capture effectively final locals, so the
        // failure is held in a one-element array.
        Throwable[] failure = {null};
        WeatherAppController weather = WeatherAppController.getInstance(TestApp.context());
        weather.setWeatherCallback(new IWeatherCallback() {
            @Override public void onSuccess(WeatherResult result) { fail("an error status taken for weather"); }
            @Override public void onFailure(Throwable t) { failure[0] = t; }
        });
        // The API base is pointed at a path under the backend that is expected to answer 404, and
        // the finally block restores it even when the wait fails, so later tests reach the backend
        // again.
        System.setProperty("elrotor.api.url", TestApp.backend().url() + "gone/");
        try {
            weather.get(-22.9, -43.2);
            TestApp.waitFor("the weather failure", () -> failure[0] != null);
        } finally {
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
        assertEquals(404, ((HttpException) failure[0]).code());
    }

    @Test
    public void withTheProvidersOffTheLocationClientSendsToTheFallback() {
        // With both GPS and network providers off, the listener's onAlternativeLocation must
        // already have run when Connect returns, since the assertion follows with no idling.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        boolean[] fallback = {false};
        ApiLocation location = new ApiLocation(TestApp.context());
        location.setCustomCallbackListener(new IAPILocationCallbackListener() {
            @Override public void onConnectedCallback(Bundle bundle) { }
            @Override public void onConnectionSuspendedCallback(int i) { }
            @Override public void onConnectionFailedCallback(ConnectionResult result) { }
            @Override public void onAlternativeLocation() { fallback[0] = true; }
        });
        location.Connect();
        assertTrue(fallback[0]);
    }

    private static LocationManager locationManager() {
        return (LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void goalIsWrittenToTheWatchAndReadBack() {
        TestApp.loggedIn(2);
        TestApp.watchConnected();
        setHeadsetLink(true);
        HomeActivity home = launchHome();

        // Settings position 1 holds the goal button; idling lets its dialog open before the picker
        // is looked up.
        settingsRow(home, 1, R.id.btn_goals).performClick();
        TestApp.idle();
        ((NumberPicker) home.findViewById(R.id.np_set_goals)).setValue(7);
        home.findViewById(R.id.btn_confirm).performClick();
        // The main looper is advanced three seconds so delayed work after the confirm, such as
        // writing to the watch and closing the dialog, has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(home.getString(R.string.step_goals_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("8000", ((TextView) SettingsTabLayout.getInstance().getView().findViewById(R.id.selectTextView)).getText().toString());
        assertEquals(String.format(home.getString(R.string.goals), 8000), text(home, R.id.tv_goals));
    }

    @Test
    public void aFirmwareFlagAnsweredAfterLeavingTheSettingsTabIsIgnored() {
        TestApp.loggedIn(3);
        TestApp.watchConnected();
        HomeActivity home = launchHome();
        // The tab is switched back to 0 before the looper runs, so any answer to the update click
        // comes after the settings tab was left; no activity may be started from it.
        settingsRow(home, 2, R.id.row_update).performClick();
        home.mViewPager.setCurrentItem(0);
        TestApp.idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void watchIsUnboundAndReconnected() {
        TestApp.loggedIn(1);
        TestApp.watchConnected();
        HomeActivity home = launchHome();
        // Drawable level 1 is the connected look of the Bluetooth button and level 0 the
        // disconnected one, as the assertions below check.
        assertEquals(1, home.btnBluetooth.getDrawable().getLevel());

        settingsRow(home, 1, R.id.btn_unbind).performClick();
        TestApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(SettingsTabLayout.getInstance().progressDialog.isShowing());
        assertTrue(SmaManager.getInstance().isBond());

        settingsRow(home, 1, R.id.btn_unbind).performClick();
        TestApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(SmaManager.getInstance().isBond());
        assertFalse(HomeActivity.sIsLoggedIn);
        assertEquals(0, home.btnBluetooth.getDrawable().getLevel());

        settingsRow(home, 1, R.id.btn_connect).performClick();
        // getNextStartedActivity consumes the intent, so the next call reads only the intent the
        // Bluetooth button starts.
        assertEquals(FindBluetoothActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestApp.idle();
        home.btnBluetooth.performClick();
        Intent pairing = shadowOf(home).getNextStartedActivity();
        assertEquals(FindBluetoothActivity.class.getName(), pairing.getComponent().getClassName());

        // Connecting the watch again must restore the login flag and the connected level without
        // restarting the screen.
        TestApp.watchConnected();
        assertTrue(HomeActivity.sIsLoggedIn);
        assertEquals(1, home.btnBluetooth.getDrawable().getLevel());
    }
}
