/*
 * Tests the screen of apps whose notifications are forwarded to the watch, opened from the
 * notification row on Home's second page. setUp installs four packages into Robolectric's package
 * manager: two with no flags, one flagged as an updated system app, and one flagged as a plain
 * system app. Without notification access, the row asks for it. With access enabled, the test
 * checks the preference list seeded at startup, the user and system tabs, switch changes and the
 * search screen. Helpers find the tab fragments by scanning the fragment manager and read rows
 * from the laid-out views.
 */
package br.com.elrotor.ui.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps whose notifications go to the watch, from the Settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAppsTest {

    @Before
    public void setUp() {
        TestApp.setUp();
        install("com.whatsapp", "WhatsApp", 0);
        install("com.example.calc", "Calculadora", 0);
        // Carries both system and updated-system flags. This package shows on the system tab and
        // is among the seeded picks.
        install("com.google.android.gm", "Gmail", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // System flag only; this package appears on neither tab nor in the seeded picks in the
        // test below.
        install("com.android.facebook.stub", "Facebook", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Registers the package with the shadow package manager, so the app's package queries
        // return it.
        shadowOf(TestApp.context().getPackageManager()).installPackage(info);
    }

    /** The Settings tab's row of notification apps, clicked. */
    private static HomeActivity clickAppsRow() {
        TestApp.loggedIn(1);
        Activity splash = TestApp.launch();
        // The splash starts Home asynchronously; a queued intent means Home can be taken.
        TestApp.waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = TestApp.next(splash, HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
        // Lets the second page's fragment lay out before its row is clicked.
        TestApp.idle();
        home.findViewById(R.id.row_notification).performClick();
        TestApp.idle();
        return home;
    }

    /** Label and switch of each row the list shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out are read, in display order; rows scrolled off screen are
        // left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry has the form label=checked, for example "WhatsApp=true".
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + "="
                    + ((Switch) row.findViewById(R.id.checked)).isChecked());
        }
        return rows;
    }

    private static RecyclerView tab(ApplicationsInfoActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's position field, since both tabs use the same fragment
            // class.
            if (fragment instanceof ApplicationInfoListFragment && ((ApplicationInfoListFragment) fragment).position == position) {
                return ((ApplicationInfoListFragment) fragment).mRecyclerView;
            }
        }
        // Fails loudly when the tab's fragment does not exist yet, rather than returning null.
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void withoutNotificationAccessTheRowAsksForIt() {
        // No listener setting is written in this test, so the row opens the access dialog instead
        // of the apps screen.
        HomeActivity home = clickAppsRow();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.notification_listener_service), shadowOf(dialog).getTitle());
        // Confirming must send the user to the system's notification listener settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void userPicksAppsOnTheTabsAndBySearch() {
        // Marks the app's listener component as enabled, which clicking the row checks before it
        // opens the apps screen.
        Settings.Secure.putString(TestApp.context().getContentResolver(), "enabled_notification_listeners",
                "br.com.elrotor/br.com.elrotor.ui.services.NotificationListenerRefactored");
        HomeActivity home = clickAppsRow();
        // Splash seeded the list: the labels it looks for, among user apps and updated system apps.
        PreferenceController preferences = PreferenceController.getInstance(home);
        // The expected list has the user app first and the updated system app second; the
        // system-only app and the other user app are not picked.
        assertEquals(Arrays.asList("com.whatsapp", "com.google.android.gm"), preferences.getAppsShouldNotify());

        ApplicationsInfoActivity apps = TestApp.next(home, ApplicationsInfoActivity.class);
        ViewPager pager = apps.findViewById(R.id.application_view_pager);
        assertEquals("USUÁRIO", pager.getAdapter().getPageTitle(0));
        assertEquals("SISTEMA", pager.getAdapter().getPageTitle(1));
        RecyclerView user = tab(apps, 0);
        // Rows are sorted by label. The middle row comes from a package not installed in setUp,
        // and it starts unpicked.
        assertEquals(Arrays.asList("Calculadora=false", "ElRotor=false", "WhatsApp=true"), rows(user));
        assertEquals(Arrays.asList("Gmail=true"), rows(tab(apps, 1)));

        ((Switch) user.getChildAt(0).findViewById(R.id.checked)).setChecked(true);
        ((Switch) user.getChildAt(2).findViewById(R.id.checked)).setChecked(false);
        // Turning on the first row appends its package to the end of the list. Turning off the
        // third row removes its package, leaving the updated system app first.
        assertEquals(Arrays.asList("com.google.android.gm", "com.example.calc"), preferences.getAppsShouldNotify());

        Toolbar toolbar = apps.findViewById(R.id.my_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search_apps, 0);
        ApplicationInfoSearchableActivity search = TestApp.next(apps, ApplicationInfoSearchableActivity.class);
        SearchView field = (SearchView) search.mToolbar.getMenu()
                .findItem(R.id.action_application_info_searchable_activity).getActionView();
        // Nothing comes back for a query that only the system-tab app's label matches.
        field.setQuery("gm", false);
        TestApp.idle();
        assertEquals(0, search.mRecyclerView.getAdapter().getItemCount());
        field.setQuery("CALC", false);
        TestApp.idle();
        // The query matches regardless of case, and the row keeps the switch state set on the tab.
        assertEquals(Arrays.asList("Calculadora=true"), rows(search.mRecyclerView));
    }
}
