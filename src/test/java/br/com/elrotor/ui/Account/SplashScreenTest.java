/*
 * Robolectric tests that launch the splash with a session stored through TestApp.loggedIn and
 * check which screen it starts once the backend answers. An accepted session goes to Home, or to
 * the watch-family choice when the stored settings are fresh, and a rejected token goes to Login.
 * route() launches the splash, waits for its next activity, checks that the splash finishes and
 * returns the started class name. The retry test points the elrotor.api.url system property at a
 * closed port, then back at the test backend before tapping retry.
 */
package br.com.elrotor.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher resumes a stored session through getUser and routes by its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /** The screen the splash opens once the backend has answered. */
    private String route() {
        Activity splash = TestApp.launch();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        TestApp.waitFor("the splash to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Routing must also finish the splash, not just start the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptedSessionOpensHome() {
        User stored = TestApp.loggedIn(1);

        assertEquals(HomeActivity.class.getName(), route());
        // The user is read back after the session check; its uid must equal the stored email and
        // its token must be unchanged.
        User refreshed = PreferenceController.getInstance(TestApp.context()).getUser();
        assertEquals(stored.getEmail(), refreshed.getUid());
        assertEquals(stored.getToken(), refreshed.getToken());
    }

    @Test
    public void acceptedSessionOnFirstAccessOpensTheWatchChoice() {
        TestApp.loggedIn(1);
        // A new UserSettings stands for a first access, which sends the splash to
        // ChooseWatchFamilyActivity instead of Home.
        PreferenceController.getInstance(TestApp.context()).setUserSettings(new UserSettings());

        assertEquals(ChooseWatchFamilyActivity.class.getName(), route());
    }

    @Test
    public void rejectedSessionOpensLogin() {
        User user = TestApp.loggedIn(1);
        user.setToken("expired");
        // Stores the user again with the changed token, so the session the splash checks carries
        // "expired".
        PreferenceController.getInstance(TestApp.context()).setUser(user);

        assertEquals(LoginActivity.class.getName(), route());
    }

    /** A base URL on a local port that nothing listens on. */
    public static String closedUrl() throws Exception {
        // Port 0 makes the OS pick a free port; try-with-resources closes the socket before the
        // URL is returned, so nothing is listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void unreachableServerOffersARetry() throws Exception {
        TestApp.loggedIn(1);
        // With the API base URL on the closed port, the session check cannot connect.
        System.setProperty("elrotor.api.url", closedUrl());
        try {
            Activity splash = TestApp.launch();
            // waitFor polls until the latest dialog is an AlertDialog, which is the retry prompt.
            TestApp.waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(R.string.internet_connection_dalay),
                    ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

            // The URL points back at the test backend before the retry is clicked, so the second
            // attempt succeeds and routes to Home.
            System.setProperty("elrotor.api.url", TestApp.backend().url());
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.waitFor("the splash to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the backend URL even when an assertion fails, so the property does not
            // carry over to later tests.
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
    }
}
