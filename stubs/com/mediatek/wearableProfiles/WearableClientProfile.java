/*
 * Stand-in for MediaTek's WearableClientProfile: a GATT client callback that also names the
 * attributes it needs on the remote device.
 */
package com.mediatek.wearableProfiles;

import android.bluetooth.BluetoothGattCallback;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public abstract class WearableClientProfile extends BluetoothGattCallback {

    private final Set<UUID> uuids = new TreeSet<>();

    public void addUuids(Set<UUID> uuids) {
        this.uuids.addAll(uuids);
    }
}
