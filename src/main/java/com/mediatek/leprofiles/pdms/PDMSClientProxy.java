package com.mediatek.leprofiles.pdms;

/**
 * PDMSClientProxy, used for communication with PDMS server
 *
 */
public class PDMSClientProxy {

    private PedometerClient mClient = null;

    /// Hold a singleton of PDMSClientProxy @{
    private static PDMSClientProxy sInstance;

    /**
     * Check singleton is create or not
     * @return singleton instance of PDMSClientProxy
     */
    public static PDMSClientProxy getInstance() {
        // Created on first call; later calls return the same instance. Creating it also creates
        // the PedometerClient singleton.
        if (sInstance == null) {
            sInstance = new PDMSClientProxy();
        }
        return sInstance;
    }
    /// @}

    /// Sleep mode definition
    public static final int SLEEP_MODE_INBED = 1;
    public static final int SLEEP_MODE_ASLEEP = 2;
    /**
     * Shared setting read when notifications start. PedometerClient clamps it to 1..60 so it fits
     * the one-byte interval field.
     */
    public static int sPDMS_notify_interval = 10;

    private PDMSClientProxy() {
        mClient = PedometerClient.getInstance();
    }

    /**
     * Register PDMSListener to PedometerClient
     * @param listener PDMSlistener for Pedometer and Sleep Monitor callback
     */
    public void registerPDMSListener(PDMSListener listener) {
        if (mClient != null) {
            mClient.registerPDMSListener(listener);
        }
    }

    /**
     * Stop pedometer notify to Smart Band
     */
    public void stopNotify() {
        if (mClient != null) {
            mClient.stopNotify();
        }
    }

    /**
     * Unregister PDMSListener from PedometerClient
     */
    public void unregisterPDMSListener() {
        if (mClient != null) {
            mClient.unregisterPDMSListener();
        }
    }

    /**
     * Set pedometer notify interval to Smart Band
     * @param interval Pedometer report notify time interval
     */
    public void updateNotifyInterval(int interval) {
        // The clamped value is stored even with no band connected and is sent on the next start.
        if (mClient != null) {
            mClient.updateNotifyInterval(interval);
        }
    }
}
