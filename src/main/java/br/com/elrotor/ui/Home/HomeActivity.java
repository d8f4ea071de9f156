package br.com.elrotor.ui.Home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.adapters.HomeViewPagerAdapter;
import br.com.elrotor.adapters.M1HomeViewPagerAdapter;
import br.com.elrotor.callbacks.IAPILocationCallbackListener;
import br.com.elrotor.callbacks.IAmazonUploadCallback;
import br.com.elrotor.callbacks.IWeatherCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.WeatherAppController;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;
import br.com.elrotor.utils.APILocation;
import br.com.elrotor.utils.Amazon;
import br.com.elrotor.utils.PhotoUtil;
import br.com.elrotor.utils.RequestPermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SmaManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;

import java.io.File;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Home screen: the tab pager of the stored watch family (M1HomeViewPagerAdapter for family 3,
 * HomeViewPagerAdapter otherwise), the bluetooth icon that follows the watch connection, and the
 * services its tabs ask for: weather for the phone's location, the step goal, camera permission
 * and the profile photo.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Follows the connection broadcasts; the settings tab reads it.
     */
    public static boolean sIsLoggedIn;

    @BindView(R.id.tab_home)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home)
    ViewPager mViewPager;
    @BindView(R.id.ic_bluetooth)
    ImageView btnBluetooth;

    public ConnectTabAdapter adapter;
    public View updateIndicator;
    /**
     * Set by the profile tab when it asks for permissions from its avatar, so the granted answer
     * opens the photo choice instead of the selfie camera.
     */
    public boolean cameFromPerfilavatar;

    private IWeatherCallback homeWeatherCallback;
    private IAmazonUploadCallback amazonUploadCallback;
    private PhotoUtil photoUtil;

    /**
     * Level 1 of the bluetooth icon while the watch is logged in, level 0 otherwise.
     */
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sIsLoggedIn = Constant.INTENT_FILTER_CONNECTION.equals(intent.getAction());
            btnBluetooth.setImageLevel(BooleanUtils.toInteger(sIsLoggedIn));
        }
    };

    /**
     * The location comes from the Play services client once it connects; without that client,
     * from the phone's last known GPS or network fix.
     */
    IAPILocationCallbackListener locationListener = new IAPILocationCallbackListener() {
        @Override
        public void onConnectedCallback(@Nullable Bundle bundle) {
            Location location = null;
            try {
                location = LocationServices.FusedLocationApi.getLastLocation(APILocation.getInstance(context).mGoogleApiClient);
            } catch (SecurityException ignored) {
            }
            if (location != null) {
                getWeather(location);
            } else {
                onAlternativeLocation();
            }
        }

        @Override
        public void onConnectionSuspendedCallback(int i) {
        }

        @Override
        public void onConnectionFailedCallback(@NonNull ConnectionResult connectionResult) {
            onAlternativeLocation();
        }

        @Override
        public void onAlternativeLocation() {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException ignored) {
            }
            getWeather(location);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        photoUtil = new PhotoUtil(this);
        sIsLoggedIn = SmaManager.getInstance().isLoggedIn();
        // Reaching home ends the first access: later starts come straight here.
        UserSettings userSettings = PreferenceController.getInstance(this).getUserSettings();
        if (userSettings != null && userSettings.isFirstAccess()) {
            userSettings.setFirstAccess(false);
            PreferenceController.getInstance(this).setUserSettings(userSettings);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        updateIndicator = findViewById(R.id.updateIndicator);
        updateIndicator.setVisibility(PreferenceController.getInstance(this).getHasUpdate() ? View.VISIBLE : View.GONE);
        btnBluetooth.setImageLevel(BooleanUtils.toInteger(sIsLoggedIn));

        if (PreferenceController.getInstance(this).getWatch().parent_id == 3) {
            adapter = new M1HomeViewPagerAdapter(getSupportFragmentManager(), this, PreferenceController.getInstance(this).getUser());
        } else {
            adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), this, PreferenceController.getInstance(this).getUser());
        }
        mViewPager.setAdapter((PagerAdapter) adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        mViewPager.addOnPageChangeListener(adapter.getPageListener(mTabLayout, this));
        IntentFilter filter = new IntentFilter(Constant.INTENT_FILTER_CONNECTION);
        filter.addAction(Constant.INTENT_FILTER_NO_CONNECTION);
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /**
     * While the watch is connected the icon only says so; otherwise it opens the pairing screen.
     */
    @OnClick(R.id.ic_bluetooth)
    public void onClickBluetooth() {
        if (sIsLoggedIn) {
            AlertDialog(null, getString(R.string.connected_smartwatch), getString(R.string.ok_understand), null, null);
            return;
        }
        Intent intent = new Intent(this, FindBluetoothActivity.class);
        intent.putExtra(FindBluetoothActivity.REPAIRSCREEN, false);
        startActivity(intent);
    }

    /**
     * The second connection is the watch's classic Bluetooth link, paired in the phone's settings,
     * that carries calls to the watch as a headset.
     */
    public boolean hasSecondConnection() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The stored goal changed: the home tab redraws its goal and badge.
     */
    public void changeGoal() {
        HomeTabLayout.getInstance().setGoal();
    }

    /**
     * Shows the stored goal, then asks the watch for its own through the settings tab, whose
     * answer is stored and shown in turn.
     */
    public void callSetGoal() {
        changeGoal();
        if (SettingsTabLayout.getInstance().isAdded()) {
            SettingsTabLayout.getInstance().clickSetGoalItem(null);
        }
    }

    /**
     * Finds the phone's location and asks the backend for its weather; the answer goes to the
     * callback the home tab registered.
     */
    public void callGpsConnection() {
        APILocation apiLocation = APILocation.getInstance(this);
        apiLocation.setCustomCallbackListener(locationListener);
        apiLocation.Connect();
    }

    /**
     * No location at all answers an empty result, which shows the undefined-location look.
     */
    private void getWeather(Location location) {
        if (homeWeatherCallback == null) return;
        if (location == null) {
            homeWeatherCallback.onSuccess(null);
            return;
        }
        WeatherAppController weatherAppController = WeatherAppController.getInstance(this);
        weatherAppController.setWeatherCallback(homeWeatherCallback);
        weatherAppController.get(location.getLatitude(), location.getLongitude());
    }

    public void setHomeWeatherCallback(IWeatherCallback homeWeatherCallback) {
        this.homeWeatherCallback = homeWeatherCallback;
    }

    public void setAmazonUploadCallback(IAmazonUploadCallback amazonUploadCallback) {
        this.amazonUploadCallback = amazonUploadCallback;
    }

    /**
     * The selfie camera opens once the camera permission is granted.
     */
    public void requestCameraPermission() {
        if (RequestPermissionUtil.getInstance().checkPermissions(this, false, false, false, true, false)) {
            HomeTabLayout.getInstance().openCameraSelfie();
        } else {
            RequestPermissionUtil.getInstance().cameraPermissions(this);
        }
    }

    public void openCamera() {
        photoUtil.openCamera();
    }

    public void openGalery() {
        photoUtil.openGalery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        boolean fromAvatar = cameFromPerfilavatar;
        cameFromPerfilavatar = false;
        if (!granted) return;
        if (fromAvatar) {
            ProfileTabLayout.getInstance().openPictureModal();
        } else {
            HomeTabLayout.getInstance().openCameraSelfie();
        }
    }

    /**
     * 30: back from choosing another watch, and 1111: the settings tab restarts the app from the
     * splash so the tabs fit the watch now stored. 32 and 37: the photo taken or picked goes to
     * the profile tab through the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 || requestCode == 1111) {
            SettingsTabLayout.getInstance().onActivityResult(1111, resultCode, data);
        } else if (requestCode == PhotoUtil.REQUEST_CAMERA || requestCode == PhotoUtil.REQUEST_GALERY) {
            if (amazonUploadCallback == null) return;
            if (resultCode != RESULT_OK) {
                amazonUploadCallback.onCancel();
                return;
            }
            final File file = photoUtil.uploadImage(this, data != null ? data.getData() : null, requestCode);
            if (file == null) {
                amazonUploadCallback.onError();
                return;
            }
            new Amazon(getApplicationContext()).uploadFile(file, new Amazon.UploadListener() {
                @Override
                public void onFinish(String url) {
                    amazonUploadCallback.onFinish(url);
                }

                @Override
                public void onError() {
                    amazonUploadCallback.onError();
                }
            });
        }
    }
}
