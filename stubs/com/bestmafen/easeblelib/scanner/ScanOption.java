/* Stand-in for the watch's BLE SDK: how long a scan lasts and the weakest signal it reports. */
package com.bestmafen.easeblelib.scanner;

public class ScanOption {
    long scanPeriod = 10 * 1000L;
    int minRssi = -100;

    public ScanOption scanPeriod(long millis) {
        scanPeriod = millis;
        return this;
    }

    public ScanOption minRssi(int rssi) {
        minRssi = rssi;
        return this;
    }
}
