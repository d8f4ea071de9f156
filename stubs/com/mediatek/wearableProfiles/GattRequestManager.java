/*
 * Stand-in for MediaTek's GattRequestManager: hands the profiles' GATT requests to the
 * connection.
 */
package com.mediatek.wearableProfiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class GattRequestManager {

    private static final GattRequestManager instance = new GattRequestManager();

    public static GattRequestManager getInstance() {
        return instance;
    }

    public boolean readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        return gatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        return gatt.writeDescriptor(descriptor);
    }
}
