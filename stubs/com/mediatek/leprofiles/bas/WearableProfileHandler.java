/*
 * Stand-in for MediaTek's battery WearableProfileHandler: fills the battery client's connection
 * fields, turns on battery level notifications after discovery and passes readings on.
 */
package com.mediatek.leprofiles.bas;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.wearableProfiles.WearableClientProfile;

class WearableProfileHandler extends WearableClientProfile {

    private final BatteryServiceClient client;

    WearableProfileHandler(BatteryServiceClient client) {
        this.client = client;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            client.gatt = gatt;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            client.gatt = null;
            client.batteryLevelCharacteristic = null;
            client.clientConfigDescriptor = null;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(BleGattUuid.Service.BATTERY_SERVICE);
        if (!client.enabled || status != BluetoothGatt.GATT_SUCCESS || service == null) {
            return;
        }
        client.batteryLevelCharacteristic = service.getCharacteristic(BleGattUuid.Char.BATTERY_LEVEL);
        if (client.batteryLevelCharacteristic == null) {
            return;
        }
        client.clientConfigDescriptor = client.batteryLevelCharacteristic
                .getDescriptor(BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG);
        gatt.setCharacteristicNotification(client.batteryLevelCharacteristic, true);
        client.enableNotifications();
        client.readBatteryLevel();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            client.handleCharacteristic(characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        client.handleCharacteristic(characteristic);
    }
}
