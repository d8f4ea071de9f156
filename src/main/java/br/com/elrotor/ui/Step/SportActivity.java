/*
 * Shows the steps report. initListeners shows a progress dialog and asks StepAppController, built
 * with the stored user, for the report. onReadSteps keeps the response, reads the POSITION extra,
 * adds SportFragment, and prompts for a profile update when weight or height is missing or not
 * positive. A failure or timeout shows an alert whose confirm button closes the screen.
 */
package br.com.elrotor.ui.Step;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.StepHistory;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.StepsResponse;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.StepAppController;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.utils.ProgressDialogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SportActivity extends BaseActivity {

    public StepsResponse mStepsResponse;
    StepHistory stepHistory;
    int position;

    Context context;
    ProgressDialogUtil progressDialog;

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    /**
     * Receives the report requested in initListeners.
     */
    SportCallback sportCallback = new SportCallback() {
        @Override
        public void onReadSteps(StepsResponse stepsResponse) {

            try {
                progressDialog.dismissProgress();
                mStepsResponse = stepsResponse;
                // The position comes from the launching intent and defaults to 0 when absent. It
                // must be set before openFragment, which copies it into the fragment arguments.
                position = getIntent().getIntExtra("POSITION", 0);
                openFragment();

                // A missing weight or height, or one of 0 or less, triggers the update prompt.
                User user = PreferenceController.getInstance(SportActivity.this).getUser();
                if (user.getWeight() == null || user.getWeight().floatValue() <= 0.0
                        || user.getHeight() == null || user.getHeight().intValue() <= 0){
                    updateAccount();
                }


            }catch (Throwable tr){}
        }

        @Override
        public void onFailure(Throwable throwable) {
            AlertDialog(null, getString(R.string.no_result_report), getString(R.string.ok_understand), null, exitAlertListener);
        }

        @Override
        public void onTimeout() {
            AlertDialog(null, getString(R.string.internet_connection_dalay), getString(R.string.try_again), null, exitAlertListener);
        }
    };

    /**
     * Confirm broadcasts the profile-update action and closes this screen. finish sits in finally,
     * so the screen closes even if dismiss or the broadcast throws. Ignore only dismisses the
     * alert and keeps the report open.
     */
    OnAlertClickListener updateAlertListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {

            try{dialog.dismiss();

                Intent intent = new Intent(Constant.INTENT_FILTER_UPDATE_PERFIL);
                sendBroadcast(intent);

            }catch (Exception ex){
            }finally {
                finish();
            }}

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {

            dialog.dismiss();
        }
    };

    /**
     * Used after a failed or timed-out request. Confirm closes the screen, since there is no
     * report to show.
     */
    OnAlertClickListener exitAlertListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {

            dialog.dismiss();
            finish();

        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {

            dialog.dismiss();

        }
    };



    @Override
    protected void initState(Bundle savedInstanceState) {
        context = this;
        progressDialog = ProgressDialogUtil.getInstance();
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this,toolbar);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Only onReadSteps dismisses this progress dialog in the code here.
        progressDialog.startProgress(this, null, getResources().getString(R.string.progress_waiting));
        StepAppController controller = new StepAppController(context, PreferenceController.getInstance(this).getUser());
        controller.setSportCallback(sportCallback);
        controller.getStepsReport();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport;
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs the screen under the uppercased steps label each time it comes to the foreground.
        analytics(getResources().getString(R.string.steps).toUpperCase());

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adds a new SportFragment to the sport_fragment container, with stepHistory under DATA and
     * the position under POSITION. Each call adds another fragment rather than replacing the
     * current one.
     */
    private void openFragment(){
        try {
            Bundle args = new Bundle();
            args.putSerializable("DATA", stepHistory);
            args.putInt("POSITION", position);

            Fragment fragment = new SportFragment();
            fragment.setArguments(args);


            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.sport_fragment, fragment);
            transaction.commit();
        }catch (Throwable tr){}
    }


    private void updateAccount(){

        AlertDialog(null, getString(R.string.update_perfil), getString(R.string.alert_check), getString(R.string.alert_ignore), updateAlertListener);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }


}
