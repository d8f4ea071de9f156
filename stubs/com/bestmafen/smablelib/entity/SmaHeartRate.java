/* Stand-in for the watch's BLE SDK: one heart-rate measurement kept by the watch. */
package com.bestmafen.smablelib.entity;

public class SmaHeartRate {
    public int id;
    /** "yyyy-MM-dd HH:mm:ss", local time of the measurement. */
    public String date;
    /** The same moment in epoch milliseconds. */
    public long time;
    public int type;
    /** Beats per minute. */
    public int value;
}
