/*
 * Receives battery level values from a remote device over GATT and hands them to a single
 * registered listener. Construction registers a WearableProfileHandler with the
 * WearableClientProfileManager, together with the battery level and client configuration UUIDs, so
 * the first getInstance call triggers that registration. Incoming characteristics pass through
 * handleCharacteristic, which keeps only the battery level characteristic of the battery service
 * and feeds updateBatteryLevel. readBatteryLevel and enableNotifications queue requests through
 * GattRequestManager, and each acts only once the gatt handle and its matching attribute field are
 * non-null.
 */
package com.mediatek.leprofiles.bas;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.wearableProfiles.GattRequestManager;
import com.mediatek.wearableProfiles.WearableClientProfileManager;

import java.util.TreeSet;
import java.util.UUID;

class BatteryServiceClient {

    private static final String TAG = "BasGattClient";
    private static BatteryServiceClient instance;

    boolean enabled = true;

    /**
     * Package-visible and null until assigned outside this class; both request methods check it
     * before use.
     */
    BluetoothGatt gatt = null;

    BluetoothGattCharacteristic batteryLevelCharacteristic = null;
    BluetoothGattDescriptor clientConfigDescriptor = null;

    /**
     * Client Characteristic Configuration value 0x0001 in little-endian order, which turns on
     * notifications.
     */
    private byte[] enableValue = {0x01, 0x00};
    private BatteryChangeListener listener = null;
    /**
     * Updated only while a listener is registered, so levels that arrive with no listener are not
     * remembered.
     */
    private int lastBatteryLevel = -1;
    private WearableProfileHandler profileHandler = new WearableProfileHandler(
            this);

    private BatteryServiceClient() {

        TreeSet<UUID> uuids = new TreeSet<UUID>();

        // Attributes this profile needs on the remote device.
        uuids.add(BleGattUuid.Char.BATTERY_LEVEL);
        uuids.add(BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG);

        this.profileHandler.addUuids(uuids);

        final WearableClientProfileManager wcpm = WearableClientProfileManager
                .getWearableClientProfileManager();

        // Register this profile with the client profile manager.
        wcpm.registerWearableClientProfile(this.profileHandler, null);
    }

    /**
     * Notify the listener of a battery level update; the changed flag is
     * cleared when the level equals the last reported one.
     *
     * @param level
     *            The reported battery level
     */
    final void updateBatteryLevel(int level, boolean changed) {

        // Without a listener the level is dropped and not stored. Example: with last level 80, a
        // new 80 gives changed false; a new 75 keeps changed as passed and stores 75.
        if (this.listener != null) {
            if (this.lastBatteryLevel == level) {
                changed = false;
            }
            this.lastBatteryLevel = level;
            this.listener.onBatteryValueChanged(level, changed);
        }
    }

    final void handleCharacteristic(
            final BluetoothGattCharacteristic characteristic) {

        if (characteristic != null) {

            BluetoothGattService service = characteristic.getService();

            if (service != null
                    && service.getUuid().equals(
                    BleGattUuid.Service.BATTERY_SERVICE)) {

                if (characteristic.getUuid().equals(
                        BleGattUuid.Char.BATTERY_LEVEL)) {

                    byte[] value = characteristic.getValue();
                    if (value != null && value.length > 0) {
                        // Only the first byte is used, read as a signed Java byte.
                        int newBatteryLevel = value[0];
                        this.updateBatteryLevel(newBatteryLevel, true);
                    }
                }
            }
        }
    }

    public static BatteryServiceClient getInstance() {
        if (instance == null) {
            instance = new BatteryServiceClient();
        }
        return instance;
    }

    final void readBatteryLevel() {

        if (this.gatt != null && this.batteryLevelCharacteristic != null) {
            GattRequestManager.getInstance().readCharacteristic(this.gatt,
                    this.batteryLevelCharacteristic);
        }
    }

    final void enableNotifications() {

        if (this.gatt != null && this.clientConfigDescriptor != null) {
            this.clientConfigDescriptor.setValue(enableValue);
            GattRequestManager.getInstance().writeDescriptor(this.gatt,
                    this.clientConfigDescriptor);
        }
    }

    public void registerBatteryChangeListener(BatteryChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Remove the notification listener
     */
    public void unregisterBatteryChangeListener() {
        this.listener = null;
    }
}
