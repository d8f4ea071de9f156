/*
 * Stand-in for MediaTek's LocalBluetoothLEManager: holds the (up to four) profile servers that
 * ServiceInitThread hands to the ProfileHub, and the hub once started.
 */
package com.mediatek.leprofiles;

public class LocalBluetoothLEManager {

    LeServer firstProfileServer;
    LeServer secondProfileServer;
    LeServer thirdProfileServer;
    LeServer fourthProfileServer;
    ProfileHub profileHub;
}
