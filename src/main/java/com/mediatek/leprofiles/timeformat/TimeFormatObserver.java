/*
 * Reacts to changes of the 12/24-hour setting by re-reading it, updating the server's cached
 * format and notifying a subscribed client.
 */
package com.mediatek.leprofiles.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class TimeFormatObserver extends ContentObserver {
    private static final String TAG = "TimeFormatGattServer";

    final TimeFormatGattServer mServer;

    TimeFormatObserver(TimeFormatGattServer server, Handler handler) {
        super(handler);
        mServer = server;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.d(TAG, "onChange, " + selfChange);
        int format = mServer.readTimeFormatSetting();
        // Unchanged values are dropped, so repeated change callbacks send nothing.
        if (format != mServer.mTimeFormat) {
            Log.d(TAG, "onChange(), notify format: " + format);
            mServer.mTimeFormat = format;
            BluetoothDevice device = mServer.mConnectedDevice;
            // Notifies only when the client enabled notifications, a device is connected and the
            // characteristic has been built. The false argument sends a notification rather than
            // an indication.
            if (mServer.mNotifyEnabled && device != null &&
                    mServer.mTimeFormatChar != null) {
                mServer.mTimeFormatChar.setValue(mServer.mTimeFormat,
                        BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                mServer.mGattServer.notifyCharacteristicChanged(
                        device, mServer.mTimeFormatChar, false);
            }
        }
    }
}
