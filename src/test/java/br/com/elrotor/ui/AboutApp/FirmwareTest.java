/*
 * Exercises the firmware flow from Home's Settings tab with TestApp's simulated watch and backend.
 * settingsTab logs in a user of the given family, connects the watch and launches into
 * HomeActivity. It then switches the pager to the Settings page and advances the main looper.
 * click taps a row of the tab's view and idles. On that path, an update found for a family-3 watch
 * is downloaded and sent to the watch, and its result is fed back to Home by hand. Other tests
 * start UpdateWatchActivity directly with a chosen flag, or call the download library and
 * HttpStatus themselves.
 */
package br.com.elrotor.ui.AboutApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Help.FirmwareUpdateActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Home.SettingsTabLayout;

import com.bestmafen.smablelib.component.SmaManager;
import com.selmero.http_libs.data.HttpStatus;
import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.DownThreadGenerator;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the Settings tab: the firmware check and its badge, the update sent to the watch, the
 * about screens and the watch's OTA event; with the no-newer-firmware, malformed-flag and
 * failed-download branches. The download library's size check and HttpStatus, called as a
 * library caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /**
     * A run of key=value pairs, each ended by a semicolon; this well-formed flag is used when
     * UpdateWatchActivity is launched directly.
     */
    private static final String FLAG = "mid=ELR01;mod=M1;oem=elrotor;pf=MT2523;d_ty=watch;ver=1.0.0;"
            + "product_id=P1001;product_secret=S3cr3t1001;";

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Home with the Settings tab shown, once its delayed flag read has been checked. */
    private static HomeActivity settingsTab(int family) {
        TestApp.loggedIn(family);
        TestApp.watchConnected();
        HomeActivity home = TestApp.next(TestApp.launch(), HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        // Advances the main looper's clock one second, so tasks posted with a delay up to then run
        // before the tab is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    private static void click(int row) {
        // Finds the row in the tab's own view, then idles so the click's posted work, such as
        // starting an activity, is done before the test looks.
        SettingsTabLayout.getInstance().getView().findViewById(row).performClick();
        TestApp.idle();
    }

    private static View tabBadge() {
        return SettingsTabLayout.getInstance().getView().findViewById(R.id.updateIndicator);
    }

    @Test
    public void updateIsFoundDownloadedAndInstalledOnTheWatch() {
        // The flag gives its product keys in the long form; the backend answers 401 without them.
        HomeActivity home = settingsTab(3);
        // Both badges are checked, Home's and the tab's, along with the stored hasUpdate
        // preference.
        TestApp.waitFor("the update badge", () -> home.updateIndicator.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tabBadge().getVisibility());
        assertTrue(PreferenceController.getInstance(home).getHasUpdate());

        click(R.id.row_update);
        UpdateWatchActivity update = TestApp.next(home, UpdateWatchActivity.class);
        assertEquals(update.getString(R.string.watch_update_found), text(update, R.id.updateStatusTextView));
        update.findViewById(R.id.updateButton).performClick();
        // The transfer counts as done once a dialog is showing; at that point the status line is
        // expected to start with the transferring label.
        TestApp.waitFor("the end of the transfer",
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(update, R.id.tv_status).startsWith(update.getString(R.string.label_transferring)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The dialog's positive button is expected to finish UpdateWatchActivity.
        assertTrue(update.isFinishing());

        // Robolectric does not hand a finished activity's result back by itself, so the update
        // screen's intent and result code are passed to Home here; the assertions after this
        // expect that result to hide the badge and clear the preference.
        shadowOf(home).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
        assertEquals(View.GONE, home.updateIndicator.getVisibility());
        assertFalse(PreferenceController.getInstance(home).getHasUpdate());

        click(R.id.row_about);
        AboutWatchActivity about = TestApp.next(home, AboutWatchActivity.class);
        // After the transfer, the about screen shows 1.1.0, where the family-1 test below expects
        // "-".
        assertEquals(about.getString(R.string.format_firmware_version, "1.1.0"), text(about, R.id.tv_about_version));
    }

    @Test
    public void aboutScreensShowTheWatchAndTheApp() {
        // Family 1, where no update is expected, unlike the family-3 tests.
        HomeActivity home = settingsTab(1);
        click(R.id.row_about);
        AboutWatchActivity watch = TestApp.next(home, AboutWatchActivity.class);
        String name = PreferenceController.getInstance(home).getWatch().name;
        // Only the start is compared, so the label may carry more text after the stored watch
        // name.
        assertTrue(text(watch, R.id.tv_about_name).startsWith(name));
        assertEquals(watch.getString(R.string.format_firmware_version, "-"), text(watch, R.id.tv_about_version));
        assertEquals(watch.getString(R.string.watch_update_not_found), text(watch, R.id.tv_about_status));

        click(R.id.btn_application_features);
        AboutAppActivity app = TestApp.next(home, AboutAppActivity.class);
        assertEquals(app.getString(R.string.format_app_version, "1.0"), text(app, R.id.tv_about_version));
    }

    @Test
    public void watchStartingAnUpdateOpensTheFirmwareScreen() {
        HomeActivity home = settingsTab(3);
        // Simulates the watch sending an "ota" event; the TestApp.next call is the check that
        // FirmwareUpdateActivity was started.
        SmaManager.getInstance().watchEvent("ota");
        TestApp.idle();
        TestApp.next(home, FirmwareUpdateActivity.class);
    }

    @Test
    public void watchOnTheNewestFirmwareClearsTheBadge() {
        // The watch reports 1.1.0, the version the update test installs, and the preference is set
        // true beforehand so the test can see the check clear it.
        TestApp.watchMemory("{\"version\": \"1.1.0\"}");
        PreferenceController.getInstance(TestApp.context()).setHasUpdate(true);
        HomeActivity home = settingsTab(3);
        // Waits on the preference, then expects both badges hidden.
        TestApp.waitFor("the badge hidden", () -> !PreferenceController.getInstance(home).getHasUpdate());
        assertEquals(View.GONE, home.updateIndicator.getVisibility());
        assertEquals(View.GONE, tabBadge().getVisibility());

        click(R.id.row_update);
        UpdateWatchActivity update = TestApp.next(home, UpdateWatchActivity.class);
        assertEquals(update.getString(R.string.watch_update_not_found), text(update, R.id.updateStatusTextView));
        // With no update found, the button that would start one is hidden.
        assertEquals(View.GONE, update.findViewById(R.id.updateButton).getVisibility());
    }

    /**
     * Skips Home and its check: the flag arrives as an extra, update_found is forced true, and
     * setup() takes the activity through create, start and resume.
     */
    private static UpdateWatchActivity update(String flag) {
        Intent intent = new Intent(TestApp.context(), UpdateWatchActivity.class)
                .putExtra("flag", flag).putExtra("update_found", true);
        return Robolectric.buildActivity(UpdateWatchActivity.class, intent).setup().get();
    }

    @Test
    public void malformedFlagCannotBeChecked() {
        // Unlike FLAG, this has no mid entry, no product_secret and no final semicolon; the screen
        // is expected to show verify_error and hide the update button.
        UpdateWatchActivity update = update("mod=M1;oem=elrotor;pf=MT2523;d_ty=watch;ver=1.0.0;product_id=P1001");
        assertEquals(update.getString(R.string.verify_error), text(update, R.id.tv_status));
        assertEquals(View.GONE, update.findViewById(R.id.updateButton).getVisibility());
    }

    @Test
    public void downloadThatCannotBeSavedFails() throws Exception {
        File downloads = new File(TestApp.context().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Both calls must return true, so the Downloads directory must not exist beforehand; the
        // plain file named adupsfota left inside it is what the test expects to make the download
        // fail.
        assertTrue(downloads.mkdirs() && new File(downloads, "adupsfota").createNewFile());
        UpdateWatchActivity update = update(FLAG);
        update.findViewById(R.id.updateButton).performClick();
        // Only the download_failed status text is awaited; no other outcome is checked.
        TestApp.waitFor("the failed download", () -> text(update, R.id.tv_status).equals(update.getString(R.string.download_failed)));
    }

    @Test
    public void downloadTakesTheServersSizeAndRefusesAnother() throws Exception {
        String url = TestApp.backend().url() + "fota/files/m1_1.1.0.bin";
        int size;
        // Reads the whole file from the backend to learn its real length.
        try (InputStream in = new URL(url).openStream()) {
            size = in.readAllBytes().length;
        }
        // A stated size of 0 lets createThreads take the size from the server: threads are made,
        // the status stays 0 and file_size becomes the length read above.
        DownEntity unsized = new DownEntity(url, new File(TestApp.context().getCacheDir(), "a.bin").getPath(), 0, "");
        assertFalse(DownThreadGenerator.createThreads(unsized).isEmpty());
        assertEquals(0, unsized.download_status);
        assertEquals(size, unsized.file_size);
        // A stated size of 999 that disagrees with the server's length is refused with status -4;
        // this relies on the served file not being exactly 999 bytes.
        DownEntity missized = new DownEntity(url, new File(TestApp.context().getCacheDir(), "b.bin").getPath(), 999, "");
        DownThreadGenerator.createThreads(missized);
        assertEquals(-4, missized.download_status);
    }

    @Test
    public void httpStatusNamesItsCode() {
        // summarize joins code and message with a colon and adds the standard reason phrase in
        // parentheses: 404 and "x" give "404:x (Not Found)".
        assertEquals("404:x (Not Found)", new HttpStatus(404, "x").summarize());
    }
}
