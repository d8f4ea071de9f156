/*
 * Robolectric tests of choosing a watch: first the family, then the model, then pairing. The first
 * test signs up a new account, logs in through the form and picks a family and a model. It checks
 * that the model is stored with its parent id before FindBluetoothActivity opens, and hands the
 * result back so that both choice screens finish. The second test starts from the settings tab of
 * HomeActivity, picks a model, and fakes an enabled adapter, location access and one LE scan
 * result. It then pairs through FindBluetoothActivity and checks that the tab header shows the new
 * watch.
 */
package br.com.elrotor.ui.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Account.LoginActivity;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Home.SettingsTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A new user picks the watch family, then the model, which is stored before pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChoiceTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /**
     * Builds the adapter's row at the position afresh, with no view to reuse, and reads the
     * TextView with the given id, so the row is checked whether or not the list has laid it out.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void newUserChoosesAnM1AfterLogin() {
        // The account is created before the app is launched, so the login below uses an existing
        // e-mail with the same password that is typed in.
        String email = TestApp.newEmail();
        TestApp.signUp(email, "secret123");
        final LoginActivity login = TestApp.next(TestApp.launch(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret123");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Polls until the login screen has started another activity; peekNextStartedActivity
        // leaves that intent queued, so TestApp.next can still read it.
        TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

        ChooseWatchFamilyActivity families = TestApp.next(login, ChooseWatchFamilyActivity.class);
        ListView list = families.findViewById(R.id.lv_watches);
        // Three families are listed; the one at position 2 is Technos_M1, and clicking it opens
        // the model list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Technos_M1", text(list, 2, R.id.tv_model));
        shadowOf(list).performItemClick(2);

        WatchChooseActivity models = TestApp.next(families, WatchChooseActivity.class);
        list = models.findViewById(R.id.lv_watches);
        // That family also lists three models; the one at position 1, M1AB, is picked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("M1AB", text(list, 1, R.id.tv_name));
        shadowOf(list).performItemClick(1);

        // The picked model is already stored when its screen moves on: name M1AB, with parent_id 3
        // for the family picked at position 2.
        WatchModel watch = PreferenceController.getInstance(models).getWatch();
        assertEquals("M1AB", watch.name);
        assertEquals(Integer.valueOf(3), watch.parent_id);
        TestApp.next(models, FindBluetoothActivity.class);
        assertTrue(models.isFinishing());
        // Robolectric does not deliver an activity's result to the one that started it, so the
        // model screen's result code is passed to the family screen by hand; that screen must then
        // finish too.
        shadowOf(families).receiveResult(new Intent(families, WatchChooseActivity.class), shadowOf(models).getResultCode(), null);
        assertTrue(families.isFinishing());
    }

    /**
     * From the settings tab's watch image to a paired model of another family: the tab's header
     * shows the new watch once the pairing screen reports the change.
     */
    @Test
    public void watchChangedFromSettingsShowsInTheHeader() {
        // A family 2 account; the settings tab is page 1 of vp_home, and its header shows SRAA1P
        // before the change.
        TestApp.loggedIn(2);
        HomeActivity home = TestApp.next(TestApp.launch(), HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
        TestApp.idle();
        // The header view is kept and read again at the end, so the test needs the tab to update
        // this same view rather than show a new one.
        View settings = SettingsTabLayout.getInstance().getView();
        assertEquals("SRAA1P", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        settings.findViewById(R.id.btn_trocar_modelo).performClick();

        ChooseWatchFamilyActivity families = TestApp.next(home, ChooseWatchFamilyActivity.class);
        shadowOf((ListView) families.findViewById(R.id.lv_watches)).performItemClick(0);
        WatchChooseActivity models = TestApp.next(families, WatchChooseActivity.class);
        shadowOf((ListView) models.findViewById(R.id.lv_watches)).performItemClick(1);

        // Bluetooth on, both location permissions granted and the GPS provider on are all set
        // before FindBluetoothActivity is created.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // One scan result is queued on the shadow LE scanner: a device named Technos_SC01 with
        // RSSI -50; getRemoteDevice needs a well-formed colon-separated address.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(device).setName("Technos_SC01");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        FindBluetoothActivity find = TestApp.next(models, FindBluetoothActivity.class);
        // Runs the main-looper work that falls due within 600 ms of fake time; after that the
        // device list has a row at position 0 to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf((ListView) find.findViewById(R.id.lv_devices)).performItemClick(0);
        // Three more seconds of fake time are run for the pairing to complete; after that the
        // screen must be finishing and the kept header must read SCAB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(find.isFinishing());
        assertEquals("SCAB", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
    }
}
