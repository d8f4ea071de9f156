/*
 * Callbacks the SOS controller fires for new data, connection changes, errors and messages it
 * could not parse.
 */
package com.mediatek.ctrl.sos;

public interface SOSChangeListener {

    void onNewDataArrived();
    void onConnectionChanged(int state);

    void onErrArrived(int errorCode, int key);
    void onExtendReceive(byte[] data);

}
