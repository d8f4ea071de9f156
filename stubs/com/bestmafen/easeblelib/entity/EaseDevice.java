/* Stand-in for the watch's BLE SDK: a device seen by a scan. */
package com.bestmafen.easeblelib.entity;

import android.bluetooth.BluetoothDevice;

/**
 * Equal when the device is the same, whatever the signal; sorts the strongest signal first.
 */
public class EaseDevice implements Comparable<EaseDevice> {
    public BluetoothDevice device;
    public int rssi;

    public EaseDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public int compareTo(EaseDevice other) {
        return Integer.compare(other.rssi, rssi);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EaseDevice && device.equals(((EaseDevice) obj).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        return device.getName() + " " + device.getAddress() + " " + rssi;
    }
}
