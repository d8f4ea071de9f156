/*
 * Stand-in for MediaTek's TimeProfileServer: the Current Time Service (current time, local time
 * information, reference time information) in the formats of the Bluetooth specification. A
 * clock or time zone change on the phone is notified to a subscribed client.
 */
package com.mediatek.leprofiles.tip;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.mediatek.leprofiles.BleGattUuid;
import com.mediatek.leprofiles.LeServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class TimeProfileServer implements LeServer {

    private static TimeProfileServer sServer;

    BluetoothDevice mConnectedDevice;
    boolean mNotifiable;
    BluetoothGattServer mBluetoothGattServer;
    final Handler mHandler = new TimeChangeHandler(this);

    private final BluetoothGattServerCallback mCallback = new GattServerCallback(this);
    private BluetoothGattCharacteristic mCurrentTimeChar;

    private TimeProfileServer(Context context) {
        final TimeChangeListener listener = new TimeChangeNotifier(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean zone = Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction());
                listener.onTimeChanged(System.currentTimeMillis(), zone ? 0x04 : 0x01);
            }
        }, filter);
    }

    static synchronized TimeProfileServer getServer(Context context) {
        if (sServer == null) {
            sServer = new TimeProfileServer(context.getApplicationContext());
        }
        return sServer;
    }

    /** Exact Time 256 with the adjust reason: 10 bytes, year little-endian, Monday is 1. */
    private static byte[] currentTime(long timeMilli, int adjustReason) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMilli);
        int year = c.get(Calendar.YEAR);
        int dayOfWeek = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND), (byte) dayOfWeek,
                (byte) (c.get(Calendar.MILLISECOND) * 256 / 1000), (byte) adjustReason};
    }

    final void updateCurrentTime(BluetoothGattCharacteristic characteristic) {
        characteristic.setValue(currentTime(System.currentTimeMillis(), 0));
    }

    /** Time zone and DST offset, both in 15-minute steps. */
    final void updateLocalTimeInfo(BluetoothGattCharacteristic characteristic) {
        TimeZone zone = TimeZone.getDefault();
        int dst = zone.inDaylightTime(new Date()) ? zone.getDSTSavings() : 0;
        int quarter = 15 * 60 * 1000;
        characteristic.setValue(new byte[]{(byte) (zone.getRawOffset() / quarter), (byte) (dst / quarter)});
    }

    /** Source unknown, accuracy unknown, days and hours since update unknown. */
    final void updateRefTimeInfo(BluetoothGattCharacteristic characteristic) {
        characteristic.setValue(new byte[]{0, (byte) 255, (byte) 255, (byte) 255});
    }

    final void handleTimeChanged(long timeMilli, int adjustReason) {
        if (mBluetoothGattServer != null && mConnectedDevice != null && mCurrentTimeChar != null) {
            mCurrentTimeChar.setValue(currentTime(timeMilli, adjustReason));
            mBluetoothGattServer.notifyCharacteristicChanged(mConnectedDevice, mCurrentTimeChar, false);
        }
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return mCallback;
    }

    @Override
    public List<BluetoothGattService> getHardCodeProfileServices() {
        BluetoothGattService service = new BluetoothGattService(BleGattUuid.Service.CURRENT_TIME,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mCurrentTimeChar = new BluetoothGattCharacteristic(BleGattUuid.Char.CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(BleGattUuid.Desc.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mCurrentTimeChar.addDescriptor(config);
        service.addCharacteristic(mCurrentTimeChar);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGattUuid.Char.LOCAL_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGattUuid.Char.REF_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    @Override
    public void setBluetoothGattServer(BluetoothGattServer server) {
        mBluetoothGattServer = server;
    }
}
