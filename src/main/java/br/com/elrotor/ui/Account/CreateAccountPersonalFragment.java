/*
 * Collects height and weight on the second page of account creation, then submits the user held by
 * the host CreateAccountActivity and handles the server's answer. The activity calls back through
 * ICreateAccountCallback: onSetNextPage parses the two fields into activity.mUser and calls
 * createAccount, which shows a progress dialog and hands the user to AccountController with
 * accountCallback as listener. A successful response is returned as JSON through the activity's
 * result. A rejected one has its per-field messages gathered into a map and sends the pager back
 * to page 0 with them. The privacy checkbox enables or disables the activity's create button, but
 * only while the pager shows page 1.
 */
package br.com.elrotor.ui.Account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.AccountCallback;
import br.com.elrotor.callbacks.ICreateAccountCallback;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.presenters.AccountController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Help.TermsAndPoliciesActivity;
import br.com.elrotor.utils.EditTextValidate;
import br.com.elrotor.utils.ProgressDialogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CreateAccountPersonalFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach; its mUser is the object both pages fill and createAccount
     * sends.
     */
    CreateAccountActivity activity;

    Context context;

    /**
     * One helper per fragment: createAccount starts it and accountCallback dismisses it on every
     * path, including failures.
     */
    ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil();


    @BindView(R.id.check_privacy)
    CheckBox checkBoxPrivacy;

    /**
     * Lives in the activity's layout rather than this fragment's, so it is looked up in init
     * instead of being bound with the other views.
     */
    Button createAccountButton;

    @BindView(R.id.edt_height)
    EditTextValidate mHeight;

    @BindView(R.id.edt_weight)
    EditTextValidate mWeight;

    @Override
    protected int getLayoutId() {
        return R.layout.create_account_personal_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than CreateAccountActivity.
        this.activity = (CreateAccountActivity) context;
    }

    @Override
    protected void init() {

        // Must run after onAttach has set activity; enableButton later toggles this button.
        createAccountButton = activity.findViewById(R.id.btn_create_account);

    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {
        // Both callbacks are invoked by the activity, so this fragment reacts to its submit button
        // and page changes without owning them.
        activity.addCreateAccountCallback(new ICreateAccountCallback() {

            @Override
            public void onSetNextPage(Button submitButton) {
                try {

                    // An empty field leaves the user's current value untouched; for example "175"
                    // sets height 175 and "72.5" sets weight 72.5f, while a height such as "1.75"
                    // makes parseInt throw, the catch below swallows it and createAccount is never
                    // called.
                    if(!mHeight.getText().toString().isEmpty()) {
                        activity.mUser.setHeight(Integer.parseInt(mHeight.getText().toString()));
                    }

                    if(!mWeight.getText().toString().isEmpty()){
                        activity.mUser.setWeight(Float.parseFloat(mWeight.getText().toString()));
                    }

                   createAccount();

                } catch (Throwable e) {

                }
            }

            @Override
            public void onChangePage(Map<String, String> errors) {
                // Re-applies the checkbox rule whenever the page changes; enableButton itself
                // ignores every page but 1.
                enableButton(checkBoxPrivacy, createAccountButton);
            }

        });



    }

    /**
     * Registered on AccountController by createAccount, so it receives that request's response or
     * failure.
     */
    AccountCallback accountCallback = new AccountCallback() {

        @Override
        public void onCreateResponse(Call<UserSuccessResponse> call, Response<UserSuccessResponse> response) {
            try {


                // Dismissed before anything else so the dialog is gone whichever branch or
                // exception follows.
                progressDialogUtil.dismissProgress();

                if (response.isSuccessful()) {

                    Intent intent = new Intent();

                    // The created user goes back as JSON under "br.com.elrotor.user" to whoever
                    // started this activity for a result; LoginFragment starts it with request
                    // code 16.
                    intent.putExtra("br.com.elrotor.user", new Gson().toJson(response.body().getData()));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                } else {

                    if (response.errorBody() != null) {

                        Map<String, String> validates = new HashMap<>();

                        // string() consumes the error body, so it can be read only once; a
                        // SocketTimeoutException while reading it lands in the first catch.
                        String error = response.errorBody().string();

                        // Expects a body like {"errors":{"email":["msg"]}}; if "errors" is absent
                        // getJSONObject throws, the generic error toast is shown and the alert
                        // below is skipped.
                        JSONObject jsonObjectError = new JSONObject(error);

                        // Empty defaults keep the length checks below valid for fields the server
                        // did not report.
                        JSONArray nameErrors = new JSONArray();
                        JSONArray emailErrors = new JSONArray();
                        JSONArray genderErrors = new JSONArray();
                        JSONArray birthdayErrors = new JSONArray();
                        JSONArray passwordErrors = new JSONArray();
                        JSONArray passwordconfirmationErrors = new JSONArray();

                        // isNull is true both for an absent key and for a JSON null, so either
                        // case keeps the empty array.
                        if (!jsonObjectError.getJSONObject("errors").isNull("name")) {
                            nameErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("name");
                        }

                        if (!jsonObjectError.getJSONObject("errors").isNull("email")) {
                            emailErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("email");
                        }

                        if (!jsonObjectError.getJSONObject("errors").isNull("gender")) {
                            genderErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("gender");
                        }

                        if (!jsonObjectError.getJSONObject("errors").isNull("birthday")) {
                            birthdayErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("birthday");
                        }

                        if (!jsonObjectError.getJSONObject("errors").isNull("password")) {
                            passwordErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("password");
                        }

                        if (!jsonObjectError.getJSONObject("errors").isNull("password_confirmation")) {
                            passwordconfirmationErrors =  jsonObjectError.getJSONObject("errors").getJSONArray("password_confirmation");
                        }

                        // Several messages for one field become one string, e.g. ["a","b"] gives
                        // "a" and "b" separated by the platform line separator.
                        if (nameErrors.length() > 0) {
                            validates.put("name", nameErrors.join(System.getProperty("line.separator")));
                        }

                        if (emailErrors.length() > 0) {
                            validates.put("email", emailErrors.join(System.getProperty("line.separator")));
                        }

                        if (genderErrors.length() > 0) {
                            validates.put("gender",  genderErrors.join(System.getProperty("line.separator")));
                        }

                        if (birthdayErrors.length() > 0) {
                            validates.put("birthday",  birthdayErrors.join(System.getProperty("line.separator")));
                        }

                        if (passwordErrors.length() > 0) {
                            validates.put("password",  passwordErrors.join(System.getProperty("line.separator")));
                        }

                        if (passwordconfirmationErrors.length() > 0) {
                            // The map key drops the underscore that the response key
                            // "password_confirmation" has.
                            validates.put("passwordconfirmation", passwordconfirmationErrors.join(System.getProperty("line.separator")));
                        }

                        if(!validates.isEmpty()) {
                            // Only when at least one known field reported an error does the pager
                            // move back to page 0, carrying the user and the messages.
                            activity.changeViewPager(0, activity.mUser, validates);
                        }

                    }

                    // This alert is shown for every unsuccessful response, whether or not field
                    // errors were mapped above.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage(context.getResources().getString(R.string.internet_issue));
                    builder1.setPositiveButton(context.getResources().getString(R.string.ok_understand),
                           new DialogInterface.OnClickListener() {

                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {
                                   dialogInterface.dismiss();
                               }
                           });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }

            } catch (SocketTimeoutException sockEx) {

              // Reached when reading the error body times out; the progress is dismissed again
              // before the toast.
              progressDialogUtil.dismissProgress();
              Toast.makeText(context, context.getResources().getString(R.string.internet_issue), Toast.LENGTH_SHORT).show();

            } catch (Throwable throwable) {
                progressDialogUtil.dismissProgress();
                Toast.makeText(context, context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCreateFailure(Call<UserSuccessResponse> call, Throwable t) {
            progressDialogUtil.dismissProgress();
            // The progress dialog is closed first, then the base callback's failure handling runs.
            super.onCreateFailure(call, t);

        }
    };

    /**
     * Re-finds the checkbox from the fragment's root view, so it needs getView() to be non-null;
     * onViewCreated is the caller that guarantees that.
     */
    public void addListenerOnCheckBoxPrivacy() {

        checkBoxPrivacy = getView().findViewById(R.id.check_privacy);
        checkBoxPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableButton(checkBoxPrivacy, createAccountButton);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addListenerOnCheckBoxPrivacy();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Re-applies the button state on stop; it has an effect only if the pager is on page 1 at
        // that moment.
        enableButton(checkBoxPrivacy, createAccountButton);
    }

    /**
     * view must be a CheckBox or the cast below throws; the pager is looked up on the activity
     * each call, because the fragment does not hold it.
     */
    public void enableButton(View view, Button btnCreate) {
        ViewPager viewPager = getActivity().findViewById(R.id.pager_layout);

        // On any other page the button is left as that page set it, so this rule cannot override
        // page 0's handling.
        if(viewPager.getCurrentItem() == 1) {

            // Checked gives an enabled button at full opacity; unchecked gives a disabled one at
            // half opacity.
            if (((CheckBox) view).isChecked()) {
                btnCreate.setEnabled(true);
                btnCreate.setAlpha(1);
                Log.i("addListenerOncheckBox", "foi");
            } else {
                btnCreate.setEnabled(false);
                btnCreate.setAlpha((float) 0.5);
            }
        }
    }

    public void createAccount() {
        try {

            progressDialogUtil.startProgress(context, null, StringUtils.capitalize(context.getResources().getString(R.string.create_account)));

            AccountController accountController = AccountController.getInstance(context);
            // The callback is set before the request is made, so the response is delivered to this
            // fragment's accountCallback.
            accountController.setOnAccountCallback(accountCallback);

            accountController.createAccount(activity.mUser);

        } catch (Exception e) {

        }
    }


    @OnClick(R.id.btn_terms)
    public void openTerms(){


        Intent intentTerms = new Intent(activity, TermsAndPoliciesActivity.class);
        // SCREEN_TYPE tells TermsAndPoliciesActivity which text to show: 1 here for terms, 2 in
        // openPolicies.
        intentTerms.putExtra("SCREEN_TYPE", 1);
        startActivity(intentTerms);
    }

    @OnClick(R.id.btn_policies)
    public void openPolicies(){


        Intent intentTerms = new Intent(activity, TermsAndPoliciesActivity.class);
        intentTerms.putExtra("SCREEN_TYPE", 2);
        startActivity(intentTerms);
    }

}
