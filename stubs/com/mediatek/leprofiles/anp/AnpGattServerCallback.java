/*
 * Stand-in for MediaTek's AnpGattServerCallback: applies the client's configuration writes to the
 * alert notification server and answers them.
 */
package com.mediatek.leprofiles.anp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;

class AnpGattServerCallback extends BluetoothGattServerCallback {

    private final AnpGattServer server;

    AnpGattServerCallback(AnpGattServer server) {
        this.server = server;
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {
        descriptor.setValue(value);
        server.handleDescriptorWrite(descriptor, value);
        if (responseNeeded && server.gattServer != null) {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }
}
