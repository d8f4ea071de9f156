/*
 * Lets the user choose a heart rate monitoring start, stop and interval, then sends the settings
 * to the band. Two buttons share one time dialog and are told apart by view id. The picked minutes
 * are kept in fields and echoed into text views. Saving builds an SmaHeartRateSettings, writes it
 * through SmaManager, stores it in preferences, and closes the activity after a fixed delay. The
 * methods called from clicks depend on init having set context and smaManager, and on onViewReady
 * having created the progress dialog.
 */
package br.com.elrotor.ui.HeartRate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.HRSettingsTimeDialogCallback;
import br.com.elrotor.dialogs.HRSettingsTimeDialogPlus;
import br.com.elrotor.dialogs.TextOptionDialogPlusUtil;
import br.com.elrotor.dialogs.TextOptionUtilCallback;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.DateUtil;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaHeartRateSettings;

public class HeartRateSettingsFragment extends BaseFragment {

    @BindView(R.id.btn_start_monitor)       RelativeLayout mBtnStartMonitor;
    @BindView(R.id.btn_stop_monitor)        RelativeLayout mBtnStopMonitor;
    @BindView(R.id.btn_monitor_minute)      RelativeLayout mBtnMonitorMinutes;
    @BindView(R.id.tx_start_monitor)        TextView mStartMonitor;
    @BindView(R.id.tx_stop_monitor)         TextView mStopMonitor;
    @BindView(R.id.tx_monitor_interval)     TextView mMonitorInterval;

    Context context;
    DateUtil dateUtil;
    ProgressDialogUtil progressDialog;
    SmaManager smaManager;

    /**
     * These hold the last values picked in the dialogs. If the user picks nothing, both start and
     * stop stay 0.
     */
    int startMinute = 0;
    int stopMinute = 0;
    String interval = "";


    @Override
    protected void init() {

        context = getContext();
        dateUtil = DateUtil.getInstance();
        smaManager = SmaManager.getInstance();
    }

    @Override
    protected void bindViews(View v) {

        ButterKnife.bind(this,v);
    }

    @Override
    protected void onViewReady() {

        progressDialog = new ProgressDialogUtil();
    }

    /**
     * The options come from a string array resource. The picked entry is kept as text and shown
     * with a " min" suffix.
     */
    @OnClick(R.id.btn_monitor_minute)
    void openInterval(){

        TextOptionDialogPlusUtil.Builder builder =
                new TextOptionDialogPlusUtil.Builder(
                        context,
                        context.getResources().getString(R.string.time_interval),
                        context.getResources().getStringArray(R.array.list_monitor_minute));

        builder.setTextOptionUtilCallback(new TextOptionUtilCallback() {
            @Override
            public void onClickListner(CharSequence chars) {

                interval = chars.toString();
                mMonitorInterval.setText(interval+ " min");
            }
        });

        builder.show();
    }

    /**
     * Shared by the start and stop buttons. The dialog title is chosen by which view was clicked.
     */
    @OnClick({R.id.btn_start_monitor, R.id.btn_stop_monitor})
    void openDateMonitor(final View view){

        String title = "";

        switch (view.getId()){

            case R.id.btn_start_monitor:
                title = context.getResources().getString(R.string.start_monitor);
                break;

            case R.id.btn_stop_monitor:
                title = context.getResources().getString(R.string.stop_monitor);
                break;
        }

        HRSettingsTimeDialogPlus dialog = new HRSettingsTimeDialogPlus(context, title);
        dialog.setHRSettingsTimeDialogCallback(new HRSettingsTimeDialogCallback() {
            @Override
            public void onClickListner(int minute) {

                // The view captured from the click decides which field the picked value goes to.
                // For example, picking 7 on the start button sets startMinute to 7 and shows
                // "07:00".
                if(view.getId() == R.id.btn_start_monitor) {
                    startMinute = minute;
                    mStartMonitor.setText(String.format("%02d", minute) + ":00");

                }else{
                    stopMinute = minute;
                    mStopMonitor.setText(String.format("%02d", minute) + ":00");

                }
            }
        });

        dialog.show();

    }

    @OnClick(R.id.btn_save_heart_rate)
    public void saveHeartRateSettings(){

        try {

            // The progress dialog is created in onViewReady, so saving must happen after the view
            // is ready.
            progressDialog.startProgress(context, null,
                    context.getResources().getString(R.string.progress_waiting));

            SmaHeartRateSettings heartRateSettings = new SmaHeartRateSettings();
            heartRateSettings.setStart(startMinute);
            heartRateSettings.setEnd(stopMinute);
            // The interval picked in openInterval, or 1 while none was picked.
            heartRateSettings.setInterval(interval.isEmpty() ? 1 : Integer.parseInt(interval));

            // command 2, key 68: heart rate settings
            smaManager.write((byte) 2, (byte) 68, heartRateSettings);

            // The same settings object that was written to the device is also stored in
            // preferences.
            PreferenceController.getInstance(context).setHeartRateSettings(heartRateSettings);

            // The dialog closes on a fixed 2 * 1000 = 2000 ms timer, not in response to the write.
            // The Handler posts to the looper of the thread that handled the click. If the user
            // has left the screen by then, there is nothing left to close.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    progressDialog.dismissProgress();
                    ToastUtil.show(context,
                            context.getResources().getString(R.string.heart_rate_settings_saved),
                            Toast.LENGTH_SHORT);

                    // Closes the host activity after the toast, which ends the settings screen.
                    getActivity().finish();
                }
            }, 2*1000);


        } catch (Throwable throwable) {

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate_settings;
    }

}
