/*
 * Stand-in for MediaTek's ProfileHub: opens one GATT server per profile server and adds its
 * services. getInstance gives null where the device has no Bluetooth.
 */
package com.mediatek.leprofiles;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProfileHub {

    private static ProfileHub instance;

    private final Context context;
    private final BluetoothManager bluetoothManager;
    private List<LeServer> servers = new ArrayList<>();

    private ProfileHub(Context context, BluetoothManager bluetoothManager) {
        this.context = context;
        this.bluetoothManager = bluetoothManager;
    }

    public static synchronized ProfileHub getInstance(Context context) {
        if (instance == null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                instance = new ProfileHub(context, manager);
            }
        }
        return instance;
    }

    public void setProfileServers(List<LeServer> servers) {
        this.servers = servers;
    }

    public void startServers() {
        for (LeServer server : servers) {
            BluetoothGattServer gattServer = bluetoothManager.openGattServer(context, server.getGattServerCallback());
            if (gattServer == null) {
                continue;
            }
            for (BluetoothGattService service : server.getHardCodeProfileServices()) {
                gattServer.addService(service);
            }
            server.setBluetoothGattServer(gattServer);
        }
    }
}
