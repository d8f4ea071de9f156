/*
 * Stand-in for MediaTek's LeServer: a GATT server profile that ProfileHub starts.
 */
package com.mediatek.leprofiles;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface LeServer {

    BluetoothGattServerCallback getGattServerCallback();

    List<BluetoothGattService> getHardCodeProfileServices();

    void setBluetoothGattServer(BluetoothGattServer server);
}
