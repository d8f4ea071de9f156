/*
 * Stand-in for MediaTek's PxpClient, the proximity monitor: once connected it sets the remote's
 * link loss alert level, reads its transmit power and polls the RSSI (messages from
 * ProximityGattCallback: 0 connection state, 1 services found, 3 read RSSI, 4 RSSI read).
 */
package com.mediatek.leprofiles.fmppxp;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.wearableProfiles.GattRequestManager;
import com.mediatek.wearableProfiles.WearableClientProfileManager;

import java.util.Arrays;
import java.util.TreeSet;

class PxpClient {

    static final class RssiSettings {
        int rssiIntervalMs = 200;
    }

    private static PxpClient instance;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    connected = msg.arg1 == BluetoothProfile.STATE_CONNECTED && gatt != null;
                    if (connected) {
                        gatt.discoverServices();
                    }
                    break;
                case 1:
                    startMonitoring();
                    break;
                case 3:
                    if (gatt != null && !noRssi) {
                        gatt.readRemoteRssi();
                    }
                    break;
                case 4:
                    onRssi(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    BluetoothGatt gatt;
    String deviceAddress;
    boolean connected;
    BluetoothGattCharacteristic alertLevelCharacteristic;
    BluetoothGattCharacteristic txPowerLevelCharacteristic;
    boolean useDefaultRssiInterval = true;
    final RssiSettings rssiSettings = new RssiSettings();

    private final DefaultAlerter alerter;
    private final SignalFilter filter = new SignalFilter(5, 10, 1.0);
    private PxpEventProcessor processor;
    private boolean noTxPowerLevel;
    private boolean noRssi;
    private int linkLossAlertLevel = 2;
    private int txPower;
    private int lastFilteredRssi = SignalFilter.INVALID_VALUE;

    private PxpClient(Context context) {
        alerter = new DefaultAlerter(context);
        ProximityGattCallback callback = new ProximityGattCallback(this);
        callback.addUuids(new TreeSet<>(Arrays.asList(BleGattUuid.Char.ALERT_LEVEL, BleGattUuid.Char.TX_POWER_LEVEL)));
        WearableClientProfileManager.getWearableClientProfileManager().registerWearableClientProfile(callback, null);
    }

    static synchronized PxpClient getInstance(Context context) {
        if (instance == null) {
            instance = new PxpClient(context);
        }
        return instance;
    }

    private void startMonitoring() {
        if (gatt == null) {
            return;
        }
        if (alertLevelCharacteristic != null) {
            alertLevelCharacteristic.setValue(linkLossAlertLevel, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            GattRequestManager.getInstance().writeCharacteristic(gatt, alertLevelCharacteristic);
        }
        if (txPowerLevelCharacteristic != null && !noTxPowerLevel) {
            GattRequestManager.getInstance().readCharacteristic(gatt, txPowerLevelCharacteristic);
        }
        handler.sendEmptyMessage(3);
    }

    private void onRssi(int rssi) {
        if (processor != null) {
            processor.onReadRssi(rssi);
        }
        int filtered = filter.filter(rssi);
        if (filtered != SignalFilter.INVALID_VALUE) {
            lastFilteredRssi = filtered;
        }
    }

    final void setTxPowerLevel(int status, int level) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            txPower = level;
            if (processor != null) {
                processor.onTxPowerRead(level);
            }
        }
    }

    /**
     * After the timeout, the path loss is the transmit power less the smoothed RSSI; it becomes
     * the alert value. Without an RSSI reading the calibration fails.
     */
    void calibrateAlertThreshold(final CalibrateListener listener, long timeout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean success = lastFilteredRssi != SignalFilter.INVALID_VALUE;
                int loss = success ? txPower - lastFilteredRssi : 0;
                listener.onCalibrateFinished(success, loss, loss);
            }
        }, timeout);
    }

    /** Rings the phone and asks the remote device to alert at the same level. */
    void rangeAlertNotifyUxAndInformRemote(int alertLevel) {
        alerter.alert(alertLevel);
        FmpClient.getInstance().findTarget(alertLevel);
    }

    void setCustomerPxpEventProcessor(PxpEventProcessor processor) {
        this.processor = processor;
    }

    /** Trigger time, latency, condensing window and display time belong to the caller's UX. */
    void setPxpParameters(boolean noTxPowerLevel, boolean noRssi, int triggerTime, int alertLevel,
            boolean latencyEnabled, int condensingWindow, int displayTime) {
        this.noTxPowerLevel = noTxPowerLevel;
        this.noRssi = noRssi;
        this.linkLossAlertLevel = alertLevel;
    }

    void setRssiPolisherParameters(int samples, int range, float alpha) {
        filter.configure(samples, range, alpha);
    }

    void stopRemoteAlert() {
        FmpClient.getInstance().findTarget(0);
    }
}
