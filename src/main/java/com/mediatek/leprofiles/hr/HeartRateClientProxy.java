package com.mediatek.leprofiles.hr;

/**
 * Public entry point to the heart rate client.
 */
public class HeartRateClientProxy {

    private static HeartRateClientProxy instance = null;
    private HeartRateClient client = null;

    private HeartRateClientProxy() {
        client = HeartRateClient.getInstance();
    }

    /**
     * get HeartRateClientProxy instance
     * 
     * @return HeartRateClientProxy
     */
    public static HeartRateClientProxy getInstance() {
        // Created on the first call. Creating it also creates the client singleton, which
        // registers its callback with the profile manager.
        if (instance == null) {
            instance = new HeartRateClientProxy();
        }
        return instance;
    }

    /**
     * register HR_Listener to send to client.
     * 
     * @param listener
     */
    public void registerHRListener(HRListener listener) {
        if (client != null) {
            // Only one listener is held at a time, so this replaces any earlier one.
            client.registerHRListener(listener);
        }
    }

    /**
     * unregister HR_Listener
     */
    public void unregisterHReListener() {
        if (client != null) {
            // Clears whichever listener is currently registered.
            client.unregisterHRListener();
        }
    }
}
