/*
 * Checks that DfuService is declared in the manifest and that its notification target is
 * DfuNotificationActivity. It also checks that this activity, when started, finishes at once and
 * starts SplashScreenActivity.
 */
package br.com.elrotor.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import br.com.elrotor.DfuNotificationActivity;
import br.com.elrotor.TestApp;
import br.com.elrotor.ui.SplashScreem.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The declared DFU service's notification opens DfuNotificationActivity, which brings the
 * app back when it was not running.
 */
@RunWith(RobolectricTestRunner.class)
public class DfuServiceTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @Test
    public void notificationTapStartsTheApp() throws Exception {
        // getServiceInfo throws NameNotFoundException when the manifest declares no such service,
        // which fails the test through its throws clause.
        TestApp.context().getPackageManager().getServiceInfo(new ComponentName(TestApp.context(), DfuService.class), 0);
        Class<? extends Activity> target = new DfuService().getNotificationTarget();
        assertEquals(DfuNotificationActivity.class, target);

        Activity tapped = Robolectric.buildActivity(target, new Intent(TestApp.context(), target)).setup().get();
        assertTrue(tapped.isFinishing());
        TestApp.next(tapped, SplashScreenActivity.class);
    }
}
