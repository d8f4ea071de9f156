/*
 * Robolectric tests that hand status-bar notifications directly to NotificationListenerRefactored
 * and read back what the watch shows from the sma_watch.json file. setUp logs in a family 1
 * account, allows only com.whatsapp, connects the watch and only then creates the service, which
 * tearDown destroys after each test. shown() is shared with CallAndSmsTest, which reads the same
 * record.
 */
package br.com.elrotor.ui.services;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import br.com.elrotor.TestApp;
import br.com.elrotor.presenters.PreferenceController;

import com.bestmafen.smablelib.component.SmaManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Notifications of the listed apps go to the watch (4/82), as Android hands them to the
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    private ServiceController<NotificationListenerRefactored> service;
    private NotificationListenerRefactored listener;

    /**
     * The login, the allowed-app list and the watch connection are all set before the service is
     * created and fed notifications.
     */
    @Before
    public void setUp() {
        TestApp.setUp();
        TestApp.loggedIn(1);
        PreferenceController.getInstance(TestApp.context()).setAppsShouldNotify(Arrays.asList("com.whatsapp"));
        TestApp.watchConnected();
        service = Robolectric.buildService(NotificationListenerRefactored.class).create();
        listener = service.get();
    }

    @After
    public void tearDown() {
        // Ends the service's lifecycle, so each test works with the one it created.
        service.destroy();
    }

    private void post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(TestApp.context(), "chat")
                .setContentTitle(title).setContentText(text).build();
        // The StatusBarNotification is built by hand with id 1, uid 1000, no tag, the current user
        // and the current time, and passed straight to onNotificationPosted.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        TestApp.idle();
    }

    /** The messages the watch has shown, as "title: text". */
    public static String shown() {
        try {
            // Reads the written map of sma_watch.json and turns each pair under 4/82 into a
            // "title: text" line, in order. A missing or unparsable file becomes a
            // RuntimeException, so callers need no throws clause.
            File file = new File(TestApp.context().getFilesDir(), "sma_watch.json");
            JsonObject written = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("written");
            StringBuilder shown = new StringBuilder();
            // When nothing was written under 4/82 yet, the result is the empty string.
            if (written.has("4/82")) {
                for (JsonElement message : written.getAsJsonArray("4/82")) {
                    JsonArray pair = message.getAsJsonArray();
                    shown.append(pair.get(0).getAsString()).append(": ").append(pair.get(1).getAsString()).append('\n');
                }
            }
            return shown.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void listedAppsNotificationReachesTheWatch() {
        post("com.whatsapp", "Maria", "Olá, você vem?");
        // The watch gets the text with its accents removed: Olá, você becomes Ola, voce.
        assertEquals("Maria: Ola, voce vem?\n", shown());
    }

    @Test
    public void dropsUnlistedAppsRejectedTextsRepeatsAndWhenTheWatchIsAway() {
        // An app that is not on the list and WhatsApp's own message-check text are both dropped,
        // so nothing is shown.
        post("com.example.calc", "Maria", "Oi");
        post("com.whatsapp", "WhatsApp", "Verificando se há novas mensagens");
        assertEquals("", shown());

        // The second identical Maria: Oi is dropped as a repeat, but the same text from another
        // sender still passes.
        post("com.whatsapp", "Maria", "Oi");
        post("com.whatsapp", "Maria", "Oi");
        post("com.whatsapp", "João", "Oi");
        assertEquals("Maria: Oi\nJoão: Oi\n", shown());

        // Once the watch connection is closed, a new message is not shown, and the two earlier
        // lines stay as they were.
        SmaManager.getInstance().close(true);
        post("com.whatsapp", "Maria", "Tudo bem?");
        assertEquals("Maria: Oi\nJoão: Oi\n", shown());
    }
}
