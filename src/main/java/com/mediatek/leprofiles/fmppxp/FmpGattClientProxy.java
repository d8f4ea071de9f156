/*
 * Singleton facade that forwards find-target requests with an alert level to the FmpClient
 * instance fetched at construction, and skips the call if that reference is null.
 */
package com.mediatek.leprofiles.fmppxp;

public class FmpGattClientProxy {
    private static FmpGattClientProxy instance;
    private FmpClient client = null;

    public FmpGattClientProxy() {
        this.client = FmpClient.getInstance();
    }

    public static FmpGattClientProxy getInstance() {
        if (instance == null) {
            instance = new FmpGattClientProxy();
        }
        return instance;
    }

    public void findTarget(int alertLevel) {
        if (this.client != null) {
            this.client.findTarget(alertLevel);
        }
    }
}
