/*
 * Robolectric tests of FindBluetoothActivity opened as the model choice opens it. setUp turns the
 * shadow Bluetooth adapter on, grants the location permissions and enables the GPS provider.
 * watchNearby queues a named BLE scan result before the scan starts, and scan() builds the screen
 * and advances the main looper 600 ms. The tests cover filtering the list by family, what a bind
 * writes to sma_watch.json, the tutorial each family goes on to, an empty scan, Bluetooth turned
 * off, a bind that times out, and leaving while connecting.
 */
package br.com.elrotor.ui.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.ui.Tutorial.old.OldTutorialPartTwo;
import br.com.elrotor.ui.Tutorial.plus.TutorialPartTwo;

import com.bestmafen.smablelib.component.SmaManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The scan lists the watches of the chosen family; tapping one binds it, logs it in, pushes
 * the settings and the profile and goes on by family.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * The default adapter; tests flip its shadow's enabled state to drive the screen's Bluetooth
     * checks.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        TestApp.setUp();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Grants both location permissions and turns GPS on, the conditions these tests assume for
        // scanning.
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A watch the next scan sees; results are given to the scanner before the scan starts. */
    private void watchNearby(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Signal -50 dBm, timestamp 0 and no scan record; the shadow scanner hands queued results
        // to the next scan.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
    }

    /** The pairing screen as the model choice opens it, once its scan has started. */
    private ActivityController<FindBluetoothActivity> scan() {
        ActivityController<FindBluetoothActivity> controller = Robolectric.buildActivity(FindBluetoothActivity.class,
                new Intent(TestApp.context(), FindBluetoothActivity.class).putExtra("CAME_FROM_CHOOSE_MODEL", true)).setup();
        // Advances 600 ms of virtual time, so work posted up to then, including the scan start,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    private static ListView devices(FindBluetoothActivity find) {
        return find.findViewById(R.id.lv_devices);
    }

    @Test
    public void pairsAnM1AndOpensTheTutorial() throws Exception {
        TestApp.loggedIn(3);
        watchNearby("00:11:22:AA:BB:CC", "Technos_M1");
        FindBluetoothActivity find = scan().get();
        // Only the M1 is listed for family 3.
        assertEquals(1, devices(find).getAdapter().getCount());

        shadowOf(devices(find)).performItemClick(0);
        TestApp.idle();
        TestApp.next(find, TutorialPartTwo.class);
        assertTrue(find.isFinishing());
        assertTrue(SmaManager.getInstance().isLoggedIn());
        // The simulated watch keeps what was written in sma_watch.json in the app's files dir,
        // under "written", keyed by command.
        JsonObject written = new JsonParser().parse(new String(Files.readAllBytes(
                new File(TestApp.context().getFilesDir(), "sma_watch.json").toPath()))).getAsJsonObject().getAsJsonObject("written");
        assertEquals(1, written.getAsJsonArray("2/35").get(0).getAsInt());
        assertTrue(written.get("2/39").getAsBoolean());
        assertTrue(written.get("2/38").getAsBoolean());
        assertEquals(36, written.getAsJsonObject("2/16").get("age").getAsInt());
    }

    @Test
    public void eachFamilyListsOnlyItsWatches() {
        watchNearby("00:11:22:AA:BB:01", "Technos_SC01");
        watchNearby("00:11:22:AA:BB:02", "Technos_SR01");
        watchNearby("00:11:22:AA:BB:03", "Technos_M1");
        String[] names = {"Technos_SC01", "Technos_SR01", "Technos_M1"};
        // All three devices are queued; families 1, 2 and 3 must each show only names[family - 1],
        // that is SC01, SR01 and M1.
        for (int family = 1; family <= 3; family++) {
            TestApp.loggedIn(family);
            ActivityController<FindBluetoothActivity> controller = scan();
            ListView list = devices(controller.get());
            assertEquals(1, list.getAdapter().getCount());
            TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
            assertEquals(names[family - 1], name.getText().toString());
            // Each screen is destroyed before the next family's scan starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aFulldisplayGoesOnToTheOldTutorial() {
        TestApp.loggedIn(2);
        watchNearby("00:11:22:AA:BB:02", "Technos_SR01");
        FindBluetoothActivity find = scan().get();
        shadowOf(devices(find)).performItemClick(0);
        TestApp.idle();
        // Family 2 (SR01) goes on to OldTutorialPartTwo, not TutorialPartTwo.
        TestApp.next(find, OldTutorialPartTwo.class);
    }

    @Test
    public void noWatchFoundLeavesTheListEmpty() {
        TestApp.loggedIn(3);
        FindBluetoothActivity find = scan().get();
        assertEquals(View.VISIBLE, find.findViewById(R.id.progress_bar).getVisibility());
        // 16 s of virtual time lets the scan end with nothing found: the progress bar hides, the
        // list stays empty and no screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.GONE, find.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, devices(find).getAdapter().getCount());
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void searchingWithBluetoothOffAsksToTurnItOn() {
        TestApp.loggedIn(3);
        shadowOf(adapter).setEnabled(false);
        FindBluetoothActivity find = scan().get();
        // The screen turns Bluetooth on as it opens; the user turns it off again.
        assertTrue(adapter.isEnabled());
        shadowOf(adapter).setEnabled(false);
        find.findViewById(R.id.search_devices).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(find.getString(R.string.enabled_bluetooth), ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void aBindThatTimedOutShowsTheLongPressModalOnTheNextTry() {
        TestApp.loggedIn(1);
        watchNearby("00:11:22:AA:BB:01", "Technos_SC01");
        FindBluetoothActivity find = scan().get();
        // With Bluetooth off the bind goes unanswered until the 60 s limit.
        shadowOf(adapter).setEnabled(false);
        shadowOf(devices(find)).performItemClick(0);
        // 61 s is one second past the 60 s bind limit, so the watch is still not logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(SmaManager.getInstance().isLoggedIn());

        shadowOf(adapter).setEnabled(true);
        shadowOf(devices(find)).performItemClick(0);
        TestApp.idle();
        // dialogPlus is read straight from the screen; after a timed-out bind, the next tap shows
        // it.
        assertTrue(find.dialogPlus != null && find.dialogPlus.isShowing());
    }

    @Test
    public void leavingWhileConnectingClosesTheProgress() {
        TestApp.loggedIn(3);
        watchNearby("00:11:22:AA:BB:CC", "Technos_M1");
        ActivityController<FindBluetoothActivity> controller = scan();
        // With Bluetooth off the bind never answers, so the connecting dialog stays up until the
        // screen is destroyed.
        shadowOf(adapter).setEnabled(false);
        shadowOf(devices(controller.get())).performItemClick(0);
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        controller.pause().stop().destroy();
        // Destroying the screen must dismiss the connecting dialog.
        assertFalse(connecting.isShowing());
    }
}
