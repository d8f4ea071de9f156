/*
 * Singleton facade over PxpClient. The first getInstance call creates it with the given context,
 * and each method forwards its arguments unchanged to the PxpClient obtained then, doing nothing
 * if that reference is null. No argument checking happens here.
 */
package com.mediatek.leprofiles.fmppxp;

import android.content.Context;

public class PxpGattClientProxy {
    private static PxpGattClientProxy instance;
    private PxpClient pxpClient = null;

    private PxpGattClientProxy(Context context) {
        this.pxpClient = PxpClient.getInstance(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing proxy and ignore
     * the context passed.
     */
    public static final PxpGattClientProxy getInstance(Context context) {
        if (instance == null) {
            instance = new PxpGattClientProxy(context);
        }
        return instance;
    }

    /**
     * The listener receives the result through onCalibrateFinished; timeout passes through as
     * given.
     */
    public void calibrateAlertThreshold(CalibrateListener listener, long timeout) {
        if (this.pxpClient != null) {
            this.pxpClient.calibrateAlertThreshold(listener, timeout);
        }
    }

    public void rangeAlertNotifyUxAndInformRemote(int alertLevel) {
        if (this.pxpClient != null) {
            this.pxpClient.rangeAlertNotifyUxAndInformRemote(alertLevel);
        }
        
    }

    public void setCustomerPxpEventProcessor(PxpEventProcessor processor) {
        if (this.pxpClient != null) {
            this.pxpClient.setCustomerPxpEventProcessor(processor);
        }
    }

    public void setPxpParameters(boolean noTxPowerLevel, boolean noRssi, int triggerTime, 
        int alertLevel, boolean latencyEnabled, int condensingWindow, int displayTime) {
        if (this.pxpClient != null) {
            this.pxpClient.setPxpParameters(noTxPowerLevel, noRssi, triggerTime, alertLevel, 
                latencyEnabled, condensingWindow, displayTime);
        }
    }
    
    public void setRssiPolisherParameters(int samples, int range, float alpha) {
        if (this.pxpClient != null) {
            this.pxpClient.setRssiPolisherParameters(samples, range, alpha);
        }
    }

    public void stopRemoteAlert() {
        if (this.pxpClient != null) {
            this.pxpClient.stopRemoteAlert();
        }
    }
}
