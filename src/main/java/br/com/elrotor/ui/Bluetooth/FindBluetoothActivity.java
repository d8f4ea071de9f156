/*
 * Runs the watch pairing screen. It makes sure Bluetooth is on, location permission is granted and
 * the GPS provider is enabled, then runs a BLE scan whose results are filtered by the stored
 * watch's parent_id and shown in a ListView. Tapping a listed device binds to it through
 * SmaManager and arms 60-second timers. The SmaManager callbacks then show a long-press modal when
 * the device connects, and after a successful login they open the next screen and push settings
 * and the user profile to the watch. A broadcast on the intent_connection action can also close
 * the screen. One Handler is shared by the scan timer, the bind timers and the connection posts,
 * so stopScan's removeCallbacksAndMessages(null) cancels all of them at once.
 */
package br.com.elrotor.ui.Bluetooth;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Tutorial.old.OldTutorialPartTwo;
import br.com.elrotor.ui.Tutorial.plus.TutorialPartTwo;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.RequestPermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.easeblelib.entity.EaseDevice;
import com.bestmafen.easeblelib.scanner.EaseScanCallback;
import com.bestmafen.easeblelib.scanner.EaseScanner;
import com.bestmafen.easeblelib.scanner.ScanOption;
import com.bestmafen.easeblelib.scanner.ScannerFactory;
import com.bestmafen.easeblelib.util.L;
import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaUserInfo;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds both the scanner and the SmaManager callback. Both are created in initState and released
 * through stopScan when the activity is destroyed.
 */
public class FindBluetoothActivity extends BaseActivity {

    private EaseScanner mScanner;
    private SmaManager mSmaManager;
    private SmaCallback mSmaCallback;
    /**
     * A 60 000 ms window used by both the bind-fail runnable and the progress dismissal in the
     * list click handler. It is static and not final, so all instances share one value.
     */
    private static long BIND_PERIOD = 60 * 1000L;
    BluetoothAdapter defaultAdapter;
    Context activityContext;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ProgressDialogUtil progressDialogUtil;
    UserSettings userSettings;
    Bundle intentExtras;

    BluetoothAdapter bluetoothAdapter;
    boolean gpsEnabled;
    /**
     * When this extra is true, the scan lists only devices named "DfuTarg" or "M1", and taps on
     * the list are ignored.
     */
    public final static String REPAIRSCREEN = "ID_REPAIR_SCREEN";
    public final static String DEVICEADDRESS = "DEVICE_ADDRESS";
    public final static String DEVICENAME = "DEVICE_NAME";
    /**
     * Preference key that is written as true when a finished scan sees deviceFound set.
     */
    final String connectedKey = "IS_CONNECTED";
    Handler handler = new Handler();
    DialogPlus dialogPlus;
    Boolean deviceFound = false;
    /**
     * Volatile so that a write from the cancel runnable is seen by the SmaManager callback thread.
     * Each tap on a device resets it, so after a timeout the next attempt gets its long-press
     * modal again.
     */
    private volatile boolean isFailed;
    private DeviceAdapter mDeviceAdapter = new DeviceAdapter();
    private ProgressDialog mDialog;
    private AlertDialog mAlertDialog;


    @BindView(R.id.find_bluetooth_view)
    LinearLayout mLinearLayout;

