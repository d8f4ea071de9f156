/*
 * Receives GATT events for a proximity client connection and turns them into state on the shared
 * PxpClient owner and numbered messages on its handler. A connect stores the BluetoothGatt and
 * device address on the owner. Service discovery then caches the alert level and TX power level
 * characteristics and posts message 1 when link loss is supported. Each RSSI read result posts
 * message 4 carrying the value and schedules message 3 after a delay, so a timed chain of messages
 * continues while results keep arriving. TX power reads are forwarded to the owner as signed
 * bytes; the other callbacks only log.
 */
package com.mediatek.leprofiles.fmppxp;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.wearableProfiles.WearableClientProfile;

class ProximityGattCallback extends WearableClientProfile {
    private static final String TAG = "[BLE][PXP]ProximityProfileService";
    private static final String RSP_TAG = "[RSP]";
    /**
     * Shared with the owner: these callbacks write its gatt, deviceAddress, connected flag and
     * characteristic fields, and post to its handler.
     */
    final PxpClient owner;
    /**
     * Running statistics over up to 100 successful RSSI reads. Min starts at 0 and max at -200, so
     * the first negative reading above -200 replaces both; for example, a first rssi of -60 sets
     * min and max to -60.
     */
    private int mSumRssi = 0;
    private int mSampleNumber = 0;
    private int mMinRssi = 0;
    private int mMaxRssi = -200;

    ProximityGattCallback(PxpClient client) {
        super();
        owner = client;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, RSP_TAG + "onCharacteristicChanged: ");
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, RSP_TAG + "onCharacteristicRead: ");
        if (characteristic != null) {
            // Only the TX power level characteristic is handled. Its value is decoded as a signed
            // 8-bit integer at offset 0, so a byte 0xF6 reaches the owner as -10, together with
            // the read status.
            if (BleGattUuid.Char.TX_POWER_LEVEL.equals(characteristic.getUuid())) {
                if (characteristic.getValue() != null) {
                    owner.setTxPowerLevel(status,
                            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, 0));
                } else {
                    Log.e(TAG, "characteristic.getValue() == null, Error");
                }
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, RSP_TAG + "onCharacteristicWrite: ");
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d(TAG, RSP_TAG + "onConnectionStateChange, status = " + status + ", newState = "
                + newState);
        // Only CONNECTED and DISCONNECTED change owner state; any other new state is just
        // forwarded in message 0. The gatt stored here is what onServicesDiscovered checks later.
        if (BluetoothProfile.STATE_CONNECTED == newState) {
            owner.gatt = gatt;
            owner.deviceAddress = owner.gatt.getDevice().getAddress();
        } else if (BluetoothProfile.STATE_DISCONNECTED == newState) {
            owner.gatt = null;
            owner.connected = false;
        }
        /* message 0: connection state changed */
        owner.handler.obtainMessage(0, newState, 0)
                .sendToTarget();

    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, RSP_TAG + "onDescriptorRead:");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, RSP_TAG + "onDescriptorWrite: ");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        Log.d(TAG, RSP_TAG + "onReadRemoteRssi: ");
        int timeOut = 0;
        // Delay before the next RSSI read message: 200 ms by default, otherwise the interval from
        // the owner's RSSI settings. The same delay applies after a failed read.
        if (owner.useDefaultRssiInterval) {
            /* default read interval in ms */
            timeOut = 200;
        } else {
            timeOut = owner.rssiSettings.rssiIntervalMs;
        }
        // A failed read is neither counted nor reported; only message 3 is scheduled again, so the
        // chain of reads continues.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            /* send new Rssi read message */
            Log.d(TAG, "mProximityClientCallback:onRssiRead fail, read again");
            Message msg = Message.obtain(owner.handler, 3);
            owner.handler.sendMessageDelayed(msg, timeOut);
            return;
        }
        Log.v(TAG, "mProximityClientCallback:onRssiRead: " + rssi);
        mSumRssi += rssi;
        mSampleNumber++;
        if (rssi < mMinRssi) {
            mMinRssi = rssi;
        }
        if (rssi > mMaxRssi) {
            mMaxRssi = rssi;
        }
        // Every 100 samples the average, min and max are logged and the statistics reset. The
        // average uses integer division, so a sum of -6050 over 100 samples gives -60.
        if (mSampleNumber == 100) {
            Log.v(TAG, "[RSSITEST] average:" + mSumRssi / mSampleNumber + ", min:" + mMinRssi
                    + ", max:" + mMaxRssi);
            mMinRssi = 0;
            mMaxRssi = -200;
            mSumRssi = 0;
            mSampleNumber = 0;
        }
        /* message 4 carries the rssi just read */
        owner.handler.sendMessage(Message.obtain(owner.handler, 4, rssi, 0));
        /* send new Rssi read message */
        Message msg = Message.obtain(owner.handler, 3);
        owner.handler.sendMessageDelayed(msg, timeOut);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        Log.d(TAG, RSP_TAG + "onReliableWriteCompleted: ");
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Log.d(TAG, RSP_TAG + "onServicesDiscovered");
        // Nothing happens unless discovery succeeded and a connection has already stored
        // owner.gatt. The lookups use owner.gatt, not the gatt argument.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (owner.gatt != null) {
                BluetoothGattService linkLossService = owner.gatt
                        .getService(BleGattUuid.Service.LINK_LOST);
                BluetoothGattService txPowerService = owner.gatt
                        .getService(BleGattUuid.Service.TX_POWER);
                // A missing service sets the matching characteristic field to null rather than
                // keeping one from an earlier discovery, so the owner sees that feature as
                // unsupported.
                if (linkLossService != null) {
                    owner.alertLevelCharacteristic = linkLossService
                            .getCharacteristic(BleGattUuid.Char.ALERT_LEVEL);
                } else {
                    owner.alertLevelCharacteristic = null;
                    Log.e(TAG, "not support linkLostService");
                }
                if (txPowerService != null) {
                    owner.txPowerLevelCharacteristic = txPowerService
                            .getCharacteristic(BleGattUuid.Char.TX_POWER_LEVEL);
                } else {
                    owner.txPowerLevelCharacteristic = null;
                    Log.e(TAG, "not support txPowerService");
                }

                // Message 1 is posted only when link loss is supported; TX power support alone
                // posts nothing.
                if (linkLossService != null) {
                    Log.v(TAG, "start SET_LINK_LOST");
                    Message msg = Message.obtain(owner.handler, 1);
                    owner.handler.sendMessage(msg);
                } else {
                    Log.e(TAG, "onServicesDiscovered, not support Link lost");
                }
            }
        }
    }
}
