/*
 * Handles GATT server requests for the time format service and reads and writes
 * TimeFormatGattServer's fields. Connection changes track one device, and characteristic reads
 * return the cached format byte. Writes to the client configuration descriptor set the notify flag
 * that TimeFormatObserver checks before notifying. Requests for other attributes are ignored or
 * only logged, and no response is sent while the server has no BluetoothGattServer.
 */
package com.mediatek.leprofiles.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.mediatek.leprofiles.BleGattUuid;

import java.util.Arrays;
import java.util.UUID;

class TimeFormatServerCallback extends BluetoothGattServerCallback {

    private static final String TAG = "TimeFormatGattServer";

    final TimeFormatGattServer mServer;

    TimeFormatServerCallback(TimeFormatGattServer server) {
        mServer = server;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattCharacteristic characteristic) {
        // Reads for any other service or characteristic return without a response.
        if (characteristic != null) {
            UUID service = characteristic.getService().getUuid();
            UUID current = characteristic.getUuid();
            if (!BleGattUuid.Service.TIME_FORMAT_SERVICE.equals(service) ||
                    !BleGattUuid.Char.TIME_FORMAT.equals(current)) {
                return;
            }
        }

        // The value is reloaded from the cache on every read, so the one-byte characteristic
        // carries the cached format at the time of the read.
        characteristic.setValue(mServer.getTimeFormat(),
                BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Log.d(TAG, "onCharacteristicReadRequest, Current Time format: " + mServer.getTimeFormat());

        byte[] value = characteristic.getValue();
        if (mServer.mGattServer != null) {
            // With a one-byte value, offsets 0 and 1 are valid. Offset 1 returns an empty array,
            // and offset 2 or a negative offset gets GATT_INVALID_OFFSET.
            if (offset < 0 || offset > value.length) {
                mServer.mGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }
            mServer.mGattServer.sendResponse(device, requestId,
                    BluetoothGatt.GATT_SUCCESS, offset,
                    Arrays.copyOfRange(value, offset, value.length));
        }
    }

    /**
     * Writes are not handled and get no response; the characteristic is declared with read
     * permission only.
     */
    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic characteristic, boolean preparedWrite,
            boolean needResponse, int offset, byte[] value) {
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Log.v(TAG, "onConnectionStateChange- device:" + device + " status:" + status +
                " newState:" + newState);
        // Only one device is tracked. A new connection overwrites it, and any disconnect clears it
        // and turns notifications off.
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            mServer.mConnectedDevice = null;
            mServer.mNotifyEnabled = false;
        } else if (newState == BluetoothGatt.STATE_CONNECTED) {
            mServer.mConnectedDevice = device;
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattDescriptor descriptor) {
        BluetoothGattCharacteristic charactor = descriptor.getCharacteristic();
        UUID desc = descriptor.getUuid();
        UUID curUuid = charactor.getUuid();
        UUID servUuid = charactor.getService().getUuid();
        if (mServer.mGattServer != null) {
            if (BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG.equals(desc) &&
                    BleGattUuid.Char.TIME_FORMAT.equals(curUuid) &&
                    BleGattUuid.Service.TIME_FORMAT_SERVICE.equals(servUuid)) {
                // The answer comes from mNotifyEnabled, not the descriptor's stored value, so a
                // prepared write that was not stored still shows here.
                byte[] result = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                if (mServer.mNotifyEnabled) {
                    result = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                }
                Log.d(TAG, "onDescriptorReadRequest, result = " + mServer.mNotifyEnabled);
                mServer.mGattServer.sendResponse(device, requestId,
                          BluetoothGatt.GATT_SUCCESS, offset, result);
            } else {
                Log.e(TAG, "onDescriptorReadRequest(), UUID not matched: service: " + servUuid + ", characteristic: " + curUuid + ", descriptor: " + desc);
            }
        } else {
            Log.e(TAG, "onDescriptorReadRequest(), UUID error: service: " + servUuid + ", charactor: " + curUuid + ", desc: " + desc);
        }
     }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean needResponse,
            int offset, byte[] value) {
        byte[] oldval = descriptor.getValue();
        BluetoothGattCharacteristic charactor = descriptor.getCharacteristic();
        UUID desc = descriptor.getUuid();
        UUID curUuid = charactor.getUuid();
        UUID servUuid = charactor.getService().getUuid();
        if (BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG.equals(desc) &&
                BleGattUuid.Char.TIME_FORMAT.equals(curUuid) &&
                BleGattUuid.Service.TIME_FORMAT_SERVICE.equals(servUuid)) {

            byte[] val = null;

            // A descriptor with no value is treated as empty, so only offset 0 passes the offset
            // check.
            if (oldval == null) {
                oldval = new byte[0];
            }
            if (offset < 0 || offset > oldval.length) {
                if (needResponse && mServer.mGattServer != null) {
                    mServer.mGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                }
                return;
            }
            if (value == null || value.length == 0) {
                if (needResponse && mServer.mGattServer != null) {
                    mServer.mGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, null);
                }
                return;
            }

            // merge the written bytes into the current descriptor value.
            if (oldval.length >= value.length + offset) {
                // Both branches size the result as offset plus written length, keep the old bytes
                // before the offset, then overlay the write. For example, old 01 00, offset 1 and
                // value 02 give 01 02; old bytes past the write are dropped.
                val = new byte[value.length + offset];
                System.arraycopy(oldval, 0, val, 0, offset);
            } else {
                val = new byte[value.length + offset];
                System.arraycopy(oldval, 0, val, 0, oldval.length);
            }
            System.arraycopy(value, 0, val, offset, value.length);

            // Prepared writes are not stored in the descriptor, but the notify flag below is still
            // updated from them.
            if (preparedWrite) {
                Log.v(TAG, "onCharacteristicWriteRequest - preparedWrite write\n");
            } else {
                Log.v(TAG, "onDescriptorWriteRequest - a normal write\n");
                descriptor.setValue(val);
            }

            boolean enabled = false;
            // ENABLE_NOTIFICATION_VALUE starts with 0x01 and DISABLE_NOTIFICATION_VALUE with 0x00.
            // This tests the low bit of the first written byte, and the second test always
            // matches. For example, 0x02, the indication value, leaves notifications off. The
            // first written byte is used even when the offset is not zero.
            if (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] ==
                    (value[0] & BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0])) {
                enabled = true;
            } else if (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0] ==
                    (value[0] & BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0])) {
                enabled = false;
            }
            mServer.mNotifyEnabled = enabled;
            Log.d(TAG, "onDescriptorWriteRequest, enabled: " + enabled);
            if (needResponse && mServer.mGattServer != null) {
                // The success response echoes the written bytes, not the merged value.
                mServer.mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
    }
}
