package com.mediatek.leprofiles.bas;

/**
 * Receives every battery level reading, including repeats of the previous value.
 */
public interface BatteryChangeListener {

    /**
     * Called when a battery level value is received from the remote device.
     *
     * @param batteryLevel
     *            The reported battery level.
     * @param changed
     *            False when the level equals the previously reported one.
     */
    public void onBatteryValueChanged(int batteryLevel, boolean changed);
}
