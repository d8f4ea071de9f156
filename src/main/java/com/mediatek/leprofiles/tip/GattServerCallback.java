/*
 * Answers GATT client requests for the time profile on behalf of one TimeProfileServer, whose
 * fields it reads and writes directly. Connection events set or clear the server's
 * mConnectedDevice. Reads of the three time characteristics first have the server refresh the
 * characteristic value, then return the bytes from the requested offset onward. Writes to the
 * Client Characteristic Configuration descriptor of Current Time set the server's mNotifiable
 * flag, which TimeChangeNotifier checks before forwarding time changes. Reads of that descriptor
 * report the flag back.
 */
package com.mediatek.leprofiles.tip;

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

class GattServerCallback extends BluetoothGattServerCallback {
    /**
     * Shared with TimeChangeNotifier and TimeChangeHandler, so every flag change made here is
     * visible to them through this object.
     */
    final TimeProfileServer server;

    GattServerCallback(TimeProfileServer s) {
        server = s;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Log.v("CtsGattServer", "onConnectionStateChange- device:" + device +
                " status:" + status + " newState:" + newState);
        switch (newState) {
        case BluetoothGatt.STATE_CONNECTED:
            server.mConnectedDevice = device;
            break;
        case BluetoothGatt.STATE_DISCONNECTED:
            // Clearing mNotifiable on disconnect stops time changes from being forwarded until a
            // new client enables notifications again with a descriptor write.
            server.mConnectedDevice = null;
            server.mNotifiable = false;
            break;
        default:
            break;
        }
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattCharacteristic characteristic) {
        /* As response data is split to some characteristic, call update value
         * whenever onCharacteristicReadRequest is called. */
        UUID charUuid = characteristic.getUuid();
        // The value is refreshed on every read, so the client gets current data and not whatever
        // was cached when the service was built.
        if (charUuid.equals(BleGattUuid.Char.CURRENT_TIME)) {
            server.updateCurrentTime(characteristic);
        } else if (charUuid.equals(BleGattUuid.Char.LOCAL_TIME_INFO)) {
            server.updateLocalTimeInfo(characteristic);
        } else if (charUuid.equals(BleGattUuid.Char.REF_TIME_INFO)) {
            server.updateRefTimeInfo(characteristic);
        } else {
            // no response if not matched with any characteristics above
            return;
        }

        if (server.mBluetoothGattServer != null) {
            byte[] data = characteristic.getValue();
            // An offset equal to the length is allowed and returns an empty slice: with 10 bytes,
            // offset 10 succeeds with no data, while offset 11 gets GATT_INVALID_OFFSET.
            if (data == null || offset < 0 || offset > data.length) {
                server.mBluetoothGattServer.sendResponse(device,
                        requestId,
                        BluetoothGatt.GATT_INVALID_OFFSET,
                        offset,
                        null);
                return;
            }
            // The reply carries the tail of the value from offset onward, so 10 bytes read at
            // offset 4 return 6 bytes.
            server.mBluetoothGattServer.sendResponse(device,
                    requestId,
                    BluetoothGatt.GATT_SUCCESS,
                    offset,
                    Arrays.copyOfRange(data, offset, data.length));
        } else {
            Log.e("CtsGattServer", "onCharacteristicReadRequest(), mBluetoothGattServer = null");
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic characteristic, boolean preparedWrite,
            boolean responseNeeded, int offset, byte[] value) {
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {

        // The stored value is read before the checks so a write at a nonzero offset can be merged
        // into it.
        byte[] oldData = descriptor.getValue();
        /* Make sure we have the correct value to set. */
        BluetoothGattCharacteristic ch = descriptor.getCharacteristic();
        UUID descUuid = descriptor.getUuid();
        UUID charUuid = ch.getUuid();
        UUID serviceUuid = ch.getService().getUuid();
        // Only the configuration descriptor of the Current Time characteristic in the Current Time
        // service is handled, and any other descriptor write returns without sending a response.
        if ((BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG.equals(descUuid))
                && (BleGattUuid.Char.CURRENT_TIME.equals(charUuid))
                && (BleGattUuid.Service.CURRENT_TIME.equals(serviceUuid))) {
            int oldLength = (oldData == null) ? 0 : oldData.length;
            // Rejecting offsets past the current length means the merge below never leaves a gap
            // of unset bytes.
            if (offset < 0 || offset > oldLength) {
                if (responseNeeded && server.mBluetoothGattServer != null) {
                    server.mBluetoothGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                }
                return;
            }
            // An empty payload is refused because value[0] is read below to decide the
            // notification flag.
            if (value == null || value.length == 0) {
                if (responseNeeded && server.mBluetoothGattServer != null) {
                    server.mBluetoothGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, null);
                }
                return;
            }
            if (oldData == null) {
                oldData = new byte[0];
            }
            byte[] data;
            // Both branches build a buffer of exactly offset + value.length bytes, so any old
            // bytes past the new end are dropped. With 2 old bytes, offset 1 and 1 new byte, the
            // buffer has 2 bytes: old[0], then the new byte. With 2 old bytes, offset 2 and 2 new
            // bytes, the buffer has 4 bytes: both old bytes, then the new ones.
            if (oldData.length >= (offset + value.length)) {
                data = new byte[offset + value.length];
                System.arraycopy(oldData, 0, data, 0, offset);
            } else {
                data = new byte[offset + value.length];
                System.arraycopy(oldData, 0, data, 0, oldData.length);
            }
            System.arraycopy(value, 0, data, offset, value.length);

            /* Check whether it is a prepared write. */
            if (preparedWrite) {
                Log.v("CtsGattServer", "onCharacteristicWriteRequest" + " - " + "preparedWrite write" + "\n");
            } else {
                Log.v("CtsGattServer", "onDescriptorWriteRequest" + " - " + "a normal write" + "\n");
                descriptor.setValue(data);
            }
            // The flag comes from the first byte of the incoming value, not the merged buffer. It
            // is true when every bit of the enable value's first byte (0x01) is set, so 0x01 and
            // 0x03 enable notifications and 0x00 disables them.
            boolean enabled = (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] == (value[0] &
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]));
            server.mNotifiable = enabled;
            Log.d("CtsGattServer", "onDescriptorWriteRequest, enabled: " + server.mNotifiable);
            // The reply echoes the bytes the client sent, not the merged descriptor value.
            if (responseNeeded && server.mBluetoothGattServer != null) {
                server.mBluetoothGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_SUCCESS, offset, value);
            }

        }// M: if you add more service which have Descriptor in the future.
         // should add more codes here.
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattDescriptor descriptor) {
        byte[] value = null;
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        UUID descUuid = descriptor.getUuid();
        UUID charUuid = characteristic.getUuid();
        UUID serviceUuid = characteristic.getService().getUuid();
        // With no GATT server object no response can be sent, so the request is only logged.
        if (server.mBluetoothGattServer != null) {
            if ((BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG.equals(descUuid))
                    && (BleGattUuid.Char.CURRENT_TIME.equals(charUuid))
                    && (BleGattUuid.Service.CURRENT_TIME.equals(serviceUuid))) {
                // The reply is built from mNotifiable rather than the stored descriptor bytes, and
                // the whole value is sent whatever the requested offset.
                value = server.mNotifiable
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;

                Log.d("CtsGattServer", "onDescriptorReadRequest, result = " + server.mNotifiable);

                server.mBluetoothGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_SUCCESS, offset, value);
            } else {
                Log.e("CtsGattServer", "onDescriptorReadRequest()," + " UUID not matched: "
                        + "service: " + serviceUuid + ", characteristic: " + charUuid
                        + ", descriptor: " + descUuid);
                return;
            }
        } else {
            Log.e("CtsGattServer", "onDescriptorReadRequest()," +
                    " UUID error: service: " +
                    serviceUuid + ", charactor: " +
                    charUuid + ", desc: " + descUuid);
            return;
        }

    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
    }
}