    @BindView(R.id.search_devices)
    Button mSearchDevices;

    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_bar)
    ProgressBar mProgresBar;

    @BindView(R.id.lv_devices)
    ListView mLvDevices;

    @BindView(R.id.content_find_device)
    LinearLayout mLlStartConnection;

    /**
     * The dialog is not cancelable, so the btn_close view in the custom layout is the way to
     * dismiss it. Any exception while building or wiring the dialog is swallowed silently.
     */
    protected void showHelpDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.alert_smartlock_dialog).setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(ContextCompat.getColor(this, R.color.textViewBlack));
            TextView btnClose = alertDialog.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        // Watches with parent_id 3 get the newer layout. Every other parent_id, including 1 and 2,
        // falls back to the old one.
        boolean is3plus = PreferenceController.getInstance(getApplicationContext()).getWatch().parent_id == 3;
        if (is3plus) {
            return R.layout.activity_find_bluetooth;
        } else {
            return R.layout.activity_find_bluetooth_old;
        }

    }

    /**
     * The adapter is only asked to change state when the current state differs from the requested
     * one, and its enable() or disable() result is returned. If the state already matches, the
     * method returns true without touching the adapter.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();
        }
        else if(!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        activityContext = this;
        // Registered here and unregistered in onDestroy. These two calls must stay paired, or the
        // receiver leaks or the unregister call throws.
        registerReceiver(connectionReceiver, connectionFilter);
        progressDialogUtil = ProgressDialogUtil.getInstance();
        userSettings = PreferenceController.getInstance(this).getUserSettings();
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        mSmaManager = SmaManager.getInstance();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The second assignment keeps the same SmaManager singleton, but it also registers the
        // callback and stores it in mSmaCallback so stopScan can remove it later.
        mSmaManager = SmaManager.getInstance().addSmaCallback(mSmaCallback = new SimpleSmaCallback() {
            @Override
            public void onLogin(final boolean success) {
                try {
                    FindBluetoothActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                // parent_id 1 goes to onConnectSkydiver and 3 goes to
                                // onConnect3Plus. Every other value, including 2, goes to
                                // onConnectFulldisplay.
                                if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 1) {
                                    onConnectSkydiver();
                                } else if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 3) {
                                    onConnect3Plus();
                                } else {
                                    onConnectFulldisplay();
                                }
                            }
                        }
                    });
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                // Skipped once the bind timer has fired. Only parent_id 1 watches get the
                // full-screen long-press modal, and its image level is set from the watch id.
                if (!isFailed) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 1) {
                                progressDialogUtil.dismissProgress();
                                dialogPlus = DialogPlus.newDialog(FindBluetoothActivity.this)
                                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.modal_long_press))
                                        .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                        .setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                        .setBackgroundColorResId(R.color.white)
                                        .create();
                                dialogPlus.show();
                                ImageView imageView = (ImageView) dialogPlus.findViewById(R.id.image);
                                imageView.setImageLevel(PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().id);
                            }
                        }
                    });
                }
            }
        });
        // Each scan round lasts 15 s with a minimum RSSI of -72. The 15 s matches the delay posted
        // in startScan.
        mScanner = ScannerFactory.createScanner()
                .setScanOption(new ScanOption()
                        .scanPeriod(15 * 1000L)
                        .minRssi(-72))
                .setEaseScanCallback(new EaseScanCallback() {
                    @Override
                    public void onDeviceFound(EaseDevice device) {
                        L.v("BindActivity -> onDeviceFound " + device.toString());

                        // Devices without a name skip every filter and are always listed. For
                        // example, with parent_id 2, "Technos_SR 01" lowercases to contain
                        // "technos_sr" and is added, while "M1" is dropped.
                        if (device.device.getName() != null) {
                            // Repair mode takes precedence over the family filters. The empty
                            // branch below lets "DfuTarg" and "M1" fall through to add.
                            if (intentExtras != null && intentExtras.getBoolean(REPAIRSCREEN)) {
                                if (device.device.getName().equalsIgnoreCase("DfuTarg") || device.device.getName().equalsIgnoreCase("M1"))  {
                                } else {
                                    return;
                                }
                            } else if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 1 && !device.device.getName().toLowerCase().contains("technos_sc")) {
                                return;
                            } else if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 2 && !device.device.getName().toLowerCase().contains("technos_sr")) {
                                return;
                            } else if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 3 && !device.device.getName().toLowerCase().contains("m1")) {
                                return;
                            }
                        }
                        mDeviceAdapter.add(device);
                    }
                    @Override
                    public void onScanStart(boolean clear) {
                        // startScan passes !isScanning, so the list is cleared only when a scan
                        // starts from idle, not when a running scan is asked to start again.
                        if (clear) {
                            mDeviceAdapter.clear();
                        }
                    }

                    @Override
                    public void onBluetoothDisabled() {
                    }
                });
        // Turns Bluetooth on at creation without asking the user. The onResume check and the
        // search button still handle the case where it stays off.
        setBluetooth(true);
    }


    @Override
    protected void initViews() {
        // Must run before any @BindView field is used in the lines below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        applyFontForToolbarTitle(this, mToolbar);
        mLvDevices.setAdapter(mDeviceAdapter);
        mLvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In repair mode, taps on the list do nothing.
                if (intentExtras == null || !intentExtras.getBoolean(REPAIRSCREEN)) {
                    mProgresBar.setVisibility(View.GONE);
                    // Avoids stacking a second progress dialog when the user taps more than once.
                    if (!progressDialogUtil.isShowing()) {
                        progressDialogUtil.startProgress(activityContext, null, getResources().getString(R.string.connecting));
                    }
                    mScanner.startScan(false);
                    // The position refers to the sorted list at the moment of the tap, since add()
                    // re-sorts on every new result.
                    BluetoothDevice device = mDeviceAdapter.get(position).device;
                    isFailed = false;
                    mSmaManager.bindWithDevice(device);
                    // Two 60 s runnables go onto the same handler: first the fail runnable, then
                    // the dismiss runnable. The dismiss one is posted second and is due no
                    // earlier, so it runs after the fail runnable. It therefore closes the empty
                    // progress dialog the fail runnable opens.
                    postBindFailDelay();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialogUtil.dismissProgress();
                        }
                    }, BIND_PERIOD);
                }

            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Tints the indeterminate scan spinner red.
        mProgresBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        mSearchDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If isEnabled throws, this stays false and the user gets the "enable Bluetooth"
                // dialog instead of a scan.
                boolean bluetoothEnabled = false;
                try {
                    bluetoothEnabled = defaultAdapter.isEnabled();
                } catch (Exception e) {

                }
                if (bluetoothEnabled) {
                    // Starts the permission, then GPS, then scan chain.
                    enabledLocationtoBetterPerformace();
                } else {
                    SimpleDialogPlusUtil dialogPlus = new SimpleDialogPlusUtil(FindBluetoothActivity.this,
                            StringUtils.capitalize(getResources().getString(R.string.bluetooth)),
                            StringUtils.capitalize(getResources().getString(R.string.enabled_bluetooth)),
                            R.drawable.ic_bluetooth_alert, null);
                    dialogPlus.setPositiveButton(getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogPlus.show();
                }
            }
        });
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This is a snapshot taken at setup. Later GPS checks query locationManager directly.
        gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow reopens ChooseWatchFamilyActivity only when the
                // CAME_FROM_CHOOSE_MODEL extra is true. The activity finishes either way.
                boolean comeFromChoose = getIntent().getBooleanExtra("CAME_FROM_CHOOSE_MODEL", false);
                if (comeFromChoose) {
                    Intent intent = new Intent(FindBluetoothActivity.this, ChooseWatchFamilyActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics(getResources().getString(R.string.find_bluetooth).toUpperCase());
        // The auto-start branch is reached only when this check does not apply. It runs the
        // permission, GPS and scan chain once, 500 ms after the first resume, and then clears
        // autoEnableLocation so later resumes do not repeat it.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else if (autoEnableLocation) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enabledLocationtoBetterPerformace();
                    autoEnableLocation = false;
                }
            }, 500);
        }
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
        // stopScan clears every pending handler runnable, so no scan or bind timer fires after the
        // activity is gone.
        stopScan();
        if (progressDialogUtil.isShowing()) {
            progressDialogUtil.dismissProgress();
        }
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /**
     * Removing the callback before posting it means repeated taps restart the 60 s window instead
     * of stacking several fail runnables.
     */
    private void postBindFailDelay() {
        handler.removeCallbacks(mCancelBindRunnable);
        handler.postDelayed(mCancelBindRunnable, BIND_PERIOD);
    }

    /**
     * Fires when no login arrives within BIND_PERIOD. It marks the attempt as failed, closes the
     * SmaManager connection, clears the bind state and dismisses any alert.
     */
    private Runnable mCancelBindRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialogUtil.startProgress(activityContext, null, null);
            isFailed = true;
            mSmaManager.close(true);
            mSmaManager.bind(false);
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        }
    };

    /**
     * Starts as true and is cleared by the first onResume that takes the auto-start branch.
     */
    boolean autoEnableLocation=true;
    int scanCount = 0;
    /**
     * Shows the spinner, then posts a 15 s runnable that matches the scan period, hides the
     * spinner and checks deviceFound. Each call posts another runnable, so two presses leave two
     * pending timers.
     */
    private void startScan() {
        mProgresBar.setVisibility(View.VISIBLE);
        try {
            scanCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgresBar.setVisibility(View.GONE);
                    onScanFinished();
                    if (deviceFound) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.device_found), Toast.LENGTH_LONG)
                                .show();
                        preferencesEditor = preferences.edit();
                        preferencesEditor.putBoolean(connectedKey, true);
                        preferencesEditor.apply();
                        finish();
                    }
                }
            }, 15 * 1000);
            // Passing !isScanning asks the scanner to clear its results only when it is not
            // already running.
            mScanner.startScan(!mScanner.isScanning);
        } catch (Exception e) {
            progressDialogUtil.dismissProgress();
        }
    }

    LocationManager locationManager;
    /**
     * A no-op hook, called when each 15 s scan timer fires.
     */
    protected void onScanFinished() {
    }

    /**
     * Dismisses the alert, drops every pending handler runnable, unregisters the login and
     * connection callback and shuts the scanner down. bind(false) is sent only when the device is
     * not bonded, so an existing bond is left alone.
     */
    public void stopScan() {
        if (mAlertDialog != null) mAlertDialog.dismiss();
        handler.removeCallbacksAndMessages(null);
        mSmaManager.removeSmaCallback(mSmaCallback);
        if (!mSmaManager.isBond()) mSmaManager.bind(false);
        mScanner.exit();
    }

    /**
     * Backs the device ListView. Every add re-sorts the list using EaseDevice's natural ordering.
     */
    private class DeviceAdapter extends BaseAdapter {
        private List<EaseDevice> mDevices = new ArrayList<>();

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; callers use positions, not ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EaseDevice device = mDevices.get(position);
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder that its constructor stored with setTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_bluetooth_devices, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(device.device.getName());
            viewHolder.addressText.setText(device.device.getAddress());
            // The signal icon level is the negated RSSI, so -60 dBm gives level 60.
            viewHolder.rssiImage.setImageLevel(-device.rssi);
            return convertView;
        }

        /**
         * contains and indexOf rely on EaseDevice.equals. A repeat sighting replaces the stored
         * entry instead of duplicating it, so the newest reading is shown.
         */
        public void add(EaseDevice device) {
            if (mDevices.contains(device)) {
                mDevices.set(mDevices.indexOf(device), device);
            } else {
                mDevices.add(device);
            }
            Collections.sort(mDevices);
            notifyDataSetChanged();
        }

        public void clear() {
            mDevices.clear();
            notifyDataSetChanged();
        }

        public EaseDevice get(int position) {
            return (EaseDevice) getItem(position);
        }
    }

    /**
     * The filter action and the string checked in onReceive must stay identical for the receiver
     * to react.
     */
    IntentFilter connectionFilter = new IntentFilter("br.com.elrotor.watch.intent_connection");
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("br.com.elrotor.watch.intent_connection")) {
                // For parent_id 2 the broadcast always closes the screen. For other families it
                // closes only if no long-press modal was ever created, so a parent_id 1 watch that
                // reached onDeviceConnected waits for login routing instead.
                if (PreferenceController.getInstance(FindBluetoothActivity.this).getWatch().parent_id == 2) {
                    progressDialogUtil.dismissProgress();
                    finish();
                } else if (dialogPlus == null) {
                    progressDialogUtil.dismissProgress();
                    finish();
                }
            }
        }
    };

    @OnClick({R.id.help})
    public void onClickHelp(View view) {
        showHelpDialog();
    }

    /**
     * requestCode and grantResults are ignored; permissions are re-checked through the util. If
     * they are granted, the chain continues. Otherwise a dialog sends the user to the app-details
     * settings with request code 104.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isPermissionsGranted = RequestPermissionUtil.getInstance().checkPermissions(this, true, false, false, false, false);
        if (isPermissionsGranted) {
            enabledLocationtoBetterPerformace();
        } else {
            SimpleDialogPlusUtil dialogPlus = new SimpleDialogPlusUtil(this, StringUtils.capitalize(getResources().getString(R.string.alert_dialog_warning)),
                    getResources().getString(R.string.bluetooth_location_warning), null, null);
            dialogPlus.setPositiveButton(StringUtils.capitalize(getResources().getString(R.string.go_to_permission)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivityForResult(intent, 104);
                            dialog.dismiss();
                        }
                    });
            dialogPlus.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 means the user returned from location settings. Only when GPS and
        // Bluetooth are both on is the search button clicked programmatically to restart the
        // chain; otherwise nothing happens.
        if (requestCode == 99) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    return;
                } else {
                    mSearchDevices.performClick();
                }
            }
        } else if (requestCode == 104) {
            boolean isPermissionsGranted = RequestPermissionUtil.getInstance().checkPermissions(this, true, false, false, false, false);
            if (isPermissionsGranted) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    SimpleDialogPlusUtil dialogPlus = new SimpleDialogPlusUtil(this,
                            StringUtils.capitalize(getResources().getString(R.string.location)),
                            StringUtils.capitalize(getResources().getString(R.string.bluetooth_location)),
                            R.drawable.ic_location, null);
                    dialogPlus.setPositiveButton(StringUtils.capitalize(getResources().getString(R.string.enabled_location)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 99);
                                }
                            });
                    dialogPlus.show();
                } else {
                    mSearchDevices.performClick();
                }
            }
        }
    }

    /**
     * Steps through permission, then the GPS provider, then the scan. Each asynchronous detour
     * comes back through onRequestPermissionsResult or onActivityResult, and those re-enter this
     * chain.
     */
    public void enabledLocationtoBetterPerformace() {
        boolean isPermissionsGranted = RequestPermissionUtil.getInstance().checkPermissions(this, true, false, false, false, false);
        if (!isPermissionsGranted) {
            RequestPermissionUtil.getInstance().allPermissions(FindBluetoothActivity.this, true, false, false, false, false);
        } else {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SimpleDialogPlusUtil dialogPlus = new SimpleDialogPlusUtil(FindBluetoothActivity.this,
                        StringUtils.capitalize(getResources().getString(R.string.location)),
                        StringUtils.capitalize(getResources().getString(R.string.bluetooth_location)),
                        R.drawable.ic_location, null);
                dialogPlus.setPositiveButton(StringUtils.capitalize(getResources().getString(R.string.enabled_location)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 99);
                            }
                        });
                dialogPlus.show();
            } else {
                startScan();
            }
        }
    }

    public void onConnectSkydiver() {
        // Waits 2 s before closing the long-press modal and leaving the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogPlus != null) {
                    dialogPlus.dismiss();
                }
                if (!PreferenceController.getInstance(FindBluetoothActivity.this).getUserSettings().isFirstAccess()) {
                    // setAction replaces the action given to the constructor, so the broadcast
                    // carries only change_watch. It is sent when this is not the user's first
                    // access; on first access HomeActivity is opened instead.
                    Intent intent = new Intent("br.com.elrotor.layout.settings");
                    intent.setAction("br.com.elrotor.watch.change_watch");
                    sendBroadcast(intent);
                } else {
                    startActivity(new Intent(FindBluetoothActivity.this, HomeActivity.class));
                }
                updateWatchSettings();
                finish();
            }
        }, 2000);
    }

    public void onConnectFulldisplay() {
        progressDialogUtil.dismissProgress();
        // Avoids opening a second copy of the tutorial when one is already running.
        if (!isActivityRunning(OldTutorialPartTwo.class)) {
            startActivity(new Intent(FindBluetoothActivity.this, OldTutorialPartTwo.class));
        }
        updateWatchSettings();
        finish();
    }

    public void onConnect3Plus() {
        progressDialogUtil.dismissProgress();
        if (!isActivityRunning(TutorialPartTwo.class)) {
            startActivity(new Intent(FindBluetoothActivity.this, TutorialPartTwo.class));
        }
        updateWatchSettings();
        finish();
    }

    /**
     * Called only from the login-success paths, after the watch has logged in. It writes three
     * command values, then the stored user profile if there is one. Any write failure is
     * swallowed.
     */
    public void updateWatchSettings() {
        try {
            mSmaManager.write((byte) 0x02, (byte) 0x23, new byte[]{1});
            mSmaManager.write((byte) 0x02, (byte) 0x27, true);
            mSmaManager.write((byte) 0x02, (byte) 0x26, true);
            if (PreferenceController.getInstance(this).getUser() != null) {
                updateUser(PreferenceController.getInstance(this).getUser());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing height or weight becomes 0f, and height is parsed back from its string form. The
     * profile is sent only while SmaManager reports a logged-in state.
     */
    public void updateUser(User user) {
        SmaUserInfo smaUserInfo = new SmaUserInfo();
        smaUserInfo.gender = user.getSmaGender();
        smaUserInfo.age = user.getAge();
        smaUserInfo.height = user.getHeight() != null ? Float.parseFloat(String.valueOf(user.getHeight())) : 0f;
        smaUserInfo.weight = user.getWeight() != null ? user.getWeight().floatValue() : 0f;
        if (SmaManager.getInstance().isLoggedIn()) {
            SmaManager.getInstance().write((byte) 0x02, (byte) 0x10, smaUserInfo);
        }
    }

    /**
     * The constructor attaches itself to the row with setTag, which is how getView retrieves it
     * for recycled rows.
     */
    class ViewHolder {
        TextView nameText;
        TextView addressText;
        ImageView rssiImage;

        public ViewHolder(View itemView) {
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            rssiImage = itemView.findViewById(R.id.iv_rssi);
            itemView.setTag(this);
        }
    }
}
