/*
 * Runs the Application's reactions to the watch: starting the connection service against a bonded
 * watch, and handling the events a logged-in watch sends. Each test first stores a signed-in user
 * and a watch model through TestApp and seeds the memory file sma_watch.json. It then drives
 * SmaManager and idles the main looper, so the app's handlers run before the assertions. Results
 * are read from the Application's fields, from the broadcasts and activities it started, from the
 * stored preferences and from the memory file.
 */
package br.com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;

import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.ui.Camera.CameraActivity;
import br.com.elrotor.ui.services.SmaService;

import com.bestmafen.smablelib.component.SmaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The connection service and what the watch starts, as the Application handles them.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchEventsTest {

    /**
     * Cast once in setUp, so the tests can read the app's ringtone and its connection flag.
     */
    private Application app;

    /** The app on a phone that has a default ringtone (Robolectric's phone has none). */
    public static class PhoneWithRingtone extends Application {
        @Override
        public void onCreate() {
            // Registers a 30-second duration, with zero preparation delay, for the default
            // ringtone URI. It runs before super.onCreate, so the media data is known by the time
            // the Application's own startup runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        TestApp.setUp();
        // The application Robolectric builds is the manifest's class, or PhoneWithRingtone when a
        // test's Config names it.
        app = (Application) TestApp.context();
    }

    @Test
    public void startedServiceReconnectsTheBondedWatchWhichGetsTheSettings() throws Exception {
        TestApp.loggedIn(1);
        // The memory holds a bonded device and no written object, so every key found later was
        // written during this test.
        TestApp.watchMemory("{\"bonded\": \"00:11:22:AA:BB:CC\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Application.onCreate started the notification listener, then the connection service.
        shadowOf(app).getNextStartedService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SmaService.class.getName(), start.getComponent().getClassName());
        // The service is created and sent one start command, with no flags and start id 1, as the
        // system would do after startService.
        Robolectric.buildService(SmaService.class, start).create().startCommand(0, 1);
        TestApp.waitFor("the watch login", () -> SmaManager.getInstance().isLoggedIn());
        // One more idle delivers work posted after the login finished, such as the connection
        // broadcast checked below.
        TestApp.idle();

        assertTrue(Application.isConnected);
        // The connection broadcast must be the last one sent, not merely one of them.
        assertEquals(Constant.INTENT_FILTER_CONNECTION,
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        String memory = new String(Files.readAllBytes(new File(app.getFilesDir(), "sma_watch.json").toPath()), StandardCharsets.UTF_8);
        // For 2/35 and 2/16 only the key's presence is checked, while 2/38 and 2/39 must hold
        // true.
        for (String written : new String[]{"\"2/35\"", "\"2/38\":true", "\"2/39\":true", "\"2/16\""}) {
            assertTrue(written + " in " + memory, memory.contains(written));
        }
    }

    @Test
    @Config(application = PhoneWithRingtone.class)
    public void watchFindsThePhoneOpensTheCameraAndHandsItsGoal() {
        TestApp.loggedIn(2);
        // The memory holds 8000 under 2/5, and that is the value the goal read at the end must
        // come back with.
        TestApp.watchMemory("{\"written\": {\"2/5\": 8000}}");
        TestApp.watchConnected();

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // find_phone must start the ringtone and find_phone_stop must stop it, each checked after
        // the looper runs.
        SmaManager.getInstance().watchEvent("find_phone");
        TestApp.idle();
        assertTrue(app.ringtone.isPlaying());
        SmaManager.getInstance().watchEvent("find_phone_stop");
        TestApp.idle();
        assertFalse(app.ringtone.isPlaying());

        // Earlier starts are dropped, so the next started activity read is the one that take_photo
        // caused.
        shadowOf(app).clearNextStartedActivities();
        SmaManager.getInstance().watchEvent("take_photo");
        TestApp.idle();
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A write with no value under 2/0x62 must make the app copy the goal the watch memory
        // holds, 8000, into the user settings.
        SmaManager.getInstance().write((byte) 2, (byte) 0x62);
        TestApp.idle();
        assertEquals(8000, (int) PreferenceController.getInstance(app).getUserSettings().getGoals());
    }
}
