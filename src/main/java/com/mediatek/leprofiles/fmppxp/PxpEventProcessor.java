/*
 * Callbacks an outside party sets to receive RSSI and transmit power readings.
 */
package com.mediatek.leprofiles.fmppxp;

public interface PxpEventProcessor {

    public void onReadRssi(int rssi);
    
    public void onTxPowerRead(int txPower);

}
