package com.mediatek.leprofiles.fmppxp;

/**
 * Observer interface for the calibration callback notification.
 *
 */

public interface CalibrateListener {
    /**
     * Method called when the calibration is finished.
     *
     * @param success whether the calibration succeeded.
     * @param loss the measured loss value.
     * @param alertValue the resulting alert threshold.
     */
    void onCalibrateFinished(boolean success, int loss, int alertValue);
}
