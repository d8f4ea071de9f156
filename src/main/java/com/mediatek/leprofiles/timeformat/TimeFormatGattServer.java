/*
 * Serves the system 12/24-hour clock setting to a connected BLE client as one byte: 0 for 12-hour,
 * 1 for 24-hour and 2 when unknown. At construction the singleton registers a content observer on
 * the setting and caches the current format. TimeFormatObserver refreshes that cache and pushes a
 * notification on change, while TimeFormatServerCallback answers reads and descriptor writes. Both
 * work through the package-private fields here: GATT server, connected device, notify flag and
 * characteristic. The characteristic exists only after getHardCodeProfileServices runs, and
 * responses need the server from setBluetoothGattServer.
 */
package com.mediatek.leprofiles.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.leprofiles.LeServer;

import java.util.ArrayList;
import java.util.List;

/**
 * TimeFormatGattServer
 * GATT server for Time Format sync.
 *
 * @hide
 */
class TimeFormatGattServer implements LeServer {
    private static final String TAG = "TimeFormatGattServer";

    private static final String TIME_12H = "12";
    private static final String TIME_24H = "24";
    private static final int FORMAT_12H = 0;
    private static final int FORMAT_24H = 1;
    private static final int FORMAT_UNKNOWN = 2;

    private static TimeFormatGattServer sInstance = null;
    private Context mContext = null;
    private ContentObserver mObserver = null;

    /**
     * Holds the format read at init, updated later by the observer; read requests answer from this
     * cache, not from the live setting.
     */
    int mTimeFormat = FORMAT_UNKNOWN;

    BluetoothGattServer mGattServer = null;
    boolean mNotifyEnabled = false;
    BluetoothDevice mConnectedDevice = null;
    BluetoothGattCharacteristic mTimeFormatChar = null;

    private final BluetoothGattServerCallback mServerCallback = new TimeFormatServerCallback(this);

    /**
     * The observer must exist before init, which registers it.
     */
    private TimeFormatGattServer(Context context) {
        mContext = context;
        mObserver = new TimeFormatObserver(this, new TimeFormatHandler(this));
        init();
    }

    /**
     * Any value other than "12" or "24", an unset setting, or a missing context or resolver all
     * yield FORMAT_UNKNOWN; for example, "24" gives 1.
     */
    final int readTimeFormatSetting() {
        int format = FORMAT_UNKNOWN;
        if (mContext != null) {
            ContentResolver cr = mContext.getContentResolver();
            if (cr != null) {
                String timeformat = Settings.System.getString(cr, Settings.System.TIME_12_24);
                if (TIME_12H.equals(timeformat)) {
                    format = FORMAT_12H;
                } else if (TIME_24H.equals(timeformat)) {
                    format = FORMAT_24H;
                }
            }
        }
        return format;
    }

    final int getTimeFormat() {
        return mTimeFormat;
    }

    private void init() {
        if (mContext != null) {
            Uri uri = Settings.System.getUriFor(Settings.System.TIME_12_24);
            // listen the time format changed.
            mContext.getContentResolver().registerContentObserver(uri, true, mObserver);
        }

        mTimeFormat = readTimeFormatSetting();
        Log.d(TAG, "init time format is " + mTimeFormat);
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static final TimeFormatGattServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TimeFormatGattServer(context);
        }
        return sInstance;
    }

    /**
     * After this the cache is no longer refreshed and keeps its last value.
     */
    public void unregisterObserver() {
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return mServerCallback;
    }

    @Override
    public List getHardCodeProfileServices() {
        // Each call builds a new service and replaces mTimeFormatChar, so the observer notifies
        // through the most recently built characteristic.
        List serviceList = new ArrayList();

        // Initializes the GATT sever with given services.
        BluetoothGattService service = new BluetoothGattService(
                BleGattUuid.Service.TIME_FORMAT_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Allow to read and notify time format characteristic.
        mTimeFormatChar = new BluetoothGattCharacteristic(
                BleGattUuid.Char.TIME_FORMAT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY |
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);

        // Initial value; the current format is set on each read request.
        mTimeFormatChar.setValue(FORMAT_UNKNOWN, BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        // client characteristic configuration
        BluetoothGattDescriptor configDescriptor = new BluetoothGattDescriptor(
                BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ |
                BluetoothGattDescriptor.PERMISSION_WRITE);

        // The client configuration descriptor starts with notifications off, matching
        // mNotifyEnabled's initial false.
        configDescriptor.setValue(
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        mTimeFormatChar.addDescriptor(configDescriptor);
        service.addCharacteristic(mTimeFormatChar);

        serviceList.add(service);
        return serviceList;
    }

    @Override
    public void setBluetoothGattServer(BluetoothGattServer server) {
        mGattServer = server;
    }
}
