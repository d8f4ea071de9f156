/*
 * Runs the login screen inside LoginActivity: signing in with e-mail and password, starting
 * account creation, a forgot-password modal and a help chooser. Sign-in and password reset both go
 * through AccountController with accountCallback as listener. Its handlers either store the
 * session and choose the next screen, or show field errors, toasts and retry prompts. The retry
 * listeners repeat the action: one calls signIn again, the other clicks the modal's send button.
 * signInButton and progressBar are set only when that modal button is pressed, before the reset
 * request starts, and the reset handlers rely on them.
 */
package br.com.elrotor.ui.Account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.AccountCallback;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.presenters.AccountController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Help.HomeHelpActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;
import br.com.elrotor.utils.EditTextValidate;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {

    /**
     * Set in onAttach by casting the context, so this fragment needs a LoginActivity host; it
     * supplies isOnline and the AlertDialog helper.
     */
    LoginActivity activity;

    Context context;

    /**
     * The send button inside the forgot-password modal, which reuses the id btn_sign_in; it is not
     * mSignIn and stays null until the modal's button is first pressed.
     */
    Button signInButton;

    /**
     * The forgot-password modal last shown; a successful reset dismisses it through this field.
     */
    DialogPlus dialog;

    /**
     * The spinner inside the same modal, shown in place of signInButton while a reset request
     * runs.
     */
    ProgressBar progressBar;

    @BindView(R.id.til_email)
    TextInputLayout mTilEmail;

    @BindView(R.id.edt_email)
    EditTextValidate mEmail;

    @BindView(R.id.edt_password)
    EditText mPassword;

    @BindView(R.id.btn_sign_in)
    Button mSignIn;

    @BindView(R.id.btn_forgot_password)
    TextView mForgotPasswordButton;

    @BindView(R.id.btn_create_account)
    TextView mCreateAccountButton;

    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        this.activity = (LoginActivity) context;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {
        // Links the e-mail field to its layout so the field's validation can show its error there.
        mEmail.setTextInputLayout(mTilEmail);
    }

    @OnClick(R.id.btn_sign_in)
    void signIn(){
        try {

            // The progress is shown before validation, so both the invalid-email branch and the
            // catch must hide it; the login handlers hide it otherwise.
            showProgress(null, StringUtils.capitalize(context.getResources().getString(R.string.signed_in)));

            if (!mEmail.isValid()) {
                hideProgress();
            } else {

                // Only the e-mail is checked locally; the password is sent as typed, even when
                // empty.
                Map<String, String> data = new HashMap<>();
                data.put("email", mEmail.getText().toString());
                data.put("password",mPassword.getText().toString());

                AccountController accountController = AccountController.getInstance(context);
                accountController.setOnAccountCallback(accountCallback);
                accountController.login(data);
            }

        } catch (Throwable throwable) {
            hideProgress();
        }
    }

    @OnClick(R.id.btn_create_account)
    void createAccountActivity() {
        Intent intent = new Intent(context, CreateAccountActivity.class);
        // Started through the activity with request code 16, so the result arrives at
        // LoginActivity rather than this fragment.
        activity.startActivityForResult(intent, 16);
    }

    @OnClick(R.id.btn_forgot_password)
    void forgotPassword() {
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.modal_forgot_password))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Ids refer to the modal's views: btn_close only dismisses, and
                        // btn_sign_in validates the e-mail and requests a reset.
                        switch (view.getId()) {
                            case R.id.btn_close:
                                dialog.dismiss();
                                break;

                            case R.id.btn_sign_in:

                                // These views are looked up in the modal on each press;
                                // progressBar and signInButton go into fields so the reset
                                // handlers can restore them later.
                                TextInputLayout textInputLayoutEmail = (TextInputLayout) dialog.findViewById(R.id.til_email);
                                EditTextValidate emailForgotPassword = (EditTextValidate) dialog.findViewById(R.id.edt_email);
                                progressBar  = (ProgressBar) dialog.findViewById(R.id.progress);
                                signInButton  = (Button) dialog.findViewById(R.id.btn_sign_in);

                                emailForgotPassword.setTextInputLayout(textInputLayoutEmail);

                                // An invalid e-mail sends nothing and leaves the button as it is.
                                if (emailForgotPassword.isValid()) {

                                    try {

                                        AccountController accountController = AccountController.getInstance(context);
                                        accountController.setOnAccountCallback(accountCallback);

                                        Map<String, String> data = new HashMap<>();
                                        data.put("email", emailForgotPassword.getText().toString());

                                        accountController.resetPassword(data);

                                        // The button is hidden only after resetPassword has been
                                        // called; both reset handlers show it again and hide the
                                        // spinner.
                                        signInButton.setVisibility(ViewGroup.GONE);
                                        progressBar.setVisibility(ViewGroup.VISIBLE);

                                    } catch (Exception e) {

                                    }

                                }
                                break;
                        }
                    }
                })
                .create();

        dialog.show();
    }

    @OnClick(R.id.btn_help)
    void openHelpCenter() {

        // The help layout is inflated without a parent; its buttons are found on the dialog after
        // show(), once its content is in place.
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=li.inflate(R.layout.model_login_help, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(view);

        final AlertDialog alert = alertDialogBuilder.create();
        alert.show();

        LinearLayout btnFulldisplay = alert.findViewById(R.id.btn_fulldisplay);
        LinearLayout btnSkydiver = alert.findViewById(R.id.btn_skydiver);
        Button btnCancel = alert.findViewById(R.id.btn_cancel);

        btnFulldisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTerms = new Intent(getContext(), HomeHelpActivity.class);
                // Each button opens HomeHelpActivity with its own family value, 2 here and 1 for
                // the other button, then closes the chooser.
                intentTerms.putExtra("br.com.elrotor.watch.family", 2);
                startActivity(intentTerms);
                alert.dismiss();
            }
        });


        btnSkydiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTerms = new Intent(getContext(), HomeHelpActivity.class);
                intentTerms.putExtra("br.com.elrotor.watch.family", 1);
                startActivity(intentTerms);
                alert.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

    }


    /**
     * Shared by sign-in and password reset, since both register it on AccountController before
     * calling it.
     */
    AccountCallback accountCallback = new AccountCallback() {
        @Override
        public void onLoginSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> response) {

            try {
                if (response.isSuccessful()) {

                    User user = response.body().getData();


                    // Session data taken from the response headers
                    String token = response.headers().get("access-token");
                    String client = response.headers().get("client");
                    // uid is taken from the e-mail in the body, while token and client come from
                    // the headers.
                    String uid = user.getEmail();

                    user.setToken(token);
                    user.setClient(client);
                    user.setUid(uid);

                    //Saving user at Preferences
                    PreferenceController.getInstance(context).setUser(user);

                    //Starting new activity
                    Intent intent = null;

                    //choosing the next screen



                    if (PreferenceController.getInstance(context).getUserSettings() == null) {

                        // With no settings saved yet, defaults are stored at once so later reads
                        // are non-null, and the user goes to the watch family chooser.
                        UserSettings userSettings = new UserSettings();

                        PreferenceController.getInstance(context).setUserSettings(userSettings);

                        intent = new Intent(context, ChooseWatchFamilyActivity.class);


                    } else {

                        // With saved settings, isFirstAccess true still leads to the chooser; only
                        // false goes straight to HomeActivity.
                        if (!PreferenceController.getInstance(context).getUserSettings().isFirstAccess()) {
                            intent = new Intent(context, HomeActivity.class);

                        } else {
                            intent = new Intent(context, ChooseWatchFamilyActivity.class);
                        }

                    }

                    startActivity(intent);
                    // The login activity finishes after starting the next one, so going back does
                    // not return to it.
                    activity.finish();

                } else {

                    // Any status of 500 or above, e.g. 503, shows a toast and skips the error body
                    // entirely.
                    if (response.code() >= 500) {
                        ToastUtil.show(context, context.getResources().getString(R.string.sign_in_issue), Toast.LENGTH_SHORT);
                        hideProgress();
                        return;
                    }

                    // For other failures, e.g. 401, the body's messages are shown on the password
                    // field.
                    if (response.errorBody() != null) {

                        Drawable iconErrorEditText = context.getResources().getDrawable(R.drawable.ic_edittext_error);
                        iconErrorEditText.setBounds(0,0,iconErrorEditText.getIntrinsicWidth(), iconErrorEditText.getIntrinsicHeight());
                        String error = response.errorBody().string();
                        JSONObject jsonObjectError = new JSONObject(error);

                        // Here "errors" is expected to be a plain array, unlike the per-field
                        // object read when an account is created; another shape throws and only
                        // hides the progress.
                        JSONArray jsonArrayErrors = jsonObjectError.getJSONArray("errors");

                        String errors = "";

                        for(int i = 0; i < jsonArrayErrors.length(); i++) {
                            // Newlines go only between items: ["a","b","c"] gives "a\nb\nc", and
                            // an empty array gives "".
                            errors += (errors.length() > 0 ? "\n" + jsonArrayErrors.get(i).toString() : jsonArrayErrors.get(i).toString());
                        }

                        // The joined text is set on both the layout and the field, the field also
                        // getting the error icon bounded to its own size above.
                        mTilPassword.setError(errors);
                        mPassword.setError(errors,iconErrorEditText);
                    }
                }

                // Reached after success and after 4xx handling; the 5xx branch returned early
                // after hiding it itself.
                hideProgress();

            } catch (Throwable throwable) {
                hideProgress();
            }
        }

        @Override
        public void onLoginFailure(Call<UserSuccessResponse> call, Throwable t) {
            try {
                hideProgress();
                // The retry prompt appears only when offline; other failures, such as an
                // unreachable server, show the sign-in toast that server errors show.
                if(!activity.isOnline()) {
                    // Retrying calls signIn again, which rereads the fields and shows the progress
                    // anew.
                    activity.AlertDialog(null, getString(R.string.internet_connection_dalay),
                            getString(R.string.try_again), null, signInRetryListener);
                } else {
                    ToastUtil.show(context, getString(R.string.sign_in_issue), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {}
        }

        @Override
        public void onTimeout() {
            try {
                hideProgress();
                // Unlike onLoginFailure, a timeout always offers the retry prompt without checking
                // connectivity.
                activity.AlertDialog(null, getString(R.string.internet_connection_dalay),
                        getString(R.string.try_again), null, signInRetryListener);
            } catch (Exception e) {}
        }

        @Override
        public void onResetPasswordSuccess(Call<ResultDefault> call, Response<ResultDefault> response) {
            // signInButton and progressBar were set when the modal's button started this request,
            // so they are non-null here.
            signInButton.setVisibility(ViewGroup.VISIBLE);
            progressBar.setVisibility(ViewGroup.GONE);

            // A refused reset, such as an unknown e-mail, is told as such and keeps the modal open.
            if (!response.isSuccessful()) {
                ToastUtil.show(context, getString(R.string.reset_password_failure), Toast.LENGTH_SHORT);
                return;
            }

            // On success the alert's OK closes both the alert and the forgot-password modal.
            activity.AlertDialog(null, getString(R.string.reset_password_success),
                    getString(R.string.ok_understand), null, new OnAlertClickListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (LoginFragment.this.dialog != null) {
                                LoginFragment.this.dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog, int which) {}
                    });
        }

        @Override
        public void onResetPasswordFailure(Call<ResultDefault> call, Throwable t) {
            // The base handling runs first, then the modal's button and spinner are swapped back.
            super.onResetPasswordFailure(call, t);
            try {

                signInButton.setVisibility(ViewGroup.VISIBLE);
                progressBar.setVisibility(ViewGroup.GONE);

                if(!activity.isOnline()) {
                    activity.AlertDialog(null, getString(R.string.internet_connection_dalay),
                            getString(R.string.try_again), null, resetPasswordRetryListener);
                } else {
                    ToastUtil.show(context, getString(R.string.reset_password_failure), Toast.LENGTH_SHORT);
                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * Offered after a sign-in failure while offline and after a timeout; OK repeats the whole
     * sign-in.
     */
    OnAlertClickListener signInRetryListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            signIn();
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Offered after an offline reset failure; OK repeats the request through the modal's own
     * button.
     */
    OnAlertClickListener resetPasswordRetryListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            // performClick runs the modal's btn_sign_in branch again, re-validating the e-mail
            // still in the modal; the null check covers a modal that was never submitted.
            if (signInButton != null) {
                signInButton.performClick();
            }
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

}
