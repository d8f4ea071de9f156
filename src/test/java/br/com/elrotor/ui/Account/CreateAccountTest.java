/*
 * Drives account creation through the real screens: each test starts on LoginActivity, taps its
 * create-account button and works on the CreateAccountActivity that starts. The form spans two
 * ViewPager pages sharing one button, btn_create_account, which advances from page 0 and submits
 * from page 1. next taps that button, and settle lets the pager's scroll finish so the current
 * page can be read. pick opens a field's picker modal, chooses through a callback and confirms.
 * Stored values are checked by signing in as the new user, and the validation class is also tested
 * alone on detached EditTexts.
 */
package br.com.elrotor.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.models.User;
import br.com.elrotor.ui.Help.TermsAndPoliciesActivity;
import br.com.elrotor.validations.CreateAccountValidation;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Create an account from the login screen, through CreateAccountActivity's two pages, and
 * the terms and policies it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    private LoginActivity login;
    private CreateAccountActivity create;

    @Before
    public void setUp() {
        TestApp.setUp();
        // setup() takes the login screen through create, start and resume before its button is
        // tapped.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_create_account).performClick();
        TestApp.idle();
        create = TestApp.next(login, CreateAccountActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) create.findViewById(id)).setText(text);
    }

    private void next() {
        create.findViewById(R.id.btn_create_account).performClick();
        settle();
    }

    /** Ends the pager's smooth scroll, as the next drawn frame does (nothing draws here). */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) create.findViewById(R.id.pager_layout)).computeScroll();
    }

    /** Taps a field's picker, lets the user pick and confirms. */
    private void pick(int field, Consumer<View> choose) {
        create.findViewById(field).performClick();
        TestApp.idle();
        // The picker's controls are looked up from the activity window's decor view.
        View modal = create.getWindow().getDecorView();
        choose.accept(modal);
        modal.findViewById(R.id.btn_confirm).performClick();
        // Two seconds of looper time run the work that confirming posts, before the next field is
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Fills page 0 and moves on to page 1. */
    private void fillFirstPage(String email) {
        type(R.id.edt_name, "Maria Silva");
        type(R.id.edt_email, email);
        // Picks the third entry (index 2) of the gender list; the created account later reads back
        // gender "f".
        pick(R.id.edt_gender, modal -> ((RadioButton) ((RadioGroup) modal.findViewById(R.id.list_items)).getChildAt(2)).setChecked(true));
        // DatePicker months start at 0, so month 4 is May: the birthday is expected back as
        // 1990-05-10.
        pick(R.id.edt_birthday, modal -> ((DatePicker) modal.findViewById(R.id.date_picker)).updateDate(1990, 4, 10));
        type(R.id.edt_password, "secret123");
        type(R.id.edt_password_confirmation, "secret123");
        next();
        // Page 1 being current shows that page 0 passed its checks and the pager moved on.
        assertEquals(1, ((ViewPager) create.findViewById(R.id.pager_layout)).getCurrentItem());
    }

    @Test
    public void createAccountReturnsTheEmailToTheLoginForm() {
        String email = TestApp.newEmail();
        fillFirstPage(email);
        type(R.id.edt_height, "165");
        type(R.id.edt_weight, "58.5");
        // On page 1 the shared button stays disabled until the privacy box is checked.
        assertFalse(create.findViewById(R.id.btn_create_account).isEnabled());
        create.findViewById(R.id.check_privacy).performClick();
        assertTrue(create.findViewById(R.id.btn_create_account).isEnabled());
        next();
        // The activity finishing marks that the server has accepted the account.
        TestApp.waitFor("the account to be created", create::isFinishing);

        ShadowActivity shadow = shadowOf(create);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is handed to the login screen by hand, and the login form is then expected to
        // show the new email in its field.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(email, ((EditText) login.findViewById(R.id.edt_email)).getText().toString());
        // Signing in against the backend reads back what was stored, confirming that gender,
        // birthday and a height of 165 were sent.
        User created = TestApp.signIn(email, "secret123");
        assertEquals("f", created.getGender());
        assertTrue(created.getBirthday(), created.getBirthday().startsWith("1990-05-10"));
        assertEquals(Integer.valueOf(165), created.getHeight());
    }

    @Test
    public void takenEmailGoesBackToTheFirstPageWithItsError() {
        String email = TestApp.newEmail();
        // Registering the email first makes the later submit collide with it.
        TestApp.signUp(email, "secret123");
        fillFirstPage(email);
        create.findViewById(R.id.check_privacy).performClick();
        next();
        ViewPager pager = create.findViewById(R.id.pager_layout);
        // A taken email sends the pager back to page 0, where the email field is; settle then ends
        // that scroll.
        TestApp.waitFor("page 0", () -> pager.getCurrentItem() == 0);
        settle();

        CharSequence error = ((TextInputLayout) create.findViewById(R.id.til_email)).getError();
        // The error text doubles as the assertion message, so a failure shows what was there; it
        // must contain the server's taken-email wording.
        assertTrue(String.valueOf(error), String.valueOf(error).contains("já está em uso"));
        assertFalse(create.isFinishing());
    }

    /** The four fields of the account form, filled with the given texts. */
    private EditText[] fields(String... texts) {
        // Each EditText is created against the activity but never attached to its layout.
        EditText[] fields = new EditText[texts.length];
        for (int i = 0; i < texts.length; i++) {
            fields[i] = new EditText(create);
            fields[i].setText(texts[i]);
        }
        return fields;
    }

    private CreateAccountValidation validation(EditText[] fields) {
        // The four TextInputLayouts are fresh; the assertions read errors from the EditTexts, not
        // from them.
        return CreateAccountValidation.getInstance(fields[0], fields[1], fields[2], fields[3], new TextInputLayout(create),
                new TextInputLayout(create), new TextInputLayout(create), new TextInputLayout(create));
    }

    @Test
    public void theFormValidationChecksTheFieldsShownNow() {
        // All four blank fails; a name, an email and two matching passwords pass and leave no
        // error on any field.
        assertFalse(validation(fields("", "", "", "")).validate());
        EditText[] filled = fields("Ana", "ana@example.com", "secret1", "secret1");
        assertTrue(validation(filled).validate());
        for (EditText field : filled) {
            assertNull(field.getError());
        }
    }

    @Test
    public void termsAndPoliciesOpenFromTheCreateAccountPage() {
        // Reaches page 1 before the terms and policies buttons are tapped.
        fillFirstPage(TestApp.newEmail());

        create.findViewById(R.id.btn_terms).performClick();
        // Both buttons open TermsAndPoliciesActivity, which shows terms_text or policies_text in
        // the same tv_terms view.
        TermsAndPoliciesActivity terms = TestApp.next(create, TermsAndPoliciesActivity.class);
        assertEquals(create.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.tv_terms)).getText().toString());

        create.findViewById(R.id.btn_policies).performClick();
        TermsAndPoliciesActivity policies = TestApp.next(create, TermsAndPoliciesActivity.class);
        assertEquals(create.getString(R.string.policies_text), ((TextView) policies.findViewById(R.id.tv_terms)).getText().toString());
    }
}
