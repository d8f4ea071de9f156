/*
 * Lazily created single facade that forwards battery listener registration and removal to the
 * BatteryServiceClient singleton it fetches once at construction. Each forward is skipped if that
 * reference is null.
 */
package com.mediatek.leprofiles.bas;

public class BasGattClientProxy {
    private static BasGattClientProxy instance;
    private BatteryServiceClient batteryClient = null;

    private BasGattClientProxy() {
        this.batteryClient = BatteryServiceClient.getInstance();
    }

    public static BasGattClientProxy getInstance() {
        if (instance == null) {
            instance = new BasGattClientProxy();
        }
        return instance;
    }

    public void unregisterBatteryChangeListener() {
        if (this.batteryClient != null) {
            this.batteryClient.unregisterBatteryChangeListener();
        }
    }

    /**
     * Only one listener is held, so a second registration replaces the first.
     */
    public void registerBatteryChangeListener(
            BatteryChangeListener listener) {
        if (this.batteryClient != null) {
            this.batteryClient.registerBatteryChangeListener(listener);
        }
    }
}
