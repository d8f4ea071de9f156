/*
 * Stand-in for MediaTek's TimeChangeListener: told when the phone's clock or time zone changes.
 */
package com.mediatek.leprofiles.tip;

interface TimeChangeListener {

    /**
     * @param adjustReason Current Time Service adjust reason bits: 0x01 manual update, 0x02
     *            external reference, 0x04 time zone change, 0x08 DST change.
     */
    void onTimeChanged(long timeMilli, int adjustReason);
}
