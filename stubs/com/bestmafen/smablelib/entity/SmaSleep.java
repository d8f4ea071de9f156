/* Stand-in for the watch's BLE SDK: one sleep record kept by the watch, and the sleep analysis. */
package com.bestmafen.smablelib.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The watch records mode FALL_ASLEEP and WAKE_UP when the wearer falls asleep or wakes, and in
 * between movement samples (any other mode) with the number of soft and strong movements.
 * analyseSleeps turns these into sleep states.
 */
public class SmaSleep {
    public static final int FALL_ASLEEP = 17;
    public static final int WAKE_UP = 34;
    /** Modes of analysed records: the state from a record's time until the next record's time. */
    public static final int DEEP = 1;
    public static final int LIGHT = 2;
    public static final int AWAKE = 3;

    public int id;
    /** "yyyy-MM-dd HH:mm:ss", local time of the record. */
    public String date;
    /** The same moment in epoch milliseconds. */
    public long time;
    public int mode;
    public int soft;
    public int strong;

    /**
     * Orders the raw records by time and gives each its state: falling asleep starts LIGHT sleep,
     * waking up is AWAKE, a sample with no strong and at most two soft movements is DEEP sleep and
     * any other sample LIGHT. Only changes of state are kept, so each record returned holds the
     * state until the next one; leading AWAKE records are dropped. The input is left unchanged.
     */
    public static List<SmaSleep> analyseSleeps(List<SmaSleep> sleeps) {
        List<SmaSleep> sorted = new ArrayList<>(sleeps);
        Collections.sort(sorted, new Comparator<SmaSleep>() {
            @Override
            public int compare(SmaSleep a, SmaSleep b) {
                return Long.compare(a.time, b.time);
            }
        });
        List<SmaSleep> states = new ArrayList<>();
        int last = AWAKE;
        for (SmaSleep record : sorted) {
            int state = record.mode == FALL_ASLEEP ? LIGHT
                    : record.mode == WAKE_UP ? AWAKE
                    : record.strong == 0 && record.soft <= 2 ? DEEP : LIGHT;
            if (state == last) continue;
            SmaSleep analysed = new SmaSleep();
            analysed.id = record.id;
            analysed.date = record.date;
            analysed.time = record.time;
            analysed.soft = record.soft;
            analysed.strong = record.strong;
            analysed.mode = last = state;
            states.add(analysed);
        }
        return states;
    }
}
