/* Stand-in for the watch's BLE SDK: the wearer's profile the watch counts with. */
package com.bestmafen.smablelib.entity;

public class SmaUserInfo {
    public int gender;
    public int age;
    /** Centimetres. */
    public float height;
    /** Kilograms. */
    public float weight;
}
