/*
 * Stand-in for MediaTek's FmpClient, the Find Me locator: writes an alert level to the remote
 * device's immediate alert service.
 */
package com.mediatek.leprofiles.fmppxp;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.wearableProfiles.GattRequestManager;
import com.mediatek.wearableProfiles.WearableClientProfile;
import com.mediatek.wearableProfiles.WearableClientProfileManager;

import java.util.Collections;

class FmpClient {

    private static FmpClient instance;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic alertLevel;

    private FmpClient() {
        WearableClientProfile profile = new WearableClientProfile() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                gatt = newState == BluetoothProfile.STATE_CONNECTED ? g : null;
                if (gatt == null) {
                    alertLevel = null;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattService service = g.getService(BleGattUuid.Service.IMMEDIATE_ALERT);
                alertLevel = service == null ? null : service.getCharacteristic(BleGattUuid.Char.ALERT_LEVEL);
            }
        };
        profile.addUuids(Collections.singleton(BleGattUuid.Char.ALERT_LEVEL));
        WearableClientProfileManager.getWearableClientProfileManager().registerWearableClientProfile(profile, null);
    }

    static synchronized FmpClient getInstance() {
        if (instance == null) {
            instance = new FmpClient();
        }
        return instance;
    }

    /** Level 0 stops the remote's alert, 1 is a mild and 2 a high alert. */
    void findTarget(int level) {
        if (gatt != null && alertLevel != null) {
            alertLevel.setValue(level, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            alertLevel.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            GattRequestManager.getInstance().writeCharacteristic(gatt, alertLevel);
        }
    }
}
