/*
 * Drives the settings tab of the home screen: its rows open watch-related screens, and most of
 * them first require a Bluetooth connection. It also keeps the step goal in sync between the
 * stored user settings and the watch. Two SmaManager callbacks carry results back. goalCallback
 * either opens an edit dialog or quietly refreshes the goal label. mSmaCallback, after a firmware
 * flag read, either opens the about/update screen or registers device info and starts an
 * asynchronous version check. The flags goalFromClick, openActivity, openUpdate and updateFound
 * pick the callback path, so each click sets them before it issues the read. The update indicator
 * on this tab and on the host activity follows a stored has-update preference.
 */
package br.com.elrotor.ui.Home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.Application;
import br.com.elrotor.R;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.dialogs.GoalsDialogPlusUtil;
import br.com.elrotor.dialogs.GoalsDialogPlusUtilCallback;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.AboutApp.AboutAppActivity;
import br.com.elrotor.ui.AboutApp.AboutWatchActivity;
import br.com.elrotor.ui.AboutApp.UpdateWatchActivity;
import br.com.elrotor.ui.Alarm.AlarmActivity;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;
import br.com.elrotor.ui.Help.FirmwareUpdateActivity;
import br.com.elrotor.ui.Help.HelpActivity;
import br.com.elrotor.ui.Help.SmartWatchFeaturesActivity;
import br.com.elrotor.ui.Help.UserGuideActivity;
import br.com.elrotor.ui.Notification.ApplicationsInfoActivity;
import br.com.elrotor.ui.Sedentarism.SedentarismActivity;
import br.com.elrotor.ui.SplashScreem.SplashScreenActivity;
import br.com.elrotor.ui.Time.ClockSettingsActivity;
import br.com.elrotor.ui.Tutorial.old.OldTutorialPartTwo;
import br.com.elrotor.ui.Tutorial.plus.TutorialPartTwo;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;
import br.com.elrotor.ui.Watch.FindMyWatchActivity;
import br.com.elrotor.ui.Water.WaterAlertActivity;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.RequestPermissionUtil;
import br.com.elrotor.utils.T;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.info.CustomDeviceInfo;
import com.selmero.iot_libs.info.VersionInfo;
import com.selmero.iot_libs.inter.ICheckVersionCallback;
import com.selmero.iot_libs.security.FotaException;
import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class SettingsTabLayout extends BaseFragment {
    @BindView(R.id.btn_connect)
    LinearLayout btnConnect;
    @BindView(R.id.btn_set_time)
    LinearLayout btnTime;
    @BindView(R.id.btn_find_my_watch)
    LinearLayout btnFindMyWatch;
    @BindView(R.id.row_alarm)
    LinearLayout rowAlarm;
    @BindView(R.id.row_about)
    LinearLayout rowAbout;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.btn_sedentarism)
    LinearLayout btnSedentarism;
    @BindView(R.id.btn_help)
    LinearLayout btnHelp;
    @BindView(R.id.btn_smartwatch_features)
    LinearLayout btnSmartWatchFeature;
    @BindView(R.id.swt_enabled_feed)
    Switch mSwitchFeed;
    @BindView(R.id.tv_email)
    TextView tvModelBand;
    @BindView(R.id.tv_name)
    TextView tvNameBand;
    private View updateIndicator;

    /**
     * Holds the one fragment that getInstance hands out, so every caller shares the same fields
     * and flags.
     */
    static SettingsTabLayout instance;
    Context context;
    HomeActivity homeActivity;
    /**
     * Picks the branch of onReadGoal: true opens the edit dialog, false only stores and displays
     * the goal. clickSetGoalItem sets it and the dialog's confirm action clears it.
     */
    boolean goalFromClick;
    private SimpleSmaCallback mSmaCallback;
    SmaManager smaManager;
    UserSettings userSettings;
    Handler handler;
    /**
     * One progress dialog is shared by the goal, about, update and unbind flows. Each flow starts
     * it and is expected to dismiss it on its own completion path.
     */
    ProgressDialogUtil progressDialog = new ProgressDialogUtil();
    SimpleSmaCallback goalCallback;
    /**
     * When true, onReadFlag opens the about or update screen instead of running the background
     * version check. The two row clicks set it, and the delayed task in onStart resets it to
     * false.
     */
    private boolean openActivity = false;
    /**
     * Passed to the about/update screen as the "update_found" extra. The version check sets it,
     * and a RESULT_OK for request 40 clears it.
     */
    private boolean updateFound = false;


    /**
     * Answer to the "check second connection" alert. The positive button opens the second tutorial
     * part for the watch family: parent_id 3 gets TutorialPartTwo, any other family gets
     * OldTutorialPartTwo. Both buttons dismiss the dialog.
     */
    OnAlertClickListener alertClickListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {
            boolean isFamily3 = PreferenceController.getInstance(context).getWatch().parent_id ==3;
            if (isFamily3) {
                startActivity(new Intent(getContext(), TutorialPartTwo.class));
            }
            else{
                startActivity(new Intent(getContext(), OldTutorialPartTwo.class));
            }
            dialog.dismiss();
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    IntentFilter intentFilter = new IntentFilter(Constant.INTENT_FILTER_CHANGE_WATCH);
    /**
     * Registered on the host activity in onViewReady and unregistered in onDestroy. It refreshes
     * the watch header only when the intent's action equals the change_watch action, ignoring
     * case.
     */
    BroadcastReceiver watchChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Constant.INTENT_FILTER_CHANGE_WATCH)) {
                changewatchModel(true);
            }
        }
    };

    /**
     * Chooses UpdateWatchActivity over AboutWatchActivity when onReadFlag opens a screen. The
     * update row sets it true and the about row sets it false.
     */
    private boolean openUpdate = false;

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_settings;
    }


    /**
     * Creates the fragment on the first call and returns that same object on every later call,
     * until it is destroyed.
     */
    public static SettingsTabLayout getInstance() {
        if(instance == null){
            instance = new SettingsTabLayout();
        }

        return instance ;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.homeActivity = (HomeActivity)context;
    }

    @Override
    protected void init() {
        userSettings = PreferenceController.getInstance(context).getUserSettings();
        handler = new Handler();
        goalCallback = new SimpleSmaCallback() {
            @Override
            public void onReadGoal(final int goal) {
                // Posting to the handler runs the body on the handler's thread, so the dialog and
                // text views are touched from there and not from the thread that delivered the
                // goal.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                // Click path: the progress started by clickSetGoalItem ends here, and a dialog
                // opens prefilled with the goal that was read.
                if (goalFromClick) {
                    progressDialog.dismissProgress();
                    GoalsDialogPlusUtil util = new GoalsDialogPlusUtil(context);
                    util.setValue(goal);
                    util.setGoalsDialogPlusUtilCallback(new GoalsDialogPlusUtilCallback() {
                        @Override
                        public void onClickListner(CharSequence charSequence) {
                            // If the manager is not logged in, confirming does nothing: nothing is
                            // stored or written, and goalFromClick stays true.
                            if (!Application.getMSmaManager().isLoggedIn()) {
                                return;
                            }
                            progressDialog.startProgress(context, null, StringUtils.capitalize(context.getResources().getString(R.string.processing)));
                            userSettings = PreferenceController.getInstance(context).getUserSettings();
                            // parseInt throws NumberFormatException on text that is not an
                            // integer. Input "8000" is saved as 8000, the home activity refreshes
                            // its goal, and the same 8000 goes to the watch through
                            // smaManager.write.
                            userSettings.setGoals(Integer.parseInt(charSequence.toString()));
                            PreferenceController.getInstance(context).setUserSettings(userSettings);
                            homeActivity.changeGoal();
                            smaManager.write((byte) 2, (byte) 0x05, Integer.parseInt(charSequence.toString()), 4);
                            goalFromClick = false;
                            // After 2000 ms a toast confirms the change, the progress closes, and
                            // setupGoals redraws the label and, for families 2 and 3, sends the
                            // 0x62 write again.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(context, context.getResources().getString(R.string.step_goals_updated), Toast.LENGTH_SHORT);
                                    progressDialog.dismissProgress();
                                    setupGoals();
                                }
                            }, 2000);
                        }
                    });
                            util.show();
                } else {
                    // Background path: the goal is always saved. The home screen and label update
                    // only while the fragment is added and has a view, and the label is looked up
                    // inside the btn_goals row.
                    userSettings = PreferenceController.getInstance(context).getUserSettings();
                    userSettings.setGoals(goal);
                    PreferenceController.getInstance(context).setUserSettings(userSettings);
                    if (isAdded()) {
                        homeActivity.changeGoal();
                        View view = getView();
                        if (view != null) {
                            TextView text = view.findViewById(R.id.btn_goals).findViewById(R.id.selectTextView);
                            text.setText(String.valueOf(goal));
                        }
                    }
                }
                    }
                });
            }

            @Override
            public void onGoalChange() {
                super.onGoalChange();
                // Any goal-change event shows a long toast with fixed text.
                Toast.makeText(getContext(), "mudou", Toast.LENGTH_LONG).show();
            }
        };
        mSmaCallback = new SimpleSmaCallback() {

            // Shows a debug toast with the result, and on true opens FirmwareUpdateActivity.
            @Override
            public void onOTA(boolean b) {
                T.show(context, "onOTA -> " + b);

                if (b) {
                    startActivity(new Intent(context, FirmwareUpdateActivity.class));
                }
            }

            @Override
            public void onLogin(boolean success) {
            }

            @Override
            public void onReadFlag(final String currentVersion) {
                // The flag result is handled on the UI thread because it may start activities or
                // touch views; a detached fragment ignores it.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (openActivity) {
                            // The screen opens only while the progress dialog is still showing,
                            // which is the state the about and update clicks leave it in. Request
                            // code 40 is handled in onActivityResult.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismissProgress();
                                Intent intent = openUpdate ? new Intent(context, UpdateWatchActivity.class) : new Intent(context, AboutWatchActivity.class);
                                intent.putExtra("flag", currentVersion);
                                intent.putExtra("update_found", updateFound);
                                startActivityForResult(intent, 40);
                            }
                        } else {
                            HomeActivity homeActivity = (HomeActivity) getActivity();
                            if (homeActivity != null) {
                                // The return value of verifyDeviceInfo is ignored, so checkVersion
                                // runs even when the flag string fails to parse.
                                verifyDeviceInfo(currentVersion);
                                checkVersion();
                            }
                        }
                    }
                });
            }
        };
        smaManager = SmaManager.getInstance().addSmaCallback(mSmaCallback);
    }


        /**
         * Starts an asynchronous version check. On success, both indicators are shown and
         * has-update is stored as true, but only while logged in and only when the host indicator
         * exists. updateFound still becomes true in every success case.
         */
        public void checkVersion() {
            ICheckVersionCallback callback = new ICheckVersionCallback() {
                @Override
                public void onCheckSuccess(VersionInfo versionInfo) {
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    if (homeActivity != null && homeActivity.updateIndicator != null) {
                        if (HomeActivity.sIsLoggedIn) {
                            homeActivity.updateIndicator.setVisibility(View.VISIBLE);
                            updateIndicator.setVisibility(View.VISIBLE);
                            PreferenceController.getInstance(getContext()).setHasUpdate(true);
                        }
                    }
                    updateFound = true;
                }
                @Override
                public void onCheckFail(int i) {
                    // On failure, the error code is logged and both indicators are hidden with
                    // has-update stored as false, when the host indicator exists. updateFound is
                    // cleared either way.
                    Log.i("connect", String.valueOf(i));
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    if (homeActivity != null && homeActivity.updateIndicator != null){
                        homeActivity.updateIndicator.setVisibility(View.GONE);
                        updateIndicator.setVisibility(View.GONE);
                        PreferenceController.getInstance(getContext()).setHasUpdate(false);
                    }
                    updateFound =false;
                }
            };

            OtaAgentPolicy.checkVersionAsync(callback);
        }

        /**
         * Parses a "key=value;key=value" string into CustomDeviceInfo and configures the OTA agent
         * with it. It returns false when the string is empty, has fewer than six segments, lacks a
         * required key, or setup fails. For example, "mid=A;mod=B;oem=C;pf=D;d_ty=E;ver=F" fills
         * every field except product id and secret, then returns true.
         */
        public boolean verifyDeviceInfo(String deviceInfo) {

            if(TextUtils.isEmpty(deviceInfo))
                return false;

            String[] infos = deviceInfo.split(";");

            if(infos.length < 6)
                return false;

            HashMap<String, String> infoMap = new HashMap<>();

            for(String info : infos){
                String[] strings = info.split("=");

                // Only segments with exactly one '=' are kept. "a=b=c" splits into three parts and
                // is dropped, and a segment without '=' is skipped too.
                if(strings.length != 2)
                    continue;

                // Keys starting with "product_i" or "product_s" are stored under the short names
                // p_id and p_sec read below. Any other key is stored exactly as it appears.
                if (strings[0].startsWith("product_i")){
                    infoMap.put("p_id", strings[1]);
                }else if (strings[0].startsWith("product_s")){
                    infoMap.put("p_sec",strings[1]);
                }else
                    infoMap.put(strings[0], strings[1]);
            }

            CustomDeviceInfo customDeviceInfo = new CustomDeviceInfo();

            // mid, mod, oem, pf and d_ty are required and each returns false when absent. ver,
            // p_id and p_sec are optional and are only copied when present.
            if(!infoMap.containsKey("mid"))
                return false;
            customDeviceInfo.setMid(infoMap.get("mid"));

            if(!infoMap.containsKey("mod"))
                return false;

            customDeviceInfo.setModels(infoMap.get("mod"));

            if(!infoMap.containsKey("oem"))
                return false;

            customDeviceInfo.setOem(infoMap.get("oem"));

            if(!infoMap.containsKey("pf"))
                return false;

            customDeviceInfo.setPlatform(infoMap.get("pf"));

            if(infoMap.containsKey("ver"))
                customDeviceInfo.setVersion(infoMap.get("ver"));

            if(!infoMap.containsKey("d_ty"))
                return false;

            customDeviceInfo.setDeviceType(infoMap.get("d_ty"));

            if(infoMap.containsKey("p_id"))
                customDeviceInfo.setProductId(infoMap.get("p_id"));

            if(infoMap.containsKey("p_sec"))
                customDeviceInfo.setProduct_secret(infoMap.get("p_sec"));

            try {
                // The update file goes under the public Downloads directory. If that path is
                // missing or is not a directory, mkdir must succeed or the method returns false.
                File downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                if (!downloadPath.exists() || !downloadPath.isDirectory()) {
                    if (!downloadPath.mkdir()) return false;
                }

                // File resolves the leading-slash child against the parent, giving
                // Downloads/adupsfota/update.zip.
                File saveFilePath = new File(downloadPath, "/adupsfota/update.zip");
                // When the fragment is detached, the agent is not configured, yet the method still
                // returns true.
                if (getActivity() != null) {
                    OtaAgentPolicy.init(getActivity().getApplicationContext()).setUpdatePath(saveFilePath.getAbsolutePath()).setCustomDeviceInfo(customDeviceInfo).commit();
                }
            } catch (FotaException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        final int familyWatch = PreferenceController.getInstance(context).getWatch().parent_id;

        btnTime.setVisibility(familyWatch == 1 ? View.VISIBLE : View.GONE);
        btnFindMyWatch.setVisibility(familyWatch == 1 ? View.GONE : View.VISIBLE);

        final View feedContainer = view.findViewById(R.id.feed_container);
        final View updateRow = view.findViewById(R.id.row_update);

        if (familyWatch == 3){
            feedContainer.setVisibility(View.GONE);
            updateRow.setVisibility(View.VISIBLE);
        }
        // Both indicators start from the stored has-update flag. The host's indicator is set only
        // when the host is attached and has one.
        updateIndicator = view.findViewById(R.id.updateIndicator);
        if (PreferenceController.getInstance(getContext()).getHasUpdate()) {
            updateIndicator.setVisibility(View.VISIBLE);
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null && homeActivity.updateIndicator != null)
                homeActivity.updateIndicator.setVisibility(View.VISIBLE);
        } else {
            updateIndicator.setVisibility(View.GONE);
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null && homeActivity.updateIndicator != null)
                homeActivity.updateIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady() {
        // For families other than 3, toggling the switch stores the feed flag and shows or hides
        // the feed tab's tutorial. Turning it on also makes the feed tab load its data. The feed
        // tab is assumed to be adapter item 2.
        mSwitchFeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final boolean isFamily3 = PreferenceController.getInstance(context).getWatch().parent_id ==3;
                if (!isFamily3) {
                    userSettings.setEnabledFeed(b);
                    PreferenceController.getInstance(context).setUserSettings(userSettings);
                    FeedTabLayout feedTabLayout = (FeedTabLayout) homeActivity.adapter.getItem(2);
                    if (feedTabLayout.mTutorial != null)
                        feedTabLayout.mTutorial.setVisibility(b ? View.GONE : View.VISIBLE);
                    if (b) {
                        feedTabLayout.getData();
                    }
                }
            }
        });

        final int familyWatch = PreferenceController.getInstance(context).getWatch().parent_id;
        // Shown for parent_id above 1, while changewatchModel applies a parent_id above 2 rule to
        // the same row.
        btnSmartWatchFeature.setVisibility(familyWatch > 1 ? View.VISIBLE : View.GONE);

        if (homeActivity != null) {
            // Registered on the host activity; onDestroy unregisters it there.
            homeActivity.registerReceiver(watchChangeReceiver, intentFilter);
        }

        smaManager = SmaManager.getInstance().addSmaCallback(goalCallback);
        // The listener is attached before this call, so applying the stored value fires it when it
        // differs from the switch's current state.
        mSwitchFeed.setChecked(PreferenceController.getInstance(context).getUserSettings().isEnabledFeed());
    }

    /**
     * Shows the stored goal only when it is above 0. For families 2 and 3 it sends the same 0x62
     * write that clickSetGoalItem sends to those families.
     */
    public void setupGoals() {
        View mainView = getView();
        if (mainView != null) {
            TextView goalTextView;
            Integer currentGoal = PreferenceController.getInstance(context).getUserSettings().getGoals();
            goalTextView = mainView.findViewById(R.id.selectTextView);

            if (goalTextView != null && currentGoal != null && currentGoal > 0) {
                goalTextView.setText(String.valueOf(currentGoal));
            }
        }

        if (PreferenceController.getInstance(context).getWatch().parent_id == 2 || PreferenceController.getInstance(context).getWatch().parent_id == 3) {
            smaManager.write((byte) 2, (byte) 0x62);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Refreshes the header and goal label each time the fragment becomes visible.
        changewatchModel(false);
        setupGoals();

        // After 1000 ms it resets openActivity, so a family 3 flag read lands in onReadFlag's
        // background branch and runs the device-info setup and version check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the fragment has been detached during the delay, nothing is done.
                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openActivity = false;
                        if (PreferenceController.getInstance(context).getWatch().parent_id == 3) {
                            smaManager.read("C6A22905-F821-18BF-9704-0266F20E80FD", "C6A22916-F821-18BF-9704-0266F20E80FD");
                        }
                    }
                });

            }
        },1000);
    }

    @Override
    public void onResume(){
        super.onResume();


    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes goalCallback and mSmaCallback and unregisters the receiver that init and
        // onViewReady registered. All have to be paired with the registration calls.
        smaManager.removeSmaCallback(goalCallback);
        smaManager.removeSmaCallback(mSmaCallback);
        homeActivity.unregisterReceiver(watchChangeReceiver);
        // A destroyed fragment is not handed out again, nor kept with its old activity.
        if (instance == this) instance = null;
    }


    /**
     * Shows the stored watch: its id becomes the image level that selects the drawable, and its
     * name and model fill the header. The features row shows for parent_id above 2, and set-time
     * only for parent_id 1. Nothing happens when no watch is stored.
     */
    public void changewatchModel(boolean fix){
        if(PreferenceController.getInstance(context).getWatch() != null) {
            mIvWatch.setImageLevel(PreferenceController.getInstance(context).getWatch().id);
            tvNameBand.setText(PreferenceController.getInstance(context).getWatch().name);
            tvModelBand.setText(PreferenceController.getInstance(context).getWatch().model);
            btnSmartWatchFeature.setVisibility(PreferenceController.getInstance(context).getWatch().parent_id > 2 ? View.VISIBLE : View.GONE);
            btnTime.setVisibility(PreferenceController.getInstance(context).getWatch().parent_id == 1 ? View.VISIBLE : View.GONE);
        }
    }




    @OnClick(R.id.btn_help)
    public void clickHelpItem(LinearLayout button) {
        Intent intent = new Intent(context, HelpActivity.class);
        // Passes the watch family so the help screen can adapt to it.
        intent.putExtra("br.com.elrotor.watch.family", PreferenceController.getInstance(context).getWatch().parent_id);
        startActivity(intent);
    }

    @OnClick(R.id.btn_set_time)
    public void clickSetTime(LinearLayout button) {
        // Returns early unless isBleConnected(false) is true, so the screen never opens while
        // disconnected.
        if (!isBleConnected(false)) return;
        startActivity(new Intent(context, ClockSettingsActivity.class));
    }

    @OnClick(R.id.btn_water)
    public void clickWaterComsume(LinearLayout button){
        startActivity(new Intent(context, WaterAlertActivity.class));
    }

    @OnClick(R.id.row_alarm)
    public void clickAlarmItem(LinearLayout button) {
        // Family 2 also needs a second connection. Without one, the alert offers the tutorial
        // through alertClickListener instead of opening the screen. Other families open it
        // directly.
        if (!isBleConnected(false)) return;
        if (PreferenceController.getInstance(context).getWatch().parent_id == 2) {
            if (homeActivity.hasSecondConnection())
                startActivity(new Intent(context, AlarmActivity.class));
            else
                homeActivity.AlertDialog(null, getString(R.string.check_second_connection), getString(R.string.alert_check), getString(R.string.alert_ignore), alertClickListener);
        } else {
            startActivity(new Intent(context, AlarmActivity.class));
        }
    }

    @OnClick(R.id.btn_sedentarism)
    public void clickSedentarismItem(LinearLayout button) {
        if (!isBleConnected(false)) return;
        if (PreferenceController.getInstance(context).getWatch().parent_id == 2) {
            if (homeActivity.hasSecondConnection())
                startActivity(new Intent(context, SedentarismActivity.class));
            else
                homeActivity.AlertDialog(null, getString(R.string.check_second_connection), getString(R.string.alert_check), getString(R.string.alert_ignore), alertClickListener);
        } else {
            startActivity(new Intent(context, SedentarismActivity.class));
        }
    }

    @OnClick(R.id.row_applications)
    public void clickOpenNotificationAppList(LinearLayout button) {
        // The app list opens only when notification access is enabled; otherwise the user gets the
        // dialog asking for that access.
        if (!RequestPermissionUtil.getInstance().isNotificationServiceEnabled(homeActivity)) {
            RequestPermissionUtil.getInstance().buildNotificationServiceAlertDialog((HomeActivity) getActivity()).show();
        } else {
            startActivity(new Intent(context, ApplicationsInfoActivity.class));
        }
    }

    @OnClick(R.id.row_about)
    public void clickOpenAboutAppActivity(LinearLayout button) {
        // Sets the flags that onReadFlag checks. Family 3 shows progress and reads the flag, and
        // the screen opens once the result arrives. Other families open AboutWatchActivity at once
        // with an empty flag and no update.
        openActivity = true;
        openUpdate =false;
        boolean isFamily3 = PreferenceController.getInstance(context).getWatch().parent_id == 3;
        if (isFamily3) {
            progressDialog.startProgress(context, null, context.getResources().getString(R.string.progress_waiting));
            smaManager.read("C6A22905-F821-18BF-9704-0266F20E80FD", "C6A22916-F821-18BF-9704-0266F20E80FD");
        }
        else {
            Intent intent = new Intent(context, AboutWatchActivity.class);
            intent.putExtra("flag", "");
            intent.putExtra("update_found", false);
            startActivityForResult(intent,40);
        }
    }

    @OnClick(R.id.row_update)
    public void clickOpenUpdateActivity(LinearLayout button) {
        // Like the about row, but openUpdate makes onReadFlag open UpdateWatchActivity. The read
        // is issued for any family.
        progressDialog.startProgress(context, null, context.getResources().getString(R.string.progress_waiting));
        openActivity = true;
        openUpdate = true;
        smaManager.read("C6A22905-F821-18BF-9704-0266F20E80FD", "C6A22916-F821-18BF-9704-0266F20E80FD");
    }

    @OnClick(R.id.btn_find_my_watch)
    public void clickFindMyWatch(LinearLayout button) {
        if (!isBleConnected(false)) return;
        startActivity(new Intent(context, FindMyWatchActivity.class));
    }

    @OnClick(R.id.btn_goals)
    public void clickSetGoalItem(LinearLayout button) {
        // A null button means a call from code rather than a tap. That call skips the connection
        // check and the progress dialog, and its result only refreshes the label.
        goalFromClick = button != null ? true : false;
        if (goalFromClick) {
            if (!isBleConnected(false)) return;
            progressDialog.startProgress(context, null, context.getResources().getString(R.string.progress_waiting));
        }
        // Family 1 is never read from the watch: the stored goal goes straight to onReadGoal, or
        // 10000 when nothing is stored. With no stored goal, a tap opens the dialog showing 10000.
        if (PreferenceController.getInstance(context).getWatch().parent_id == 1) {
            if (PreferenceController.getInstance(context).getUserSettings().getGoals() == null)
                goalCallback.onReadGoal(10000);
            else
                goalCallback.onReadGoal(userSettings.getGoals());
        } else {
            if (goalFromClick) {
                // A tap on other families needs a second connection. Without one, the progress is
                // closed and the tutorial alert appears, so no read is sent.
                if (homeActivity.hasSecondConnection()) {
                    smaManager.write((byte) 2, (byte) 0x62);
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissProgress();
                    homeActivity.AlertDialog(null, getString(R.string.check_second_connection), getString(R.string.alert_check), getString(R.string.alert_ignore), alertClickListener);
                }
            } else {
                smaManager.write((byte) 2, (byte) 0x62);
            }
        }
    }

    @OnClick(R.id.btn_connect)
    public void clickConnectItem(LinearLayout button) {
        // The scanner opens only when isBleConnected(true) is false; it is started with
        // ID_REPAIR_SCREEN set to false.
        if (isBleConnected(true)) return;
        Intent intent = new Intent(context, FindBluetoothActivity.class);
        intent.putExtra(FindBluetoothActivity.REPAIRSCREEN, false);
        startActivity(intent);
    }

    @OnClick(R.id.btn_smartwatch_features)
    public void clickSmartWatchFeatureItem(LinearLayout button) {
        Intent intent = new Intent(context, SmartWatchFeaturesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_watch)
    public void clickChangeModel() {
        if(SmaManager.getInstance().isBond()) {
            AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
            aDialog.setMessage(getString(R.string.confirm_unbind));
            aDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(SmaManager.getInstance().isLoggedIn()) {
                        SmaManager.getInstance().bind(false);
                        homeActivity.btnBluetooth.setImageLevel(BooleanUtils.toInteger(false));
                    }
                    homeActivity.startActivityForResult(new Intent(homeActivity, ChooseWatchFamilyActivity.class), 30);
                }
            });
            aDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            aDialog.create().show();
        }else{
            Intent intent = new Intent(homeActivity, ChooseWatchFamilyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("change", true);
            intent.putExtras(bundle);
            homeActivity.startActivityForResult(intent, 30);
        }
    }

    @OnClick(R.id.row_disconnect)
    public void unbind() {
        if (!isBleConnected(false)) return;
        progressDialog.startProgress(context, null, context.getResources().getString(R.string.progress_waiting));
        try {
            if(SmaManager.getInstance().isBond()) {
                AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
                aDialog.setMessage(getString(R.string.confirm_unbind));
                aDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SmaManager.getInstance().bind(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                successMessage(context.getResources().getString(R.string.completed), context.getResources().getString(R.string.device_disconected_message));
                                homeActivity.btnBluetooth.setImageLevel(BooleanUtils.toInteger(false));
                                progressDialog.dismissProgress();
                            }
                        }, 3000);
                    }
                });
                aDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismissProgress();
                    }
                });

                aDialog.create().show();
            } else {
                progressDialog.dismissProgress();
            }
        }catch (Throwable e){
            progressDialog.dismissProgress();
        }
    }


    @OnClick(R.id.row_about_this_application)
    public void openApplicationFeature() {
        getActivity().startActivity(new Intent(context, AboutAppActivity.class));
    }

    @OnClick(R.id.row_user_guide)
    public void openUserGuide() {
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.putExtra("br.com.elrotor.watch.family",PreferenceController.getInstance(getContext()).getWatch().parent_id);
        startActivity(intent);
    }

    /**
     * Shows a dialog with the given title and message and a single button that only dismisses it.
     */
    public void successMessage(String title, String message) {
        SimpleDialogPlusUtil simpleDialogPlusUtil = new SimpleDialogPlusUtil(getContext(), title, message, null, null);
        simpleDialogPlusUtil.setPositiveButton(context.getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        simpleDialogPlusUtil.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1111) {
            if (getActivity() != null) {
                startActivity(new Intent(getContext(), SplashScreenActivity.class));
                getActivity().finish();
            }
        }
        if(requestCode==40&&resultCode== Activity.RESULT_OK){
            HomeActivity homeActivity = (HomeActivity)getActivity();
            if ( homeActivity != null && homeActivity.updateIndicator != null){
                homeActivity.updateIndicator.setVisibility(View.GONE);
                updateIndicator.setVisibility(View.GONE);
                PreferenceController.getInstance(getContext()).setHasUpdate(false);
            }
            updateFound = false;
        }
    }
}
