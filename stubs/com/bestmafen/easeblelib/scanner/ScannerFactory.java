/* Stand-in for the watch's BLE SDK: makes scanners. */
package com.bestmafen.easeblelib.scanner;

public class ScannerFactory {

    public static EaseScanner createScanner() {
        return new EaseScanner();
    }
}
