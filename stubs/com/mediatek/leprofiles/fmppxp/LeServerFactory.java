/*
 * Stand-in for MediaTek's LeServerFactory: gives the Find Me target server, whose immediate alert
 * level, written by the watch, rings the phone through DefaultAlerter.
 */
package com.mediatek.leprofiles.fmppxp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.leprofiles.LeServer;

import java.util.Collections;
import java.util.List;

class LeServerFactory {

    private static LeServer server;

    static synchronized LeServer getInstance(Context context) {
        if (server == null) {
            server = new FindMeServer(context);
        }
        return server;
    }

    private static final class FindMeServer extends BluetoothGattServerCallback implements LeServer {

        private final DefaultAlerter alerter;
        private BluetoothGattServer gattServer;

        FindMeServer(Context context) {
            alerter = new DefaultAlerter(context);
        }

        @Override
        public BluetoothGattServerCallback getGattServerCallback() {
            return this;
        }

        @Override
        public List<BluetoothGattService> getHardCodeProfileServices() {
            BluetoothGattService service = new BluetoothGattService(BleGattUuid.Service.IMMEDIATE_ALERT,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(BleGattUuid.Char.ALERT_LEVEL,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            return Collections.singletonList(service);
        }

        @Override
        public void setBluetoothGattServer(BluetoothGattServer server) {
            gattServer = server;
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                boolean responseNeeded, int offset, byte[] value) {
            boolean ok = BleGattUuid.Char.ALERT_LEVEL.equals(characteristic.getUuid())
                    && value != null && value.length > 0 && alerter.alert(value[0]);
            if (responseNeeded && gattServer != null) {
                gattServer.sendResponse(device, requestId,
                        ok ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE, offset, value);
            }
        }
    }
}
