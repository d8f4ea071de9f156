package com.mediatek.leprofiles.pdms;

/**
 * Callback of pedometer and sleep moniter notify
 */
public interface PDMSListener {

    /**
     * Callback function of pedometer
     * @param steps steps count number
     * @param calories used calories value
     * @param distance total distance value
     */
    void onPedometerNotify(int steps, int calories, int distance);

    /**
     * Callback function of sleep monitor
     * @param startTime start sleep time
     * @param endTime end sleep time
     * @param mode sleep mode
     */
    void onSleepNotify(long startTime, long endTime, int mode);
}
