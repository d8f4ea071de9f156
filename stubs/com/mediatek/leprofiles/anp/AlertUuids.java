/*
 * Stand-in for MediaTek's AlertUuids: the alert notification characteristics that notify.
 */
package com.mediatek.leprofiles.anp;

import com.mediatek.leprofiles.BleGattUuid;

import java.util.UUID;

final class AlertUuids {

    static final UUID NEW_ALERT = BleGattUuid.Char.NEW_ALERT;
    static final UUID UNREAD_ALERT_STATUS = BleGattUuid.Char.UNREAD_ALERT_STATUS;

    private AlertUuids() {
    }
}
