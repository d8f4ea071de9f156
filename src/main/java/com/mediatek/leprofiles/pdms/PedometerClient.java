/*
 * Acts as the GATT client for a pedometer and sleep service on a connected BLE device. The
 * singleton registers a PedometerProfile, and that profile fills in mGatt, mPedoService and
 * mPedoChar as the link connects and services are found. Once the characteristic is known,
 * startPedometer subscribes and writes a start frame. updateNotifyInterval and stopNotify write
 * further 6-byte frames while connected. Incoming notifications return through the profile into
 * parseData, which decodes step or sleep records for the single registered PDMSListener. The
 * notify interval lives in PDMSClientProxy's static field and is clamped to 1..60 before each
 * write.
 */
package com.mediatek.leprofiles.pdms;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.mediatek.wearableProfiles.GattRequestManager;
import com.mediatek.wearableProfiles.WearableClientProfileManager;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

class PedometerClient {

    private static final String TAG = "[wearable][Fit]PedometerClient";
    private static final boolean DEBUG = false;

    /// ----------------PEDOMETER GATT PROFILE DEFINE-------------------------------- ///
    ///              Mediatek Proprietary 16-bit Service UUID: 18AA
    ///              Mediatek Proprietary 16-bit Characteristic UUID: 2AAA
    /// ----------------------------------------------------------------------------- ///
    static final UUID PEDOMETER_SERVICE_UUID = UUID.fromString("000018aa-0000-1000-8000-00805f9b34fb");
    static final UUID PEDOMETER_CHAR_UUID = UUID.fromString("00002aaa-0000-1000-8000-00805f9b34fb");
    /// -----------------------------------------------------------------------------///


    // ----------------------- Pedometer message and protocol define  --- START--------------------///
    private static final int TYPE_STEPS = 0x0A;    // ----pedometer process data--- ///
    private static final int TYPE_SLEEP = 0x0B;    // ----sleep process data--- ///
    private static final int OP_START = 1;         // pedometer start, return the steps, calories, distance by notify
    private static final int OP_READ = 2;          // for pedometer read request, not ready
    private static final int OP_STOP = 3;          // for stop pedometer request
    // ---------------------------------------Pedometer message and protocol define --- END ---------------///

    private static PedometerClient sInstance = null;

    /**
     * Only PedometerProfile writes these three handles: mGatt on connect, the service and
     * characteristic on discovery, and all three are cleared on disconnect. stopNotify and
     * updateNotifyInterval check all three before writing.
     */
    BluetoothGattService mPedoService = null;
    BluetoothGatt mGatt = null;
    private PedometerProfile mProfile = null;
    BluetoothGattCharacteristic mPedoChar = null;
    private PDMSListener mPdmsListener = null;

    /**
     * Creating the singleton registers the profile with the wearable profile manager, and from
     * then on GATT callbacks reach this instance.
     */
    private PedometerClient() {
        Log.d(TAG, "[PedometerClient] start");
        mProfile = new PedometerProfile(this);
        Set<UUID> uuids = new TreeSet<UUID>();
        uuids.add(PEDOMETER_CHAR_UUID);
        mProfile.addUuids(uuids);

        WearableClientProfileManager profileManager = WearableClientProfileManager.getWearableClientProfileManager();
        profileManager.registerWearableClientProfile(mProfile, null);
    }

    /**
     * Hold a singleton of PedometerClient
     *
     * @return The singleton instance of PedometerClient
     */
    public static PedometerClient getInstance() {
        if (sInstance == null) {
            sInstance = new PedometerClient();
        }
        return sInstance;
    }

    /**
     * The profile calls this once the characteristic is found, so mGatt and mPedoChar are expected
     * to be set. It enables notifications, pauses 100 ms, then writes the start frame. The frame
     * holds three little-endian 16-bit fields: type, opcode and interval. The interval fits in its
     * low byte, so byte 5 stays 0.
     */
    final void startPedometer() {
        Log.d(TAG, "[startPedometer] start");
        mGatt.setCharacteristicNotification(mPedoChar, true);
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        Log.d(TAG, "[startPedometer] sPDMS_notify_interval=" + PDMSClientProxy.sPDMS_notify_interval);
        // The static interval is public and can be set directly, so it is clamped again here; for
        // example, 0 becomes 1 and 90 becomes 60.
        if (PDMSClientProxy.sPDMS_notify_interval <= 0) {
            PDMSClientProxy.sPDMS_notify_interval = 1;
        } else if (PDMSClientProxy.sPDMS_notify_interval > 60) {
            PDMSClientProxy.sPDMS_notify_interval = 60;
        }

        Log.d(TAG, "[startPedometer] sPDMS_notify_interval=" + (byte) PDMSClientProxy.sPDMS_notify_interval);
        byte[] data = new byte[6];
        data[0] = ((byte) (TYPE_STEPS & 0xff));
        data[2] = ((byte) OP_START);
        data[4] = (byte) (PDMSClientProxy.sPDMS_notify_interval & 0xff);
        mPedoChar.setValue(data);
        GattRequestManager.getInstance().writeCharacteristic(mGatt, mPedoChar);
    }

