/* Stand-in for the watch's BLE SDK: one step record kept by the watch. */
package com.bestmafen.smablelib.entity;

public class SmaSport {
    public int id;
    /** "yyyy-MM-dd HH:mm:ss", local time of the record. */
    public String date;
    /** The same moment in epoch milliseconds. */
    public long time;
    public int mode;
    public int step;
}
