/*
 * Stand-in for MediaTek's WearableClientProfileManager: the one registry of the client profiles
 * that share the connection to the watch.
 */
package com.mediatek.wearableProfiles;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class WearableClientProfileManager {

    private static WearableClientProfileManager instance;

    private final List<WearableClientProfile> profiles = new ArrayList<>();

    public static synchronized WearableClientProfileManager getWearableClientProfileManager() {
        if (instance == null) {
            instance = new WearableClientProfileManager();
        }
        return instance;
    }

    /**
     * @param handler where the profile's callbacks run; null for the connection's own thread.
     */
    public void registerWearableClientProfile(WearableClientProfile profile, Handler handler) {
        profiles.add(profile);
    }
}
