/*
 * Snackbar action that puts a held alarm back at its former list position. It then saves the
 * resulting list to preferences, tells the adapter about the insert and sends the whole list to
 * the device.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.view.View;

import br.com.elrotor.adapters.AlarmAdapter;
import br.com.elrotor.presenters.PreferenceController;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaAlarm;

import java.util.List;

public class AlarmSnackBarActionClickListener implements View.OnClickListener {
    private AlarmAdapter mAlarmAdapter;
    private int mPosition;
    private SmaAlarm mSmaAlarm;
    private Context mContext;

    public AlarmSnackBarActionClickListener(AlarmAdapter alarmAdapter, int pos, SmaAlarm smaAlarm, Context context) {
        mAlarmAdapter = alarmAdapter;
        mPosition = pos;
        mSmaAlarm = smaAlarm;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        List<SmaAlarm> smaAlarms = mAlarmAdapter.addItemAt(mPosition, mSmaAlarm);
        PreferenceController.getInstance(mContext).setAlarms(smaAlarms);
        mAlarmAdapter.notifyItemInserted(mPosition);
        // The device receives the full list returned by addItemAt, not just the restored alarm.
        SmaManager.getInstance().write((byte) 0x02, (byte) 0x2C, smaAlarms);
    }
}
