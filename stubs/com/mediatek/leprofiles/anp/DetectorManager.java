/*
 * Stand-in for MediaTek's DetectorManager: holds the alert detectors with the notifier and server
 * handler they report to.
 */
package com.mediatek.leprofiles.anp;

import java.util.ArrayList;
import java.util.List;

class DetectorManager {

    private final AlertNotifier notifier;
    private final AlertServerHandler serverHandler;
    private List<AlertItem> detectors = new ArrayList<>();

    DetectorManager(AlertNotifier notifier, AlertServerHandler serverHandler) {
        this.notifier = notifier;
        this.serverHandler = serverHandler;
    }

    void setDetectors(List<AlertItem> detectors) {
        this.detectors = detectors;
    }
}
