/*
 * Smooths a stream of integer readings in two steps. First, a reading whose jump from the previous
 * one exceeds threshold times the previous magnitude is rejected. Accepted readings then go into
 * two SampleWindows. Once the average window holds more samples than the sample window size, the
 * result is the sample-window entry nearest the average-window mean; before that, the mean itself
 * is returned.
 */
package com.mediatek.leprofiles.fmppxp;

class SignalFilter {

    /**
     * Returned for rejected readings, and also used as the marker for no previous reading in
     * lastValue.
     */
    public final static int INVALID_VALUE = 0xFF;
    private int sampleWindowSize = 0;
    private int averageWindowSize = 0;
    private int lastValue = INVALID_VALUE;
    private SampleWindow sampleWindow = null;
    private SampleWindow averageWindow = null;
    private double threshold = 1.0;

    public SignalFilter(int sampleWindowSize, int averageWindowSize, double threshold) {
        this.sampleWindowSize = sampleWindowSize;
        this.averageWindowSize = averageWindowSize;
        sampleWindow = new SampleWindow(this, this.sampleWindowSize);
        averageWindow = new SampleWindow(this, this.averageWindowSize);
        this.threshold = threshold;
    }

    public int filter(int rawValue) {
        int newValue = rawValue;

        /* Local Variable Setting */
        int curRssiabs = 0;
        int offsetRssiabs = 0;
        double offset = 0;
        // lastValue moves to the new reading even when that reading is rejected, so the next jump
        // is measured from the rejected value. Example: previous -60 and new -75 give 15 / 60 =
        // 0.25, which is accepted under a threshold of 1.0.
        if (lastValue == INVALID_VALUE) {
            lastValue = newValue;
        } else {
            curRssiabs = Math.abs(lastValue);
            offsetRssiabs = Math.abs(lastValue - newValue);
            lastValue = newValue;
            offset = (double) offsetRssiabs / (double) curRssiabs;
            if (offset > threshold) {
                return INVALID_VALUE;
            }
        }
        if (sampleWindow != null) {
            sampleWindow.add(newValue);
        } else {
            return newValue;
        }

        if (averageWindow != null) {
            averageWindow.add(newValue);
            newValue = averageWindow.average();
            // Until the average window has more entries than sampleWindowSize, the rounded mean is
            // returned. After that, the mean is snapped to the nearest real sample in the sample
            // window.
            if (averageWindow.size() <= sampleWindowSize) {
                return newValue;
            }

            newValue = sampleWindow.nearestSample(newValue);
        } else {
            return newValue;
        }

        return newValue;
    }

    /**
     * Resizes both windows in place, dropping their oldest samples when shrinking, and leaves
     * lastValue unchanged.
     */
    public void configure(int sampleWindowSize, int averageWindowSize, float threshold) {
        this.sampleWindowSize = sampleWindowSize;
        this.averageWindowSize = averageWindowSize;
        if (sampleWindow != null) {
            sampleWindow.setSize(sampleWindowSize);
        }
        if (averageWindow != null) {
            averageWindow.setSize(averageWindowSize);
        }
        this.threshold = threshold;
    }
}
