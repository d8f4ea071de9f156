/*
 * Checks that edits in the Profile tab's dialogs are kept in the preferences, written to the watch
 * memory under "2/16" and sent to the backend, and that signing out and in with another account
 * switches every later read to that account. confirm clicks a dialog's button, waits for the
 * progress dialog to close and advances the looper so the dialog is gone before the next step.
 * stored reads the user kept in the preferences and watchMemory parses the watch memory file, and
 * the tests compare both with the backend's copy. Invalid input and a missing watch are checked
 * for what is kept and what is left unchanged.
 */
package br.com.elrotor.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.retrofit.IAuthService;
import br.com.elrotor.ui.Account.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Profile tab's dialogs keep the edit in the preferences, write it to the watch (2/16)
 * and send it to the backend. Signing out leads to the login, and the next account's
 * session is the one used.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Before
    public void setUp() {
        // Runs before every test so each starts from the state TestApp.setUp sets up.
        TestApp.setUp();
    }

    /** Confirms the open bottom dialog, waits for the save and for the dialog to slide away. */
    static void confirm(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        // The progress dialog closing marks the end of the save; the three seconds after that let
        // the bottom dialog finish sliding away before the next one is opened.
        TestApp.waitFor("the save", () -> !ProfileTabLayout.getInstance().progressDialogUtil.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static User stored() {
        // Reads the user through the PreferenceController singleton, so each call sees the latest
        // saved edit.
        return PreferenceController.getInstance(TestApp.context()).getUser();
    }

    static JsonObject watchMemory() {
        // The file is read fresh on each call; a missing file ends in an IOException, rethrown
        // unchecked.
        File file = new File(TestApp.context().getFilesDir(), "sma_watch.json");
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editsAreKeptWrittenToTheWatchAndSentToTheBackend() throws Exception {
        TestApp.watchConnected();
        HomeActivity home = FeedTabTest.home(1);
        FeedTabTest.tab(home, 3);

        home.findViewById(R.id.option_gender).performClick();
        ViewGroup genders = home.findViewById(R.id.list_items);
        // The gender list's children are searched for the radio button whose text is "Masculino";
        // any other kind of child is skipped.
        for (int i = 0; i < genders.getChildCount(); i++) {
            View item = genders.getChildAt(i);
            if (item instanceof RadioButton && ((RadioButton) item).getText().toString().equals("Masculino")) item.performClick();
        }
        confirm(home, R.id.btn_confirm);
        home.findViewById(R.id.option_birthday).performClick();
        ((DatePicker) home.findViewById(R.id.date_picker)).updateDate(1985, 2, 20);
        // DatePicker months count from zero, so the month 2 set above is March and the birthday is
        // expected to start with 1985-03-20.
        confirm(home, R.id.btn_confirm);
        home.findViewById(R.id.option_weight).performClick();
        ((EditText) home.findViewById(R.id.edt_weight)).setText("72.5");
        confirm(home, R.id.btn_confirm_weight);
        home.findViewById(R.id.option_height).performClick();
        ((EditText) home.findViewById(R.id.edt_height)).setText("178");
        confirm(home, R.id.btn_confirm_height);

        assertEquals("Masculino", ((TextView) home.findViewById(R.id.gender_value)).getText().toString());
        assertEquals("178 cm", ((TextView) home.findViewById(R.id.height_value)).getText().toString());
        User user = stored();
        // Masculino is kept as "m" in the preferences and on the backend, and written to the watch
        // as gender 1.
        assertEquals("m", user.getGender());
        assertTrue(user.getBirthday().startsWith("1985-03-20"));
        assertEquals(72.5f, user.getWeight(), 0.001);
        assertEquals(Integer.valueOf(178), user.getHeight());

        // Only the object written under the "2/16" key inside "written" is compared with the saved
        // user.
        JsonObject profile = watchMemory().getAsJsonObject("written").getAsJsonObject("2/16");
        assertEquals(1, profile.get("gender").getAsInt());
        // The age written to the watch must equal the age the saved user derives from the edited
        // birthday.
        assertEquals(user.getAge(), profile.get("age").getAsInt());
        assertEquals(178f, profile.get("height").getAsFloat(), 0.001);
        assertEquals(72.5f, profile.get("weight").getAsFloat(), 0.001);

        // The user is fetched again from the backend with the stored session, so the checks cover
        // what was sent, not the local copy.
        User remote = new AppController().getRetrofit().create(IAuthService.class)
                .getUser(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).execute().body().getData();
        assertEquals("m", remote.getGender());
        assertTrue(remote.getBirthday().startsWith("1985-03-20"));
        assertEquals(72.5f, remote.getWeight(), 0.001);
        assertEquals(Integer.valueOf(178), remote.getHeight());
    }

    @Test
    public void withoutAWatchTheEditIsStillKept() {
        HomeActivity home = FeedTabTest.home(1);
        FeedTabTest.tab(home, 3);
        home.findViewById(R.id.option_height).performClick();
        ((EditText) home.findViewById(R.id.edt_height)).setText("165");
        confirm(home, R.id.btn_confirm_height);

        // The new height is kept even though no watch was connected.
        assertEquals(Integer.valueOf(165), stored().getHeight());
        // The assertion passes when the file is missing or when it has no "2/16" entry; the &&
        // keeps watchMemory from reading a file that does not exist.
        assertFalse(new File(TestApp.context().getFilesDir(), "sma_watch.json").exists()
                && watchMemory().getAsJsonObject("written").has("2/16"));
    }

    @Test
    public void aWeightThatIsNoNumberChangesNothing() {
        HomeActivity home = FeedTabTest.home(1);
        FeedTabTest.tab(home, 3);
        // The weight is read before the edit so it can be compared after "abc" is rejected.
        Float weight = stored().getWeight();
        home.findViewById(R.id.option_weight).performClick();
        ((EditText) home.findViewById(R.id.edt_weight)).setText("abc");
        confirm(home, R.id.btn_confirm_weight);

        // The label keeps its unset text and the stored weight is unchanged, while the missing
        // edit field shows the dialog was closed anyway.
        assertEquals("Selecionar", ((TextView) home.findViewById(R.id.weight_value)).getText().toString());
        assertEquals(weight, stored().getWeight());
        assertNull(home.findViewById(R.id.edt_weight));
    }

    @Test
    public void signedOutAndInAsAnotherAccountTheAppUsesThatAccount() throws Exception {
        User first = TestApp.loggedIn(3);
        WatchfaceTabTest.install(first, 1, 1);
        HomeActivity home = FeedTabTest.home();
        RecyclerView grid = WatchfaceTabTest.grid(home);
        // The first account's watch face must be marked before signing out, so the later check
        // compares two known states.
        TestApp.waitFor("the first account's face", () -> WatchfaceTabTest.marked(grid, 0));
        FeedTabTest.tab(home, 3);
        home.findViewById(R.id.sign_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        LoginActivity login = TestApp.next(home, LoginActivity.class);
        // Signing out must both start the login and finish the home screen.
        assertTrue(home.isFinishing());
        // The system ends the finished home screen, and its tabs with it.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnDestroy(home);

        // A new account is signed up and given its own watch face before signing in through the
        // login screen.
        String email = TestApp.newEmail();
        TestApp.signUp(email, "secret123");
        WatchfaceTabTest.install(TestApp.signIn(email, "secret123"), 1, 2);
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret123");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The login starts its next activity only after the backend answers, so the test waits for
        // it before following to the home screen.
        TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity again = TestApp.next(login, HomeActivity.class);
        // The stored uid is now the second account's email, so the session in the preferences has
        // been replaced.
        assertEquals(email, stored().getUid());
        RecyclerView faces = WatchfaceTabTest.grid(again);
        // Only the second account's face may be marked; a mark on the first would show state left
        // from the old session.
        TestApp.waitFor("the second account's face", () -> WatchfaceTabTest.marked(faces, 1));
        assertFalse(WatchfaceTabTest.marked(faces, 0));
    }
}
