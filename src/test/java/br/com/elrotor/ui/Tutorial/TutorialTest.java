/*
 * Robolectric tests of the tutorial screens shown after pairing, driven by clicks on their views.
 * The first test stores the first-access flag for a family 3 account and then builds
 * TutorialPartTwo. It checks that confirming with no option picked opens a prompt dialog, that
 * option rl_2 walks the connection pager and loops back to its start, and that option rl_4 opens
 * HomeActivity. The second test, for a family 2 account on OldTutorialPartTwo, checks that
 * confirming rl_4 sends the change-watch broadcast and finishes the screen.
 */
package br.com.elrotor.ui.Tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Tutorial.old.OldTutorialPartTwo;
import br.com.elrotor.ui.Tutorial.plus.TutorialPartTwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The second-connection tutorial that follows the pairing, for family 3 and for family 2.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /**
     * Clicks the view and then calls TestApp.idle, so each step's assertions come after it. When
     * the id is not in the activity's current layout, findViewById gives null and this throws
     * NullPointerException.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    /**
     * The connection pager's current page, counted from 0; the cast requires
     * tutorial_connection_pager to be a ViewPager in the activity passed.
     */
    private static int page(Activity activity) {
        return ((ViewPager) activity.findViewById(R.id.tutorial_connection_pager)).getCurrentItem();
    }

    @Test
    public void firstAccessWalksTheM1TutorialToHome() {
        TestApp.loggedIn(3);
        // The first-access flag is written to the stored settings before buildActivity, so it is
        // already stored when the activity is created and set up.
        UserSettings settings = PreferenceController.getInstance(TestApp.context()).getUserSettings();
        settings.setFirstAccess(true);
        PreferenceController.getInstance(TestApp.context()).setUserSettings(settings);
        TutorialPartTwo tutorial = Robolectric.buildActivity(TutorialPartTwo.class).setup().get();
        TestApp.idle();

        // With no option picked yet, the button opens a dialog whose description asks for a
        // choice; the dialog is dismissed before the next clicks.
        click(tutorial, R.id.btn_tutorial);
        assertEquals(tutorial.getString(R.string.select_a_option),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_description)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Option rl_2 leads through the pager: page 1, then page 2 whose text names Technos_M1,
        // and btn_next goes back to page 0.
        click(tutorial, R.id.rl_2);
        click(tutorial, R.id.btn_tutorial);
        assertEquals(1, page(tutorial));
        click(tutorial, R.id.btn_start_tutorial);
        assertEquals(2, page(tutorial));
        assertTrue(((TextView) tutorial.findViewById(R.id.tv_description)).getText().toString().contains("Technos_M1"));
        click(tutorial, R.id.btn_next);
        assertEquals(0, page(tutorial));

        // Option rl_4 ends the tutorial: HomeActivity is the next started activity and the
        // tutorial is finishing.
        click(tutorial, R.id.rl_4);
        click(tutorial, R.id.btn_tutorial);
        assertEquals(HomeActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void aChangedFulldisplayReportsTheNewWatch() {
        TestApp.loggedIn(2);
        OldTutorialPartTwo tutorial = Robolectric.buildActivity(OldTutorialPartTwo.class).setup().get();
        TestApp.idle();
        click(tutorial, R.id.rl_4);
        click(tutorial, R.id.btn_tutorial);
        // Only the last broadcast sent on the application is checked, so broadcasts sent earlier
        // in the flow do not matter; when none was sent, get(-1) throws IndexOutOfBoundsException.
        List<Intent> sent = shadowOf((Application) TestApp.context()).getBroadcastIntents();
        assertEquals(Constant.INTENT_FILTER_CHANGE_WATCH, sent.get(sent.size() - 1).getAction());
        assertTrue(tutorial.isFinishing());
    }
}
