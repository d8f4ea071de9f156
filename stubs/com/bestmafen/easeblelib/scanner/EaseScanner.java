/* Stand-in for the watch's BLE SDK: a BLE scan through Android's own BluetoothLeScanner. */
package com.bestmafen.easeblelib.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.bestmafen.easeblelib.entity.EaseDevice;

/**
 * startScan(true) scans for the option's period, reporting each result at or above its minimum
 * RSSI; startScan(false) stops the scan.
 */
public class EaseScanner {
    public boolean isScanning;

    private ScanOption mOption = new ScanOption();
    private EaseScanCallback mCallback;
    private BluetoothLeScanner mLeScanner;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mCallback != null && result.getRssi() >= mOption.minRssi) {
                mCallback.onDeviceFound(new EaseDevice(result.getDevice(), result.getRssi()));
            }
        }
    };

    private final Runnable mStop = new Runnable() {
        @Override
        public void run() {
            startScan(false);
        }
    };

    public EaseScanner setScanOption(ScanOption option) {
        mOption = option;
        return this;
    }

    public EaseScanner setEaseScanCallback(EaseScanCallback callback) {
        mCallback = callback;
        return this;
    }

    public void startScan(boolean start) {
        mHandler.removeCallbacks(mStop);
        if (isScanning) {
            mLeScanner.stopScan(mScanCallback);
            isScanning = false;
        }
        if (!start) {
            if (mCallback != null) mCallback.onScanStart(false);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mLeScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (mLeScanner == null) {
            if (mCallback != null) mCallback.onBluetoothDisabled();
            return;
        }
        isScanning = true;
        if (mCallback != null) mCallback.onScanStart(true);
        mLeScanner.startScan(mScanCallback);
        mHandler.postDelayed(mStop, mOption.scanPeriod);
    }

    /** Stops scanning and reports nothing more. */
    public void exit() {
        mCallback = null;
        startScan(false);
    }
}
