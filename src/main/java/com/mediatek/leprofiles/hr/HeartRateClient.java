/*
 * Singleton heart rate client whose constructor registers a HeartRateGattCallback with the
 * wearable client profile manager, together with the measurement and client configuration UUIDs.
 * The callback fills in gatt, heartRateService and heartRateCharacteristic on connect and service
 * discovery, then calls startHRNotify to enable notifications. Each notification reaches
 * parseData, which decodes the rate and hands it to the single registered HRListener.
 */
package com.mediatek.leprofiles.hr;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.mediatek.wearableProfiles.GattRequestManager;
import com.mediatek.wearableProfiles.WearableClientProfileManager;

import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

class HeartRateClient {

    public static final UUID HR_SERVICE_UUID = UUID
            .fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HR_MEASUREMENT_UUID = UUID
            .fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "[wearable][Fit]HeartRateClient";
    private static final boolean DEBUG = false;

    /**
     * Created lazily by getInstance.
     */
    private static HeartRateClient instance = null;

    /* Heart rate service & characteristic */
    BluetoothGattService heartRateService = null;
    /**
     * gatt, heartRateService and heartRateCharacteristic are package-visible because
     * HeartRateGattCallback writes them: they are set on connect and discovery and cleared on
     * disconnect.
     */
    BluetoothGatt gatt = null;

    /* gatt callback */
    private HeartRateGattCallback callback = null;
    /**
     * Only one listener is held; registering replaces it and unregistering clears it.
     */
    private HRListener listener = null;

    BluetoothGattCharacteristic heartRateCharacteristic;

    private HeartRateClient() {
        Log.d(TAG, "[HeartRateClient] start");

        callback = new HeartRateGattCallback(this);
        TreeSet<UUID> uuids = new TreeSet<UUID>();
        uuids.add(HR_MEASUREMENT_UUID);
        uuids.add(CLIENT_CONFIG_UUID);
        // The UUID set handed to the callback names the measurement characteristic and its
        // configuration descriptor; TreeSet keeps them ordered and unique.
        callback.addUuids(uuids);
        WearableClientProfileManager.getWearableClientProfileManager()
                .registerWearableClientProfile(callback, null);
    }

    /**
     * get HeartRateClient instance
     * 
     * @return HeartRateClient
     */
    public static HeartRateClient getInstance() {
        // The first call constructs the client, and that construction also registers its callback
        // with the manager.
        if (instance == null) {
            instance = new HeartRateClient();
        }
        return instance;
    }

    /**
     * Needs gatt and heartRateCharacteristic to be set, as they are when onServicesDiscovered
     * calls it. Notification is enabled locally first. Then the first descriptor with the
     * configuration UUID gets ENABLE_NOTIFICATION_VALUE and is written through GattRequestManager;
     * without such a descriptor, only the local enable happens.
     */
    final void startHRNotify() {
        Log.d(TAG, "[startHRNotify] start");
        gatt.setCharacteristicNotification(heartRateCharacteristic, true);
        List<BluetoothGattDescriptor> lists = heartRateCharacteristic.getDescriptors();
        Log.d(TAG, "[startHRNotify] lists size " + lists.size());
        for (int i = 0; i < lists.size(); i++) {
            BluetoothGattDescriptor descriptor = lists.get(i);
            UUID id = descriptor.getUuid();
            Log.d(TAG, "[startHRNotify] BluetoothGattDescriptor " + id);
            if (id != null && CLIENT_CONFIG_UUID.equals(id)) {
                Log.d(TAG, "[startHRNotify] ENABLE_NOTIFICATION_VALUE "
                        + descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
                GattRequestManager.getInstance().writeDescriptor(gatt, descriptor);
                break;
            }
        }

    }

    final void parseData(byte[] data) {
        Log.d(TAG, "[parserData] start");
        // A flags byte, then the rate: 8-bit, or 16-bit little-endian when flags bit 0 is set;
        // energy expended and RR intervals may follow. Shorter payloads are logged and dropped.
        int rateBytes = data == null || data.length == 0 ? 0 : 1 + (data[0] & 0x01);
        // The length check guarantees every rate byte exists. For example, {0x00, 0x48} gives 72,
        // {0x01, 0x2C, 0x01} gives 0x012C = 300, and {0x01, 0x2C} is dropped because its length is
        // not greater than 2.
        if (rateBytes > 0 && data.length > rateBytes) {
            // heart rate is unsigned
            int heart_rate = rateBytes == 1 ? data[1] & 0xFF : (data[1] & 0xFF) | (data[2] & 0xFF) << 8;
            Log.d(TAG, "[parserData] mHRListener=" + listener + " heart_rate=" + heart_rate);
            // Without a registered listener, the decoded rate is only logged.
            if (listener != null) {
                listener.onHRNotify(heart_rate);
            }
        } else {
            Log.d(TAG, "[parserData] exception");
        }

    }

    /**
     * interface can be called by client
     * @param listener
     */

    public void registerHRListener(HRListener listener) {
        Log.d(TAG, "[registerHRListener] start");
        this.listener = listener;
    }

    /**
     * unregister listener
     */

    public void unregisterHRListener() {
        Log.d(TAG, "[unregisterHRListener] start");
        this.listener = null;
    }

}
