/* Stand-in for the watch's BLE SDK: the events the watch reports to the app. */
package com.bestmafen.smablelib.component;

import android.bluetooth.BluetoothDevice;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;

import java.util.List;

/**
 * Every event is delivered on the main thread; each method does nothing unless overridden.
 */
public interface SmaCallback {

    default void onLogin(boolean success) {}

    default void onDeviceConnected(BluetoothDevice device) {}

    default void onFindPhone(boolean start) {}

    default void onTakePhoto() {}

    default void onKeyDown(byte index) {}

    default void onReadGoal(int goal) {}

    default void onGoalChange() {}

    default void onReadAlarm(List<SmaAlarm> alarms) {}

    default void onSedentarinessChange() {}

    default void onReadSedentariness(SmaSedentarinessSettings settings) {}

    default void onReadSportData(List<SmaSport> list) {}

    default void onReadHeartRateData(List<SmaHeartRate> list) {}

    default void onReadSleepData(List<SmaSleep> list) {}

    default void onReadDataFinished(boolean finished) {}

    default void onReadFlag(String flag) {}

    default void onOTA(boolean ota) {}

    /**
     * One call per packet sent: index runs from 1 to total. ok is false when the transfer could
     * not start.
     */
    default void onTransferBuffer(boolean ok, int total, int index) {}
}
