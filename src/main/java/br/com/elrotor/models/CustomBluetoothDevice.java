/*
 * Pairs a Bluetooth device with an int rssi value so both travel together through a Parcel.
 * Entries compare equal by device alone.
 */
package br.com.elrotor.models;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class CustomBluetoothDevice implements Parcelable {

    public static final Creator<CustomBluetoothDevice> CREATOR = new Creator<CustomBluetoothDevice>() {
        @Override
        public CustomBluetoothDevice createFromParcel(Parcel in) {
            return new CustomBluetoothDevice(in);
        }

        @Override
        public CustomBluetoothDevice[] newArray(int size) {
            return new CustomBluetoothDevice[size];
        }
    };
    public BluetoothDevice device;
    public int rssi;

    public CustomBluetoothDevice() {
    }

    /**
     * Reads device first, then rssi, matching the order in writeToParcel. Swapping either side
     * mixes up the data.
     */
    protected CustomBluetoothDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
    }

    @Override
        public boolean equals(Object obj) {
        // Two entries with the same device but different rssi are equal, so contains finds a
        // device whatever its rssi. device must be non-null on this object or the call throws
        // NullPointerException.
        if (obj instanceof CustomBluetoothDevice) {
            return device.equals(((CustomBluetoothDevice)obj).device);
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
    }
}
