/*
 * Stand-in for MediaTek's BleGattUuid: the GATT UUIDs the profiles use. Standard ones take their
 * assigned 16-bit numbers on the Bluetooth base UUID; the time format service has none, so it
 * takes proprietary numbers beside the pedometer's 18AA/2AAA.
 */
package com.mediatek.leprofiles;

import java.util.UUID;

public final class BleGattUuid {

    private BleGattUuid() {
    }

    private static UUID uuid16(int number) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", number));
    }

    public static final class Service {
        public static final UUID IMMEDIATE_ALERT = uuid16(0x1802);
        public static final UUID LINK_LOST = uuid16(0x1803);
        public static final UUID TX_POWER = uuid16(0x1804);
        public static final UUID CURRENT_TIME = uuid16(0x1805);
        public static final UUID BATTERY_SERVICE = uuid16(0x180F);
        public static final UUID ALERT_NOTIFICATION = uuid16(0x1811);
        public static final UUID TIME_FORMAT_SERVICE = uuid16(0x18AB);
    }

    public static final class Char {
        public static final UUID ALERT_LEVEL = uuid16(0x2A06);
        public static final UUID TX_POWER_LEVEL = uuid16(0x2A07);
        public static final UUID LOCAL_TIME_INFO = uuid16(0x2A0F);
        public static final UUID REF_TIME_INFO = uuid16(0x2A14);
        public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
        public static final UUID CURRENT_TIME = uuid16(0x2A2B);
        public static final UUID ALERT_CONTROL_POINT = uuid16(0x2A44);
        public static final UUID UNREAD_ALERT_STATUS = uuid16(0x2A45);
        public static final UUID NEW_ALERT = uuid16(0x2A46);
        public static final UUID SUPPORTED_NEW_ALERT_CATEGORY = uuid16(0x2A47);
        public static final UUID SUPPORTED_UNREAD_ALERT_CATEGORY = uuid16(0x2A48);
        public static final UUID TIME_FORMAT = uuid16(0x2AAB);
    }

    public static final class Desc {
        public static final UUID CLIENT_CHARACTERISTIC_CONFIG = uuid16(0x2902);
    }
}
