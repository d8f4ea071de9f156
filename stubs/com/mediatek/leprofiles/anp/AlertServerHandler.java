/*
 * Stand-in for MediaTek's AlertServerHandler: holds the GATT server that alerts are sent through.
 */
package com.mediatek.leprofiles.anp;

import android.bluetooth.BluetoothGattServer;

class AlertServerHandler {

    private BluetoothGattServer gattServer;

    void setGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }
}
