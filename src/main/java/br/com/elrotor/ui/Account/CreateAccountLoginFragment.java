/*
 * Runs the first account-creation page, which collects name, email, gender, birthday and password
 * inside a CreateAccountActivity. onAttach stores the host, and it must run before onViewReady,
 * which registers a callback with that host. In onViewReady the validating fields are linked to
 * their layouts, and a change in gender moves focus to birthday, then a change in birthday moves
 * it to password. When the shared button is clicked, createAccount validates the fields, builds a
 * User and asks the host to show page 1. Scroll reports from the host refresh the button and show
 * field errors keyed by name.
 */
package br.com.elrotor.ui.Account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.ICreateAccountCallback;
import br.com.elrotor.models.User;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.EditTextValidate;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateAccountLoginFragment extends BaseFragment {

    @BindView(R.id.edt_birthday) EditTextValidate mBirthday;
    @BindView(R.id.edt_gender) EditText mGender;
    @BindView(R.id.edt_name) EditTextValidate mName;
    @BindView(R.id.edt_email) EditTextValidate mEmail;

    @BindView(R.id.edt_password) EditTextValidate mPassword;
    @BindView(R.id.edt_password_confirmation) EditTextValidate mPasswordConfirmation;

    @BindView(R.id.til_name) TextInputLayout mTilName;
    @BindView(R.id.til_email) TextInputLayout mTilEmail;
    @BindView(R.id.til_gender) TextInputLayout mTilGender;
    @BindView(R.id.til_birthday) TextInputLayout mTilBirthday;
    @BindView(R.id.til_password) TextInputLayout mTilPassword;
    @BindView(R.id.til_password_confirmation) TextInputLayout mTilPasswordConfirmation;

    @BindView(R.id.fragment_login) LinearLayout llAccount;

    /**
     * activity and context hold the same object, set in onAttach.
     */
    CreateAccountActivity activity;
    Button nextButton;
    Context context;

    final Locale locale = new Locale("pt", "BR");
    Handler handler = new Handler();

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This cast throws ClassCastException if the host is any other activity.
        this.activity = (CreateAccountActivity) context;
    }

    @Override protected int getLayoutId() {
        return R.layout.create_account_login_fragment;
    }

    @Override protected void init() {
        // This looks up the same view id the activity binds as mNextButton.
        nextButton = activity.findViewById(R.id.btn_create_account);
    }

    @Override protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override protected void onViewReady() {

        // Only these four fields get their layouts. Gender and birthday are left out.
        mName.setTextInputLayout(mTilName);
        mEmail.setTextInputLayout(mTilEmail);
        mPassword.setTextInputLayout(mTilPassword);
        mPasswordConfirmation.setTextInputLayout(mTilPasswordConfirmation);

        // afterTextChanged runs after every change, so even one typed or programmatically set
        // character moves focus to birthday.
        mGender.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                mBirthday.requestFocusFromTouch();
            }

            @Override public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }
        });
        mBirthday.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                mPassword.requestFocusFromTouch();
            }

            @Override public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }
        });

        // The host picks callbacks by list index, so this callback serves whichever pager position
        // its registration order gives it.
        activity.addCreateAccountCallback(new ICreateAccountCallback() {

            @Override public void onSetNextPage(Button mNextButton) {
                // The button argument is ignored; a click only runs createAccount.
                createAccount();
            }

            @Override public void onChangePage(Map<String, String> errors) {
                // The pager's current item is read fresh here rather than the scroll position. On
                // page 1 only the label changes; on any other page the button is also re-enabled
                // and made fully opaque.
                ViewPager vp = getActivity().findViewById(R.id.pager_layout);
                if (vp.getCurrentItem() != 1) {
                    activity.mNextButton.setText("PRÓXIMO");
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1f);
                } else {
                    activity.mNextButton.setText("FINALIZAR");
                }

                // A null or empty map skips everything. Otherwise each of the six keys with a
                // non-empty message marks both the field and its layout; for example, {"email":
                // "x"} marks only email. Errors shown earlier are not cleared here.
                if (errors != null && !errors.isEmpty()) {
                    Drawable warning = context.getResources().getDrawable(R.drawable.ic_edittext_error);
                    // The icon is given bounds at its intrinsic size so it draws at its natural
                    // dimensions.
                    warning.setBounds(0, 0, warning.getIntrinsicWidth(), warning.getIntrinsicHeight());

                    if (errors.get("name") != null && !errors.get("name").isEmpty()) {
                        mName.setError(errors.get("name"), warning);
                        mTilName.setError(errors.get("name"));
                    }

                    if (errors.get("email") != null && !errors.get("email").isEmpty()) {
                        mEmail.setError(errors.get("email"), warning);
                        mTilEmail.setError(errors.get("email"));
                    }

                    if (errors.get("gender") != null && !errors.get("gender").isEmpty()) {
                        mGender.setError(errors.get("gender"), warning);
                        mTilGender.setError(errors.get("gender"));
                    }

                    if (errors.get("birthday") != null && !errors.get("birthday").isEmpty()) {
                        mBirthday.setError(errors.get("birthday"), warning);
                        mTilBirthday.setError(errors.get("birthday"));
                    }

                    if (errors.get("password") != null && !errors.get("password").isEmpty()) {
                        mPassword.setError(errors.get("password"), warning);
                        mTilPassword.setError(errors.get("password"));
                    }

                    if (errors.get("passwordconfirmation") != null &&
                            !errors.get("passwordconfirmation").isEmpty()) {
                        mPasswordConfirmation.setError(errors.get("passwordconfirmation"), warning);
                        mTilPasswordConfirmation.setError(errors.get("passwordconfirmation"));
                    }
                }
            }
        });
    }

    public void createAccount(){
        try {
            // Arrays.asList evaluates its arguments first, so all four isValid calls run even when
            // an earlier one fails.
            List<Boolean> validators =
                    Arrays.asList(mName.isValid(),
                            mEmail.isValid(),
                            mPassword.isValid(),
                            mPasswordConfirmation.isValid());
            // Gender is reduced to its first character in lower case; for example, "Feminino"
            // becomes "f", and empty text gives "".
            String gender = (!mGender.getText().toString().isEmpty()) ? String.valueOf(mGender.getText().charAt(0)).toLowerCase() : "";
            String birthday = (!mBirthday.getValue().isEmpty()) ? mBirthday.getValue() : "";

            // The User is built only when no validator returned false. The name text fills the
            // first two constructor arguments, and the feed_portal_values resource array is
            // attached as a list.
            if (!validators.contains(false)) {
                User user = new User(mName.getText().toString(),
                        mName.getText().toString(),
                        mEmail.getText().toString(),
                        mPassword.getText().toString(),
                        mPasswordConfirmation.getText().toString(),
                        gender,
                        birthday,
                        false,
                        Arrays.asList(getResources().getStringArray(R.array.feed_portal_values)));

                // The null errors map leaves the activity's current errors in place.
                activity.changeViewPager(1, user, null);
            }
        } catch (Exception ex) {
            // On any exception the method returns and the pager stays where it is.
            return;
        }
    }
}
