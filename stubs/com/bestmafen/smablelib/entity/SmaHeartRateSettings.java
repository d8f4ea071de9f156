/* Stand-in for the watch's BLE SDK: when the watch measures the heart rate. */
package com.bestmafen.smablelib.entity;

public class SmaHeartRateSettings {
    private int start;
    private int end;
    private int interval;

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
