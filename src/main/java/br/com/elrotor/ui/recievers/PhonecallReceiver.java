package br.com.elrotor.ui.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts (PHONE_STATE, NEW_OUTGOING_CALL) into call events. The state
 * is static because Android makes a new receiver object for each broadcast.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String stateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        onCallStateChanged(context, state, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    /**
     * Ringing starts an incoming call; off-hook answers it, or starts an outgoing one; idle ends
     * whichever call there was (an incoming call that was never answered ends too).
     */
    private void onCallStateChanged(Context context, int state, String number) {
        if (state == lastState) return;
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isIncoming = true;
            callStartTime = new Date();
            savedNumber = number;
            onIncomingCallStarted(context, number, callStartTime);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            callStartTime = new Date();
            if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                onIncomingCallAnswered(context, savedNumber, callStartTime);
            } else {
                isIncoming = false;
                onOutgoingCallStarted(context, savedNumber, callStartTime, null);
            }
        } else if (isIncoming) {
            onIncomingCallEnded(context, savedNumber, callStartTime);
        } else {
            onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
        }
        lastState = state;
    }

    protected abstract void onIncomingCallStarted(Context ctx, String number, Date start);

    /** end is null: the call has not ended yet. */
    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start, Date end);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onIncomingCallAnswered(Context ctx, String number, Date start);
}
