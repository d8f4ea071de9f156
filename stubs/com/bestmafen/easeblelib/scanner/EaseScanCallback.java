/* Stand-in for the watch's BLE SDK: what a scan reports, on the main thread. */
package com.bestmafen.easeblelib.scanner;

import com.bestmafen.easeblelib.entity.EaseDevice;

public interface EaseScanCallback {

    void onDeviceFound(EaseDevice device);

    /** True when a scan starts, false when it stops. */
    void onScanStart(boolean start);

    void onBluetoothDisabled();
}
