/*
 * Home dashboard fragment that shows today's steps, heart rate, calories and sleep next to a
 * weather card, and syncs that data from the watch or from the server. When the view is ready it
 * registers an SMA callback, sets the goal, starts a sync and requests weather. syncData either
 * asks the watch for a read, or falls back to getHomeValues, which fetches a brief from the
 * server. smaCallback collects the watch read into three static lists, and saveData uploads them
 * through SportAppController. Both paths end in sportCallback, which stores the brief as JSON in
 * the home preferences. populateData restores that stored brief on start, but only if it was
 * synced today. Weather arrives through weatherCallback, which is registered on the host activity
 * after getWeather has checked location permission and GPS.
 */
package br.com.elrotor.ui.Home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.IWeatherCallback;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.extra.InternetValidation;
import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.WeatherResult;
import br.com.elrotor.models.sma.responses.StepsResponse;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.SportAppController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Camera.CameraActivity;
import br.com.elrotor.ui.HeartRate.HeartRateActivity;
import br.com.elrotor.ui.Sleep.SleepActivity;
import br.com.elrotor.ui.Step.SportActivity;
import br.com.elrotor.utils.RequestPermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeTabLayout extends BaseFragment implements View.OnClickListener{
    /**
     * These request codes are passed to startActivityForResult by onClick when it opens the system
     * settings for GPS or this app's permission page.
     */
    public static final int REQUEST_ENABLED_GPS = 0x30;
    public static final int REQUEST_PERMISSION  = 0x32;

    /**
     * RELATIVE LAYOUT
     */
    @BindView(R.id.btn_herat_rate)
    RelativeLayout btnHeartRate;
    @BindView(R.id.btn_steps)
    RelativeLayout btnSteps;
    @BindView(R.id.btn_sleep)
    RelativeLayout btnSleeps;
    @BindView(R.id.btn_selfie)
    RelativeLayout btnSelfie;
    @BindView(R.id.btn_calorie)
    RelativeLayout btnCalorie;
    @BindView(R.id.weather_result)
    RelativeLayout mWeatherResult;
    /**
     * Set in onAttach, where the same object is also cast to HomeActivity. Attaching the fragment
     * to any other host therefore throws ClassCastException.
     */
    Context context;
    SmaManager smaManager;
    User user;
    /**
     * Shared by getInstance; every caller gets the same fragment object until it is destroyed.
     */
    static HomeTabLayout instance;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * TEXT VIEW
     */
    @BindView(R.id.tv_goals)
    TextView mGoals;
    @BindView(R.id.goal_achieved)
    TextView mGoalAchieved;
    @BindView(R.id.tv_weather)
    TextView weatherCondition;
    @BindView(R.id.tv_weather_max)
    TextView weatherMax;
    @BindView(R.id.tv_weather_min)
    TextView weatherMin;

    /**
     * IMAGE VIEW
     */
    @BindView(R.id.imageView)
    ImageView mIconWeather;
    @BindView(R.id.weather_background)
    ImageView mWeatherBackground;

    /**
     * Buffers that smaCallback fills during a watch read. syncData swaps in new lists before each
     * read, and saveData uploads them. Because they are static, every instance of this fragment
     * shares them.
     */
    private static List<SmaSport> mListSmaSport = new ArrayList<>();
    private static List<SmaSleep> mListSmaSleep = new ArrayList<>();
    private static List<SmaHeartRate> mListSmaHeartRate = new ArrayList<>();

    /**
     * TEXT VIEW
     */
    @BindView(R.id.tv_sleep)
    TextView mTvSleep;
    @BindView(R.id.tv_calories)
    TextView mTvCalories;
    @BindView(R.id.tv_heart_rate)
    TextView mTvHeartRate;
    @BindView(R.id.tv_steps)
    TextView mTvSteps;
    @BindView(R.id.tv_location_description)
    TextView mLocationDescription;
    @BindView(R.id.btn_location_enabled)
    Button mLocationEnabled;
    @BindView(R.id.weather_blur)
    LinearLayout mPermissionScreen;

    UserSettings userSettings;
    Gson gson = new Gson();
    SharedPreferences homePrefs;
    SharedPreferences weatherPrefs;

    HomeActivity activity;

    boolean syncRequested;
    /**
     * syncronizeData returns early while this is true. onReadSportData clears it when a result
     * arrives.
     */
    boolean syncing = false;
    /**
     * Formats sleep hours with at most two decimals, for example 7.456 becomes "7.46" and 7.0
     * becomes "7".
     */
    final NumberFormat numberFormat = new DecimalFormat("#.##");
    /**
     * Today's steps, as shown in mTvSteps; setGoal compares them with the goal.
     */
    int mStepCount;


    /**
     * Receives results from SportAppController for both the upload in saveData and the server
     * fetch in getHomeValues.
     */
    SportCallback sportCallback = new SportCallback() {
        @Override
        public void onReadSteps(StepsResponse response) {
            super.onReadSteps(response);
            mTvSteps.setText(String.format(context.getResources().getString(R.string.step_label), response.getLast_synced()));

        }

        @Override
        public void onReadSportData(ActivitiesBrief briefActivity)
        {
            // The view may already be unbound when a response arrives, so the refresh indicator is
            // stopped only while it exists.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            syncing = false;
            // A null brief leaves the screen unchanged, and any error thrown while storing or
            // showing it is swallowed.
            if (briefActivity != null) {
                try {
                    insertReportHome(briefActivity);
                }catch (Throwable t) {

                }
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            try
            {


                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // The dialog appears only when the device is offline. Other failures only stop the
                // refresh indicator.
                if ( !activity.isOnline() )
                {
                    activity.AlertDialog(null, getString(R.string.internet_connection_dalay), getString(R.string.ok_understand), null, new OnAlertClickListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
            catch (Exception e)
            {

            }
        }

        @Override
        public void onTimeout()
        {
            try
            {

                // Unlike onFailure, a timeout shows the dialog whether or not the device is
                // online. If the fragment is detached, getActivity is null and the resulting
                // exception is caught.
                if ( mSwipeRefreshLayout != null ) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ((HomeActivity)getActivity()).AlertDialog(null, getString(R.string.internet_connection_dalay), getString(R.string.ok_understand), null, new OnAlertClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog, int which) {

                    }
                });
            }
            catch (Exception e)
            {

            }
        }
    };

    IWeatherCallback weatherCallback = new IWeatherCallback() {
        @Override
        public void onSuccess(WeatherResult weatherResult) {
            try {
                // A result without weather data, or any error while showing it, falls back to the
                // undefined-location card.
                if (weatherResult != null && weatherResult.getWeather() != null) {
                    setWeatherData(weatherResult);
                } else {
                    setWeatherDataEmpty();
                }
            }catch (Throwable t) {
                setWeatherDataEmpty();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // A weather failure only stops the refresh indicator, and the card keeps whatever it
            // showed before.
            if (mSwipeRefreshLayout.isRefreshing())
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };


    /**
     * get instance
     */
    public static HomeTabLayout getInstance(){
        // Created lazily on first use. onDestroy resets the field so that the next call builds a
        // new fragment.
        if (instance == null) {
            instance = new HomeTabLayout();
        }
        return instance;
    }

    /**
     *
     * @param context
     * keeps the context and the host activity
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
        // The host must be HomeActivity, because weather registration, dialogs and the goal
        // refresh all go through this reference.
        this.activity = (HomeActivity)context;

    }


    /**
     * bind all views
     * @param rootView
     */
    @Override
    protected void bindViews(View rootView) {
        // Views must be bound before any listener is set. A single OnClickListener, this fragment,
        // handles every button, and onClick dispatches on the view id.
        ButterKnife.bind(this, rootView);
        btnSteps.setOnClickListener(this);
        btnSleeps.setOnClickListener(this);
        btnSelfie.setOnClickListener(this);
        btnCalorie.setOnClickListener(this);
        btnHeartRate.setOnClickListener(this);
        mLocationEnabled.setOnClickListener(this);
        // The animated default icon stays visible until a weather result replaces it.
        loadDefaultImageWeather();

    }

    /**
     * loads preferences, registers callbacks and starts the first sync
     */
    @Override
    protected void onViewReady() {
        user = PreferenceController.getInstance(context).getUser();
        userSettings = PreferenceController.getInstance(context).getUserSettings();
        homePrefs   = context.getSharedPreferences(Constant.PREFERENCE_HOME, Context.MODE_PRIVATE);
        weatherPrefs   = context.getSharedPreferences(Constant.WEATHER, Context.MODE_PRIVATE);
        // Lets the activity deliver weather results to weatherCallback in this fragment.
        activity.setHomeWeatherCallback(weatherCallback);
        // All four progress colors are red, so the spinner does not cycle colors.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Added for each view created; onDestroyView removes it.
        smaManager = SmaManager.getInstance().addSmaCallback(smaCallback);
        try {
            setGoal();
        }catch (Exception e){
        }
        // The first sync is started before the weather request. true is stored in syncRequested.
        syncData(true);
        getWeather();
    }

    /**
     * recover data on start activity
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the screen shows today's cached values again and re-checks
        // location before any new sync finishes.
        populateData();
        getWeather();
        try {
            btnCalorie.setVisibility(View.GONE);
            btnHeartRate.setVisibility(View.GONE);
            // parent_id 1 shows the calories button, and any other value shows the heart-rate
            // button. If reading the watch throws, both buttons stay hidden.
            if(PreferenceController.getInstance(context).getWatch().parent_id == 1) {
                btnCalorie.setVisibility(View.VISIBLE);
            } else{
                btnHeartRate.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callback added in onViewReady, so a recreated view does not add a second
        // callback and record every read twice.
        SmaManager.getInstance().removeSmaCallback(smaCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is not handed out again, nor kept with its old activity.
        if (instance == this) instance = null;
    }

    /**
     * layout id of this fragment
     */
    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_home_fulldisplay;
    }

    /**
     * shows the screen asking for the location permission
     */
    public void setGPSNoPermission(){
        mPermissionScreen.setVisibility(View.VISIBLE);
        mWeatherResult.setVisibility(View.GONE);
        mLocationDescription.setText(
                context.getResources().getString(R.string.weather_location_permission));
        mLocationEnabled.setText(
                context.getResources().getString(R.string.permit));
    }

    /**
     * shows the screen asking to enable the GPS
     */
    public void setGPSNotEnabled(){
        mPermissionScreen.setVisibility(View.VISIBLE);
        mWeatherResult.setVisibility(View.GONE);
        mLocationDescription.setText(
                context.getResources().getString(R.string.weather_location_enabled));
        mLocationEnabled.setText(
                context.getResources().getString(R.string.activate));
    }

    /**
     * get Weather location
     */
    public synchronized void getWeather() {
        //Location Service
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Permission is checked first. Without it, the card asks for permission. With permission
        // but GPS off, it asks to enable GPS. Only when both are satisfied is the weather card
        // shown and the activity asked to connect.
        if (!RequestPermissionUtil.getInstance().checkPermissions(activity, true, false, false, false, false)) {
            setGPSNoPermission();
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            setGPSNotEnabled();
        } else {
            mPermissionScreen.setVisibility(View.GONE);
            mWeatherResult.setVisibility(View.VISIBLE);
            activity.callGpsConnection();
        }
    }
    /**
     * fill data
     */
    public void populateData()
    {
        try {
            // Days are compared as formatted strings. A brief synced late yesterday formats to a
            // different string than now, so it is ignored and the views keep their current text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Type type = new TypeToken<ActivitiesBrief>(){}.getType();
            String stepsDate = homePrefs.getString(Constant.PREFERENCE_HOME_DATA, "");
            if (!stepsDate.isEmpty())
            {
                ActivitiesBrief brief = gson.fromJson(homePrefs.getString(Constant.PREFERENCE_HOME_DATA, ""), type);
                if (brief != null) {
                    if (format.format(brief.getSyncDate()).equalsIgnoreCase(format.format(new Date()))) {
                        mStepCount = brief.getStep();
                        // Steps are written here as a bare number, while insertReportHome formats
                        // them with step_label.
                        mTvSteps.setText(String.valueOf(brief.getStep()));
                        mTvHeartRate.setText(String.format(context.getResources().getString(R.string.heart_rate_label), brief.getHeart_rate()));
                        mTvCalories.setText(String.format(context.getResources().getString(R.string.calories_label), brief.getCalories()));
                        mTvSleep.setText(String.format(context.getResources().getString(R.string.sleep_label), numberFormat.format(brief.getSleep_report())));
                        // Called after mStepCount is updated, so the goal check sees today's
                        // value.
                        activity.callSetGoal();
                    }
                }
            }
        }catch (Exception e){ }
    }

    /**
     *
     * @param position
     * @param nomeBotao
     */
    private void startSportActivities(int position, String nomeBotao){

        // Only the calories button uses this helper, passing position 2 and a capitalized title.
        // The steps button opens SportActivity without extras.
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("TITLE", nomeBotao);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh entry point. It does nothing while a sync is flagged or after the view is
     * gone, and otherwise shows the spinner before syncing.
     */
    public void syncronizeData() {
        if ( syncing )
        {
            return;
        }

        if( mSwipeRefreshLayout == null ) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(true);
        syncData(true);
    }

    /**
     * metodo responsável por setar a meta
     */
    public void setGoal(){
        try {
            if(context != null){
                int goal = PreferenceController.getInstance(context).getUserSettings().getGoals();
                // A goal of 0 is treated as 10000. With 12000 steps the achieved label shows. With
                // 9999 it is hidden. With exactly 10000 it shows, because equality counts as
                // achieved.
                if(goal == 0){goal = 10000;}
                mGoals.setText(String.format(context.getResources().getString(R.string.goals), goal ));
                mGoalAchieved.setVisibility(mStepCount < goal ?  View.GONE : View.VISIBLE);
            }
        }catch ( Exception e){}
    }

    public void insertReportHome(ActivitiesBrief brief) {
        try {
            // Stamped with the current time so that populateData treats the stored brief as
            // today's.
            brief.setSyncDate(new Date());
            SharedPreferences.Editor edit = homePrefs.edit();
            // Overwrites the single stored brief, so only the latest sync is kept.
            edit.putString(Constant.PREFERENCE_HOME_DATA, gson.toJson(brief));
            edit.apply();
            mStepCount = brief.getStep();
            if (context != null) {
                mTvSteps.setText(String.format(context.getResources().getString(R.string.step_label), brief.getStep()));
                mTvHeartRate.setText(String.format(context.getResources().getString(R.string.heart_rate_label), brief.getHeart_rate()));
                mTvCalories.setText(String.format(context.getResources().getString(R.string.calories_label), brief.getCalories()));
                mTvSleep.setText(String.format(context.getResources().getString(R.string.sleep_label), numberFormat.format(brief.getSleep_report())));
            }
            // getActivity is checked here rather than activity, so a detached fragment skips the
            // goal refresh.
            if (getActivity() != null) {
                ((HomeActivity)getActivity()).callSetGoal();
            }
        }catch (Exception e){

        }
    }

    /**
     * Metodo responsável por setar dados vazios, sem herdar leitura de schared referente a cidade
     */
    public void setWeatherDataEmpty(){
        try {
            // Glide loads the placeholder background, while the icon is set directly.
            Glide.with(context)
                    .load(ActivityCompat.getDrawable(context, R.drawable.bg_weather_nao_definido))
                    .into(mWeatherBackground);
            mIconWeather.setImageDrawable(ActivityCompat.getDrawable(context,R.drawable.ic_weather_nao_definido));
            weatherCondition.setText(StringUtils.capitalize(context.getResources().
                    getString(R.string.undefined_location)));
            // Both temperatures are reset to zero so that no earlier city's values remain.
            weatherMax.setText("0º");
            weatherMin.setText("0º");
        }catch (Throwable t){
        }
    }

    /**
     * Metodo responsável por fazer a leiura na callback referente as informaçãos de weaher
     * @param weatherResult
     */
    public void setWeatherData(WeatherResult weatherResult){
        if (weatherResult != null) {
            try {
                // getWeather() is dereferenced without a check. weatherCallback calls this only
                // after confirming it is non-null.
                String mMax         = weatherResult.getWeather().getMax();
                String mMin         = weatherResult.getWeather().getMin();
                String mCondition   = weatherResult.getWeather().getCondition();
                weatherCondition.setText(mCondition);
                weatherMax.setText(mMax + "º");
                weatherMin.setText(mMin + "º");
                // The background and icon come from drawable ids supplied by the weather model. A
                // bad icon id falls back to the undefined-weather drawable.
                Glide.with(context)
                        .load(ActivityCompat.getDrawable(context, weatherResult.getWeather().getWeatherBackground()))
                        .into(mWeatherBackground);
                Glide.with(context)
                        .load(ActivityCompat.getDrawable(context, weatherResult.getWeather().getWeatherIcon()))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_weather_nao_definido)
                                .error(R.drawable.ic_weather_nao_definido))
                        .into(mIconWeather);
            }catch (Exception e){

            }
        }
    }

    /**
     * Stops the refresh indicator if it is showing
     */
    public void swipeRefreshLayoutDismissProgress() {
        // Safe to call after the view is gone or when no refresh is running, in which case it does
        // nothing.
        if ( mSwipeRefreshLayout == null )
        {
            return;
        }

        if ( !mSwipeRefreshLayout.isRefreshing() )
        {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Action click button
     *
     * @param view
     */
    @Override
    public void onClick (View view)
    {
        switch (view.getId()) {
            case R.id.btn_herat_rate:
                startActivity(new Intent(context, HeartRateActivity.class));
                break;
            case R.id.btn_location_enabled:
                // Uses the same permission check as getWeather. Without location permission it
                // opens this app's details settings, and otherwise it opens the location source
                // settings.
                if (!RequestPermissionUtil.getInstance().checkPermissions(getActivity(), true, false, false, false, false)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(intent, REQUEST_PERMISSION);
                } else {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLED_GPS);
                }
                break;
            case R.id.btn_steps:
                startActivity(new Intent(context, SportActivity.class));
                break;
            case R.id.btn_calorie:
                startSportActivities(2, StringUtils.
                        capitalize(context.getResources().getString(R.string.calories)));
                break;
            case R.id.btn_selfie:
                ((HomeActivity) getActivity()).requestCameraPermission();
                break;
            case R.id.btn_sleep:
                startActivity(new Intent(context, SleepActivity.class));
                break;
        }
    }

    /**
     * Metodo responsável por abrir a tela da camera
     */
    public void openCameraSelfie(){
        // getContext is null once the fragment is detached, and in that case no activity is
        // started.
        if(getContext() == null){
            return;
        }
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("CAME_FROM_BAND", false);
        startActivity(intent);
    }

    /**
     * loads the animated default weather icon
     */
    public void loadDefaultImageWeather(){
        try {
            Glide.with(context)
                    .load("file:///android_asset/imgs/ic_weather.gif")
                    .into(mIconWeather);
        }catch (Exception e){}
    }

    /**
     * get home values
     */
    public void getHomeValues()
    {
        if (getActivity() != null) {
            // Posts the work to the UI thread, so the spinner and the controller call start there
            // whichever thread calls this method.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() ) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                    // A new controller is built for each fetch, and its result is delivered to
                    // sportCallback.
                    SportAppController sportAppController = new SportAppController(context, user);
                    sportAppController.setSportCallback(sportCallback);
                    sportAppController.getBriefData();
                }
            });
        }
    }

    public void syncData(boolean callback)
    {
        // A detached fragment neither syncs nor touches the spinner.
        if (getActivity() == null) {
            return;
        }

        // When there is no connection, the spinner is stopped and nothing is read or fetched.
        if(InternetValidation.getInstance().checkConnection(context)) {
            this.syncRequested = callback;
            // New lists replace the buffers before a read, so data from an earlier read is not
            // uploaded again.
            mListSmaSport       = new ArrayList<>();
            mListSmaSleep       = new ArrayList<>();
            mListSmaHeartRate   = new ArrayList<>();
            userSettings = PreferenceController.getInstance(context).
                    getUserSettings();
            // A logged-in watch is read directly, and otherwise the summary is fetched from the
            // server.
            if (smaManager.isLoggedIn()) {
                // For parent_id 2 or 3, a read is sent only when the activity reports a second
                // connection. Without it, the data comes from the server.
                boolean needsSecondConnection = PreferenceController.getInstance(context)
                        .getWatch().parent_id == 2 || PreferenceController.getInstance(context)
                        .getWatch().parent_id == 3;
                if (needsSecondConnection) {
                    if (((HomeActivity) getActivity()).hasSecondConnection()) {
                        // Both branches send the same byte command, and the watch's answers arrive
                        // in smaCallback.
                        smaManager.readData(new byte[]{65, 67, 69});
                    } else {
                        getHomeValues();
                    }
                } else {
                    smaManager.readData(new byte[]{65, 67, 69});
                }
            } else {
                getHomeValues();
            }
        }else{
            swipeRefreshLayoutDismissProgress();
        }
    }

    public void saveData(){
        try {
            // If the watch returned nothing, the brief is fetched from the server instead.
            // Otherwise all three lists are uploaded together.
            if (mListSmaSport.isEmpty() && mListSmaSleep.isEmpty() &&
                    mListSmaHeartRate.isEmpty()) {
                getHomeValues();
            } else {
                SportAppController sportAppController = new SportAppController(
                        context, user);
                        sportAppController.setSportCallback(sportCallback);
                        sportAppController.synchronize(mListSmaSport,mListSmaSleep,mListSmaHeartRate);
            }
        }catch (Throwable t) {
            // An error while starting the upload only stops the spinner, and the buffers are kept.
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Pull-to-refresh is routed through syncronizeData, so its guards against repeated or unbound
     * syncs apply.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            syncronizeData();
        }
    };


    SimpleSmaCallback smaCallback = new SimpleSmaCallback() {
        @Override
        public void onReadSportData(List<SmaSport> list)
        {
            for(SmaSport smaSport : list) {
                // Every space in the date becomes "T", so a date and time separated by a space get
                // the "T" separator before upload. The library's objects are changed in place, and
                // a null date throws.
                smaSport.date = smaSport.date.replace(" ","T");
                mListSmaSport.add(smaSport);
            }
        }

        @Override
        public void onReadHeartRateData(List<SmaHeartRate> list)
        {
            for(SmaHeartRate smaHeartRate : list) {
                // Same date rewrite as for sport records, applied before the record is buffered.
                smaHeartRate.date = smaHeartRate.date.replace(" ","T");
                mListSmaHeartRate.add(smaHeartRate);
            }
        }

        @Override
        public void onReadSleepData(List<SmaSleep> list) {
            for(SmaSleep smaSleep : list) {
                // Same date rewrite for sleep records, which go into the sleep buffer that
                // saveData uploads.
                smaSleep.date = smaSleep.date.replace(" ","T");
                mListSmaSleep.add(smaSleep);
            }
        }

        @Override
        public void onReadDataFinished(boolean finished) {
            // Upload happens only when the read completed; an unfinished read leaves the buffers
            // in place until the next syncData replaces them, and the summary comes from the
            // server instead.
            if (finished) {
                try {
                    saveData();
                    Log.i("SMA_SINC","Sincronização finalizada");
                }catch (Exception e){
                }
            } else {
                getHomeValues();
            }
        }
    };
}
