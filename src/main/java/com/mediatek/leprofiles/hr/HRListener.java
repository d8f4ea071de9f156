package com.mediatek.leprofiles.hr;

/**
 * Receives values from the heart rate client, which range from 0 to 255.
 */
public interface HRListener {

    /**
     * Called when a heart rate value is received.
     * 
     * @param HR heart rate
     */
    void onHRNotify(int HR);
}
