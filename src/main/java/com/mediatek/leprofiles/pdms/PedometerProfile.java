/*
 * Adapts GATT client callbacks from the wearable profile framework into PedometerClient state and
 * calls. Connection changes set or clear the client's GATT handle. Service discovery looks up the
 * pedometer service and characteristic and starts the pedometer when the characteristic is found.
 * Characteristic changes feed 20-byte pedometer frames to parseData, and the remaining callbacks
 * do nothing.
 */
package com.mediatek.leprofiles.pdms;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.wearableProfiles.WearableClientProfile;

class PedometerProfile extends WearableClientProfile {

    private static final String TAG = "[wearable]PedoProfileImpl";

    final PedometerClient mClient;

    /**
     * Construct function of PedometerProfile
     */
    PedometerProfile(PedometerClient client) {
        super();
        mClient = client;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "[onCharacteristicChanged] start");
        if (characteristic != null) {
            Log.d(TAG, "[onCharacteristicChanged] ID = " + characteristic.getUuid());
            if (PedometerClient.PEDOMETER_CHAR_UUID.equals((characteristic.getUuid()))) {
                byte[] value = characteristic.getValue();
                Log.d(TAG, "[onCharacteristicChanged] data = " + new String(value) + " length = " + value.length);
                // Only frames of exactly 20 bytes are parsed, since parseData reads up to index
                // 19.
                if (value != null && value.length == 20) {
                    mClient.parseData(value);
                }
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, "onCharacteristicWrite: ");
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d(TAG, "[onConnectionStateChange] status = " + status + ", newState = " + newState);
        // On connect only the GATT handle is stored. The service and characteristic stay unset
        // until onServicesDiscovered, so PedometerClient's writes wait for discovery.
        if (BluetoothProfile.STATE_CONNECTED == newState) {
            mClient.mGatt = gatt;
            Log.d(TAG, "[onConnectionStateChange] connect success");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Clearing all three handles makes stopNotify and updateNotifyInterval do nothing
            // until the next discovery.
            mClient.mGatt = null;
            mClient.mPedoService = null;
            mClient.mPedoChar = null;
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // getService returns null when the remote device has no pedometer service.
        mClient.mPedoService = gatt.getService(PedometerClient.PEDOMETER_SERVICE_UUID);
        Log.d(TAG, "[onServicesDiscovered] mPedoService = " + mClient.mPedoService);
        if (mClient.mPedoService != null) {
            mClient.mPedoChar = mClient.mPedoService.getCharacteristic(PedometerClient.PEDOMETER_CHAR_UUID);
        } else {
            mClient.mPedoService = null;
        }
        Log.d(TAG, "[onServicesDiscovered] mPedoChar = " + (mClient.mPedoChar));
        // Each discovery that yields the characteristic subscribes again and writes a start frame
        // with the current interval.
        if (mClient.mPedoChar != null) {
            mClient.startPedometer();
        }
    }
}