    /**
     * Expects a 20-byte frame, which is the length the profile checks before calling. The first
     * six bytes are three little-endian 16-bit header fields; only the type chooses the branch,
     * and the count and serial are only logged.
     */
    final void parseData(byte[] value) {
        Log.d(TAG, "[parserData] start");
        int dataType = (value[0] & 0xff) + ((value[1] & 0xff) << 8);
        int totalMsgCount = (value[2] & 0xff) + ((value[3] & 0xff) << 8);
        int currentSerial = (value[4] & 0xff) + ((value[5] & 0xff) << 8);
        Log.d(TAG, "[parserData] dataType=" + dataType + " totalMsgCount=" + totalMsgCount + " currentSerial=" + currentSerial);

        if (dataType == TYPE_STEPS) {
            // Bytes 6-9 are a little-endian 32-bit step count; for example, 10 27 00 00 gives
            // 0x2710 = 10000. Bytes 10-13 are skipped, calories are in bytes 14-17, and distance
            // is the 16-bit value in bytes 18-19.
            int stepCounts = (value[6] & 0xff) + ((value[7] & 0xff) << 8) + ((value[8] & 0xff) << 16) + ((value[9] & 0xff) << 24);
            int calories = (value[14] & 0xff) + ((value[15] & 0xff) << 8) + ((value[16] & 0xff) << 16) + ((value[17] & 0xff) << 24);
            int distance = (value[18] & 0xff) + ((value[19] & 0xff) << 8);
            Log.d(TAG, "[parserData] stepCounts=" + stepCounts + " calories=" + calories + " distance=" + distance + " mPdmsListener=" + mPdmsListener);
            if (mPdmsListener != null) {
                mPdmsListener.onPedometerNotify(stepCounts, calories, distance);
            }
        } else if (dataType == TYPE_SLEEP) {
            // Sleep frames carry start, end and mode as consecutive 32-bit little-endian values in
            // bytes 6-17.
            int startTime = (value[6] & 0xff) + ((value[7] & 0xff) << 8) + ((value[8] & 0xff) << 16) + ((value[9] & 0xff) << 24);
            int endTime = (value[10] & 0xff) + ((value[11] & 0xff) << 8) + ((value[12] & 0xff) << 16) + ((value[13] & 0xff) << 24);
            int mode = (value[14] & 0xff) + ((value[15] & 0xff) << 8) + ((value[16] & 0xff) << 16) + ((value[17] & 0xff) << 24);
            Log.d(TAG, "[parserData] startTime=" + startTime + " endTime=" + endTime + " mode=" + mode + " mPdmsListener=" + mPdmsListener);
            // Multiplying by 1000L widens to long before scaling, so large second counts do not
            // overflow int.
            if (mPdmsListener != null) {
                // seconds -> milliseconds
                mPdmsListener.onSleepNotify(startTime * 1000L, endTime * 1000L, mode);
            }
        } else {
            Log.d(TAG, "[parserData] exception");
        }
    }

    /**
     * Set the application listener to receive sensor report
     *
     *@param listener The application sensor listener.
     *
     */
    public void registerPDMSListener(PDMSListener listener) {
        Log.d(TAG, "[registerPDMSListener] start");
        // Only one listener is held; a new registration replaces the previous one.
        mPdmsListener = listener;
    }

    /**
     * Stop sensor report which has been opened before
     *
     */
    public void stopNotify() {
        Log.d(TAG, "[stopNotify] start");
        // Nothing is sent before discovery or after disconnect. The stop frame carries type and
        // opcode, with zero interval bytes.
        if (mGatt != null && mPedoService != null && mPedoChar != null) {
            Log.d(TAG, "[stopNotify]");
            byte[] data = new byte[6];
            data[0] = ((byte) (TYPE_STEPS & 0xff));
            data[2] = ((byte) OP_STOP);
            mPedoChar.setValue(data);
            GattRequestManager.getInstance().writeCharacteristic(mGatt, mPedoChar);
        }
    }

    /**
     * Unregister the application listener
     */
    public void unregisterPDMSListener() {
        Log.d(TAG, "[unregisterPDMSListener] start");
        mPdmsListener = null;
    }

    /**
     * Set server notify time interval
     *
     * @param interval set pedometer notify interval time
     */
    public void updateNotifyInterval(int interval) {
        Log.d(TAG, "[updateNotifyInterval] interval=" + interval);
        // The clamped value is stored even when no device is connected, so the next startPedometer
        // uses it; for example, -5 stores 1.
        if (interval < 1) {
            PDMSClientProxy.sPDMS_notify_interval = 1;
        } else if (interval > 60) {
            PDMSClientProxy.sPDMS_notify_interval = 60;
        } else {
            PDMSClientProxy.sPDMS_notify_interval = interval;
        }

        // When connected, the new interval is applied by resending a start frame; notifications
        // are not re-enabled here.
        if (mGatt != null && mPedoService != null && mPedoChar != null) {
            Log.d(TAG, "[updateNotifyInterval] sPDMS_notify_interval=" + (byte) PDMSClientProxy.sPDMS_notify_interval);
            byte[] data = new byte[6];
            data[0] = ((byte) (TYPE_STEPS & 0xff));
            data[2] = ((byte) OP_START);
            data[4] = (byte) (PDMSClientProxy.sPDMS_notify_interval & 0xff);
            mPedoChar.setValue(data);
            GattRequestManager.getInstance().writeCharacteristic(mGatt, mPedoChar);
        }
    }
}
