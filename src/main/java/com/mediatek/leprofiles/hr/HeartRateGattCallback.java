/*
 * GATT callback for the heart rate client: it writes connection and discovery results into the
 * shared HeartRateClient fields and forwards measurement notifications to its parseData. Discovery
 * looks up the Heart Rate service and measurement characteristic and, when the characteristic
 * exists, starts notifications. Disconnect clears all three references. Read, write, RSSI and
 * reliable-write events are ignored, and descriptor writes are only logged.
 */
package com.mediatek.leprofiles.hr;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.wearableProfiles.WearableClientProfile;

class HeartRateGattCallback extends WearableClientProfile {
    private static final String TAG = "[W-Client]WearableClientProfile";
    final HeartRateClient client;

    HeartRateGattCallback(HeartRateClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "[onCharacteristicChanged] start");
        // Only the heart rate measurement UUID is decoded; other changed characteristics are
        // ignored. The raw value is passed on unchanged, so the payload length check happens in
        // parseData.
        if (characteristic != null) {
            Log.d(TAG, "[onCharacteristicChanged] ID = " + characteristic.getUuid());
            if (HeartRateClient.HR_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
                // get characteristic data
                byte data[] = characteristic.getValue();
                Log.d(TAG, "[onCharacteristicChanged] data = " + data + " length = " + data.length);
                client.parseData(data);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d(TAG, "[onConnectionStateChange] status = " + status + ", newState = " + newState);
        // startHRNotify later uses the gatt kept here, so it has to be stored before discovery
        // finishes. The service and characteristic are filled in by onServicesDiscovered.
        if (BluetoothProfile.STATE_CONNECTED == newState) {
            client.gatt = gatt;
            Log.i(TAG, "[onConnectionStateChange] connect success");
        } else if (BluetoothProfile.STATE_DISCONNECTED == newState) {
            client.gatt = null;
            client.heartRateService = null;
            client.heartRateCharacteristic = null;
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, "onDescriptorWrite: status = " + status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The status argument is not checked; a missing service simply skips the characteristic
        // lookup.
        client.heartRateService = gatt.getService(HeartRateClient.HR_SERVICE_UUID);
        Log.d(TAG, "[onServicesDiscovered] mHRService = " + client.heartRateService);
        if (client.heartRateService != null) {
            client.heartRateCharacteristic = client.heartRateService.getCharacteristic(
                    HeartRateClient.HR_MEASUREMENT_UUID);
        } else {
            client.heartRateService = null;
        }
        Log.d(TAG, "[onServicesDiscovered] mHRCharacter = " + client.heartRateCharacteristic);
        // Notifications start only when the measurement characteristic was found.
        if (client.heartRateCharacteristic != null) {
            client.startHRNotify();
        }
    }

}
