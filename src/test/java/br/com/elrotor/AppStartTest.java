/*
 * Checks the first run of a user with no stored session. The launcher must be the splash screen,
 * running under the project's own Application class, and the splash must hand over to the login
 * screen and finish. The login screen must then show its email and password fields and the sign-in
 * button.
 */
package br.com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import br.com.elrotor.ui.Account.LoginActivity;
import br.com.elrotor.ui.SplashScreem.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start up to the login form: the host starts the launcher through the manifest's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @Test
    public void newUserReachesTheLoginForm() {
        Activity splash = TestApp.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        // Application here is the app's own class in this package, not android.app.Application.
        assertTrue(splash.getApplication() instanceof Application);

        LoginActivity login = TestApp.next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_email).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_password).getVisibility());
        assertTrue(login.findViewById(R.id.btn_sign_in).isShown());
    }
}
