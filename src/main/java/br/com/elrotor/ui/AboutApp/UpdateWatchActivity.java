/*
 * Runs a watch firmware update screen. It parses a semicolon-separated device description from the
 * launching intent into a CustomDeviceInfo and configures OtaAgentPolicy with it and an update
 * path under the app's files directory. It then moves a State machine through checking,
 * downloading and handing the downloaded file to SmaManager for transfer to the watch. Each
 * transition assigns mState and then calls updateUI, and onClick reads mState to choose the next
 * action. Reaching NEW_VERSION_FOUND or DOWNLOAD_COMPLETED calls performClick, so check, download
 * and transfer follow on without further taps. The SmaCallback registered in initState is removed
 * in onDestroy.
 */
package br.com.elrotor.ui.AboutApp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.utils.T;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.info.CustomDeviceInfo;
import com.selmero.iot_libs.info.VersionInfo;
import com.selmero.iot_libs.inter.ICheckVersionCallback;
import com.selmero.iot_libs.inter.IDownloadListener;
import com.selmero.iot_libs.security.FotaException;
import com.bestmafen.easeblelib.util.L;
import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaCallback;
import com.bestmafen.smablelib.component.SmaManager;

import java.io.File;
import java.util.HashMap;

public class UpdateWatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Steps of the update flow; both updateUI and onClick branch on the current value held in
     * mState.
     */
    enum State {
        VERIFY_ERROR,
        PREPARE,
        CHECKING,
        NEW_VERSION_FOUND,
        LATEST_VERSION,
        DOWNLOADING,
        DOWNLOAD_CANCELED,
        DOWNLOAD_ERROR,
        DOWNLOAD_COMPLETED
    }

    @BindView(R.id.my_toolbar)
    Toolbar toolbar;

    private Button updateButton;
    private TextView mTvStatus;
    private TextView batteryLevelTextView;
    private SmaCallback mSmaCallback;
    private SmaManager mSmaManager;
    /**
     * Stays null until initListeners sets it to VERIFY_ERROR or PREPARE.
     */
    private State mState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_watch;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        mSmaManager = SmaManager.getInstance();
        // The callback is kept in mSmaCallback so that onDestroy can remove the same instance it
        // added here.
        mSmaManager.addSmaCallback(mSmaCallback = new SimpleSmaCallback() {

            @Override
            public void onLogin(final boolean login) {
                // Callbacks from SmaManager post to the UI thread before touching views.
                UpdateWatchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButton.setEnabled(login);
                    }
                });
            }

            @Override
            public void onTransferBuffer(final boolean start, final int total, final int offset) {
                UpdateWatchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (start) {
                            // When offset reaches total the transfer is finished, so a dialog is
                            // shown, and either of its buttons closes the activity.
                            if (total == offset) {
                                AlertDialog("Firmware",getString(R.string.firmware_notification), getString(R.string.ok_understand), null, new OnAlertClickListener() {

                                    @Override
                                    public void onPositiveButtonClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeButtonClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            } else {
                                // Multiplying by a float before the cast keeps offset*100 from
                                // overflowing int and avoids integer truncation to zero. For
                                // example, offset 512 of total 2048 gives 51200.0/2048 = 25.
                                int percent = (int) (offset * 100.0f / total);
                                mTvStatus.setText(getString(R.string.format_transferring_d_percent, percent));
                            }
                        } else {
                            // When start is false, the screen is redrawn for whatever mState
                            // currently holds.
                            updateUI();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this, toolbar);

        updateButton = findViewById(R.id.updateButton);
        updateButton.setOnClickListener(this);

        mTvStatus = findViewById(R.id.tv_status);

        batteryLevelTextView = findViewById(R.id.tv_battery_level);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The outcome of parsing the intent decides the initial state. Only PREPARE lets a click
        // start a version check.
        if (!verifyDeviceInfo()) {
            mState = State.VERIFY_ERROR;
        } else {
            mState = State.PREPARE;
        }

        updateUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics(getResources().getString(R.string.watch_update).toUpperCase());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addSmaCallback in initState, so no further callbacks reach this activity's
        // views after destruction.
        mSmaManager.removeSmaCallback(mSmaCallback);
        super.onDestroy();
    }

    /**
     * Expects the "flag" extra as key=value pairs joined by ';'. It returns false on an empty
     * extra, on fewer than six segments, on a missing mid, mod, oem, pf or d_ty, on a failure to
     * create the download directory, or on FotaException. The keys ver, p_id and p_sec are
     * optional.
     */
    private boolean verifyDeviceInfo() {
        String info = getIntent().getStringExtra("flag");

        if (TextUtils.isEmpty(info)) {
            return false;
        }

        String[] raws = info.split(";");

        // The count is of raw segments, including malformed ones that the loop below skips, so six
        // segments do not guarantee six usable keys.
        if (raws.length < 6) {
            return false;
        }

        HashMap<String, String> map = new HashMap<>();
        for (String raw : raws) {
            String[] kv = raw.split("=");
            // Segments with no '=', with more than one '=', or with an empty value are skipped,
            // because split drops a trailing empty string ("k=" yields one element). A repeated
            // key keeps its last value.
            if (kv.length == 2) {
                // Any key starting with "product_i" or "product_s" is stored under the short name
                // p_id or p_sec that is read back below.
                if (kv[0].startsWith("product_i")) {
                    map.put("p_id", kv[1]);
                } else if (kv[0].startsWith("product_s")) {
                    map.put("p_sec", kv[1]);
                } else {
                    map.put(kv[0], kv[1]);
                }
            }
        }

        CustomDeviceInfo customDeviceInfo = new CustomDeviceInfo();
        if (!map.containsKey("mid")) {
            return false;
        }
        customDeviceInfo.setMid(map.get("mid"));

        if (!map.containsKey("mod")) {
            return false;
        }
        customDeviceInfo.setModels(map.get("mod"));

        if (!map.containsKey("oem")) {
            return false;
        }
        customDeviceInfo.setOem(map.get("oem"));

        if (!map.containsKey("pf")) {
            return false;
        }
        customDeviceInfo.setPlatform(map.get("pf"));

        if (map.containsKey("ver")) {
            customDeviceInfo.setVersion(map.get("ver"));
        }

        if (!map.containsKey("d_ty")) {
            return false;
        }
        customDeviceInfo.setDeviceType(map.get("d_ty"));

        if (map.containsKey("p_id")) {
            customDeviceInfo.setProductId(map.get("p_id"));
        }

        if (map.containsKey("p_sec")) {
            customDeviceInfo.setProduct_secret(map.get("p_sec"));
        }

        try {
            // The directory lives in internal storage and is created only when it is missing or is
            // not a directory.
            File downloadDir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                if (!downloadDir.mkdir()) {
                    return false;
                }
            }
            File cacheFile = new File(downloadDir, "/adupsfota/update.zip");
            // The path set here is read back through getConfig().updatePath in upgrade, so both
            // must refer to the same configured file.
            OtaAgentPolicy.init(getApplicationContext())
                    .setUpdatePath(cacheFile.getAbsolutePath())
                    .setCustomDeviceInfo(customDeviceInfo)
                    .commit();
            return true;
        } catch (FotaException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void checkVersion() {
        // CHECKING is shown before the asynchronous request starts, so the status text changes at
        // once.
        mState = State.CHECKING;
        updateUI();
        OtaAgentPolicy.checkVersionAsync(new ICheckVersionCallback() {
            @Override
            public void onCheckSuccess(VersionInfo info) {
                // NEW_VERSION_FOUND makes updateUI click the button, which starts download.
                mState = State.NEW_VERSION_FOUND;
                updateUI();
            }

            @Override
            public void onCheckFail(int status) {
                // Every failure status is logged and then treated as already being on the latest
                // version.
                L.e("status=" + status);
                mState = State.LATEST_VERSION;
                updateUI();
            }
        });
    }

    private void download() {
        OtaAgentPolicy.downloadAsync(new IDownloadListener() {
            @Override
            public void onPrepare() {
                mState = State.DOWNLOADING;
                updateUI();
            }

            @Override
            public void onDownloadProgress(long downloadSize, long totalSize) {
                // The same float arithmetic as the transfer progress applies; for example,
                // 3,000,000 of 12,000,000 bytes gives 25.
                int progress = (int) (downloadSize * 100.0f / totalSize);
                mTvStatus.setText(getString(R.string.format_downloading_d_percent, progress));
            }

            @Override
            public void onFailed(int status) {
                mState = State.DOWNLOAD_ERROR;
                updateUI();
            }

            @Override
            public void onCompleted() {
                mState = State.DOWNLOAD_COMPLETED;
                updateUI();
            }

            @Override
            public void onCancel() {
                mState = State.DOWNLOAD_CANCELED;
                updateUI();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The button is disabled so a second transfer cannot start. Transfer progress and completion
     * arrive through onTransferBuffer, and RESULT_OK tells the launching activity that an upgrade
     * was started.
     */
    private void upgrade() {
        updateButton.setEnabled(false);
        mSmaManager.updateM(new File(OtaAgentPolicy.getConfig().updatePath));
        setResult(RESULT_OK);
    }

    /**
     * Applies button text, enabled state and status text for mState, then applies the
     * "update_found" extra on every call, regardless of state.
     */
    private void updateUI() {
        if (mState == State.VERIFY_ERROR) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.verify_error);
            updateButton.setEnabled(false);
        } else if (mState == State.PREPARE) {
            updateButton.setVisibility(View.GONE);
            updateButton.setText(R.string.update_version);
            updateButton.setEnabled(true);
            updateButton.setVisibility(View.VISIBLE);
        } else if (mState == State.CHECKING) {
            updateButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.checking);
        } else if (mState == State.NEW_VERSION_FOUND) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.new_version_found);
            // Triggers onClick in the NEW_VERSION_FOUND state, which calls download.
            updateButton.performClick();
        } else if (mState == State.LATEST_VERSION) {
            updateButton.setVisibility(View.GONE);
            updateButton.setEnabled(true);
        } else if (mState == State.DOWNLOADING) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.downloading);
        } else if (mState == State.DOWNLOAD_CANCELED) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.paused);
        } else if (mState == State.DOWNLOAD_ERROR) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.download_failed);
            updateButton.setText(R.string.retry);
        } else if (mState == State.DOWNLOAD_COMPLETED) {
            updateButton.setVisibility(View.GONE);
            mTvStatus.setText(R.string.download_completed);
            updateButton.setEnabled(true);
            // Triggers onClick in the DOWNLOAD_COMPLETED state, which calls upgrade.
            updateButton.performClick();
        }

        // Defaults to false when the extra is absent, in which case the label shows the not-found
        // text and the button is hidden.
        boolean updateFound = getIntent().getBooleanExtra("update_found", false);

        TextView updateStatusLabel = findViewById(R.id.updateStatusTextView);

        if (updateFound) {
            updateStatusLabel.setText(R.string.watch_update_found);
        } else {
            updateStatusLabel.setText(R.string.watch_update_not_found);
        }

        if (!updateFound) {
            updateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each state to its next action. CHECKING and VERIFY_ERROR have no branch, so clicks in
     * those states do nothing. A canceled or failed download is restarted through download.
     */
    @Override
    public void onClick(View view) {
        if (mState == State.PREPARE) {
            checkVersion();
        } else if (mState == State.NEW_VERSION_FOUND) {
            download();
        } else if (mState == State.LATEST_VERSION) {
            T.show(context, R.string.latest_version);
        } else if (mState == State.DOWNLOADING) {
            OtaAgentPolicy.downloadCancel();
        } else if (mState == State.DOWNLOAD_CANCELED) {
            download();
        } else if (mState == State.DOWNLOAD_ERROR) {
            download();
        } else if (mState == State.DOWNLOAD_COMPLETED) {
            upgrade();
        }
    }
}
