/*
 * Exercises LoginActivity against the test backend: signing in, field and server errors, failure
 * and timeout handling, and password reset through the forgot-password modal. Each test builds a
 * fresh login screen. signIn fills email and password, taps sign-in and idles; tests that need the
 * server's answer then wait on a visible outcome. Failure tests point the API URL system property
 * at an unreachable URL and restore it in a finally block. assertNoSpinner checks that no progress
 * dialog is left showing. Two tests reach into loginFragment, for its account callback and for its
 * reset modal.
 */
package br.com.elrotor.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;

import com.orhanobut.dialogplus.DialogPlus;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in and reset password, on the login screen a new user reaches from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestApp.setUp();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        TestApp.idle();
    }

    private static void assertNoSpinner() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Only ProgressDialogs are checked, and only that none is still showing; a test that
            // shows none passes.
            if (shown instanceof ProgressDialog) assertFalse(shown.isShowing());
        }
    }

    private CharSequence error(int til) {
        return ((TextInputLayout) login.findViewById(til)).getError();
    }

    @Test
    public void logInStoresTheSessionAndOpensTheWatchChoice() {
        String email = TestApp.newEmail();
        TestApp.signUp(email, "secret123");

        signIn(email, "secret123");
        // Waits until an activity has been started; peek leaves it queued for the next line to
        // take.
        TestApp.waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ChooseWatchFamilyActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful sign-in also finishes the login screen.
        assertTrue(login.isFinishing());
        User user = PreferenceController.getInstance(login).getUser();
        assertEquals(email, user.getEmail());
        // The stored uid is the email itself.
        assertEquals(email, user.getUid());
        assertNotNull(user.getToken());
        assertNotNull(user.getClient());
        // A new session is marked as the first access in the stored user settings.
        assertTrue(PreferenceController.getInstance(login).getUserSettings().isFirstAccess());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageOnThePassword() {
        String email = TestApp.newEmail();
        TestApp.signUp(email, "secret123");

        signIn(email, "wrong-password");
        // Waits for any error on the password field, then checks that it is the server's message
        // word for word.
        TestApp.waitFor("the password error", () -> error(R.id.til_password) != null);

        assertEquals("Credenciais de login inválidas. Por favor, tente novamente.", error(R.id.til_password).toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no user.
        assertNull(PreferenceController.getInstance(login).getUser());
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedOnItsField() {
        signIn("", "secret123");
        // These errors come from the form's own check: they are read right after signIn's idle,
        // with no wait for the network.
        assertEquals(login.getString(R.string.field_required), error(R.id.til_email).toString());

        // An address without @ is refused as invalid rather than as missing.
        signIn("maria.example.com", "secret123");
        assertEquals(login.getString(R.string.invalid), error(R.id.til_email).toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableServerWhileOfflineOffersARetryWithoutTheSpinner() throws Exception {
        // With a null active network, the connectivity manager reports the device as offline; this
        // test expects a retry dialog where the online test below expects a toast.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("elrotor.api.url", SplashScreenTest.closedUrl());
        try {
            signIn(TestApp.newEmail(), "secret123");
            TestApp.waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            // Restored in finally so a failed wait does not leave later tests on the closed URL;
            // the dialog is read only after restoring.
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.internet_connection_dalay),
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        assertNoSpinner();
    }

    @Test
    public void unreachableServerWhileOnlineSaysSoWithoutTheSpinner() throws Exception {
        System.setProperty("elrotor.api.url", SplashScreenTest.closedUrl());
        try {
            signIn(TestApp.newEmail(), "secret123");
            // Online, the same failure is reported by a sign_in_issue toast instead of a dialog.
            TestApp.waitFor("the failure toast", () -> login.getString(R.string.sign_in_issue).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
        assertNoSpinner();
    }

    @Test
    public void timeoutOffersARetryWithoutTheSpinner() {
        ((EditText) login.findViewById(R.id.edt_email)).setText(TestApp.newEmail());
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret123");
        login.findViewById(R.id.btn_sign_in).performClick();
        // As AccountController reports a timed-out login, before any answer is delivered.
        login.loginFragment.accountCallback.onTimeout();
        // The timeout alone must raise the retry dialog and leave no spinner showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNoSpinner();
    }

    @Test
    public void resetPasswordThroughTheModal() {
        String email = TestApp.newEmail();
        TestApp.signUp(email, "secret123");

        login.findViewById(R.id.btn_forgot_password).performClick();
        TestApp.idle();
        // The modal is read from the fragment's dialog field.
        DialogPlus modal = login.loginFragment.dialog;
        assertTrue(modal.isShowing());
        ((EditText) modal.findViewById(R.id.edt_email)).setText(email);
        // In the modal, btn_sign_in is the button that submits the reset.
        modal.findViewById(R.id.btn_sign_in).performClick();
        TestApp.waitFor("the reset answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.reset_password_success),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Confirming the success dialog closes it, and once the looper has run two seconds ahead,
        // the reset modal closes too.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(done.isShowing());
        assertFalse(modal.isShowing());
    }

    @Test
    public void resetForAnUnknownEmailIsNotToldAsDone() {
        login.findViewById(R.id.btn_forgot_password).performClick();
        TestApp.idle();
        DialogPlus modal = login.loginFragment.dialog;
        ((EditText) modal.findViewById(R.id.edt_email)).setText(TestApp.newEmail());
        modal.findViewById(R.id.btn_sign_in).performClick();
        // Waiting on either a toast or an alert makes the test stop early on an alert as well, so
        // the assertions below fail instead of the wait timing out.
        TestApp.waitFor("the reset answer", () -> ShadowToast.getTextOfLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // For an unknown email the backend answers 404; the screen is expected to show
        // reset_password_failure as a toast, show no alert and keep the modal open.
        assertEquals(login.getString(R.string.reset_password_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(modal.isShowing());
    }
}
