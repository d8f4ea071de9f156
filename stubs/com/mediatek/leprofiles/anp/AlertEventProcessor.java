/*
 * Stand-in for MediaTek's AlertEventProcessor: ties alert events to the notifier and detectors.
 */
package com.mediatek.leprofiles.anp;

class AlertEventProcessor {

    private final AlertNotifier notifier;
    private final DetectorManager detectorManager;

    AlertEventProcessor(AlertNotifier notifier, DetectorManager detectorManager) {
        this.notifier = notifier;
        this.detectorManager = detectorManager;
    }
}
