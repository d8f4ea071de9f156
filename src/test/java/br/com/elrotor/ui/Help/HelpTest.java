/*
 * Tests of the help screens reached from the login screen's help dialog, before any watch is
 * chosen. helpHome launches the app, expects the splash to go to LoginActivity, opens the help
 * dialog and taps the button for a watch kind to reach HomeHelpActivity. row renders one row of
 * help_center_list through its adapter and reads the text of one view. The skydiver test follows
 * the pairing problems, their steps and the user guide; the fulldisplay test checks the watch
 * features screen.
 */
package br.com.elrotor.ui.Help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.ui.Account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Help from the login screen, before any watch is chosen, for the family the user names.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /** The help home for the watch kind picked in the login screen's help dialog. */
    private static HomeHelpActivity helpHome(int button) {
        // No session is stored after setUp, so the splash must start LoginActivity.
        LoginActivity login = TestApp.next(TestApp.launch(), LoginActivity.class);
        login.findViewById(R.id.btn_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return TestApp.next(login, HomeHelpActivity.class);
    }

    private static String row(Activity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.help_center_list);
        // getView with a null convertView inflates a fresh row, so its text can be read without
        // laying out the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void skydiverHelpShowsItsPairingStepsAndGuide() {
        HomeHelpActivity home = helpHome(R.id.btn_skydiver);
        // The skydiver kind hides the smartwatch features button.
        assertEquals(View.GONE, home.findViewById(R.id.btn_smartwatch_features).getVisibility());

        home.findViewById(R.id.btn_help).performClick();
        HelpActivity help = TestApp.next(home, HelpActivity.class);
        ListView problems = help.findViewById(R.id.lv_information);
        // Two pairing problems; the second opens steps that must match paring_issue_2_skydiver in
        // count and first line.
        assertEquals(2, problems.getAdapter().getCount());
        shadowOf(problems).performItemClick(1);
        ParingIssueItemsActivity steps = TestApp.next(help, ParingIssueItemsActivity.class);
        String[] expected = steps.getResources().getStringArray(R.array.paring_issue_2_skydiver);
        assertEquals(expected.length, ((ListView) steps.findViewById(R.id.help_center_list)).getAdapter().getCount());
        assertEquals(expected[0], row(steps, 0, R.id.tv_help_center));

        home.findViewById(R.id.btn_user_guide).performClick();
        UserGuideActivity guide = TestApp.next(home, UserGuideActivity.class);
        assertEquals(guide.getResources().getStringArray(R.array.erro_band)[0], row(guide, 0, R.id.tv_help_center_title));

        // Without a screen id the list is the pairing problems, written on the row's visible item view.
        HelpListItemFragment list = new HelpListItemFragment();
        // An empty Bundle gives the fragment no screen id.
        list.setArguments(new Bundle());
        // commitNow attaches the fragment at once, so its list can be read on the next line.
        guide.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, list).commitNow();
        assertEquals(guide.getResources().getStringArray(R.array.paring_problems_options)[1], row(guide, 1, R.id.tv_help_center));
    }

    @Test
    public void fulldisplayHelpShowsTheWatchFeatures() {
        HomeHelpActivity home = helpHome(R.id.btn_fulldisplay);
        View features = home.findViewById(R.id.btn_smartwatch_features);
        // The fulldisplay kind shows the features button, whose screen lists
        // connection_problems_options.
        assertEquals(View.VISIBLE, features.getVisibility());
        features.performClick();
        SmartWatchFeaturesActivity screen = TestApp.next(home, SmartWatchFeaturesActivity.class);
        assertEquals(screen.getResources().getStringArray(R.array.connection_problems_options)[0],
                row(screen, 0, R.id.tv_help_center_title));
    }
}
