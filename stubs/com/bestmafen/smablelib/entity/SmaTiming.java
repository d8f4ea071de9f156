/* Stand-in for the watch's BLE SDK: a time given to the watch's hands. */
package com.bestmafen.smablelib.entity;

public class SmaTiming {
    public int cmd;
    public int hour;
    public int minute;
    public int second;
}
