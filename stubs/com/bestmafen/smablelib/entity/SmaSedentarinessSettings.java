/* Stand-in for the watch's BLE SDK: the inactivity reminder, two daily windows (hours). */
package com.bestmafen.smablelib.entity;

public class SmaSedentarinessSettings {
    private int start1;
    private int end1;
    private int start2;
    private int end2;
    /** Minutes without moving before the watch reminds. */
    private int interval;
    private int enabled1;
    private int enabled2;

    public void setStart1(int start1) {
        this.start1 = start1;
    }

    public void setEnd1(int end1) {
        this.end1 = end1;
    }

    public void setStart2(int start2) {
        this.start2 = start2;
    }

    public void setEnd2(int end2) {
        this.end2 = end2;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getEnabled1() {
        return enabled1;
    }

    public void setEnabled1(int enabled1) {
        this.enabled1 = enabled1;
    }

    public int getEnabled2() {
        return enabled2;
    }

    public void setEnabled2(int enabled2) {
        this.enabled2 = enabled2;
    }
}
