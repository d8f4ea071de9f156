/*
 * Relays incoming phone calls to a paired watch through SmaManager. When a call starts ringing it
 * sends the call text with the caller's name. When an incoming call ends without being answered it
 * sends the lost call text. The static answered flag, cleared at ring start and set on answer,
 * links these separate callbacks. Both sends require the stored watch to have parent_id 1 and the
 * manager to report a login.
 */
package br.com.elrotor.ui.recievers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import br.com.elrotor.Application;
import br.com.elrotor.R;
import br.com.elrotor.presenters.PreferenceController;

import com.bestmafen.smablelib.component.SmaManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallReceiver extends PhonecallReceiver {

    SmaManager smaManager = SmaManager.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Whether the ringing call was answered; static, as each broadcast gets a new receiver.
     */
    static boolean answered;

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {

        Log.i(CallReceiver.class.getSimpleName(), "Call Receiver Started");
        answered = false;

        try {

            // parent_id is a boxed number, so it is null-checked before the comparison with 1
            // unboxes it, which would throw on null.
            if (PreferenceController.getInstance(ctx).getWatch() != null && PreferenceController.getInstance(ctx).getWatch().parent_id != null && PreferenceController.getInstance(ctx).getWatch().parent_id == 1 && SmaManager.getInstance().isLoggedIn()) {
                // The caller is shown by contact name, or by the raw number when no contact
                // matches; an exception from the lookup or the write is dropped.
                Application.getMSmaManager().write((byte) 4, (byte) 82, ctx.getResources().getString(R.string.call), getContactName(ctx, number));
            }
        }catch (Exception exc){

        }
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start, Date end) {

    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start) {

        Log.i(CallReceiver.class.getSimpleName(), "Call Receiver Stoped");

        try {

            if (!answered && PreferenceController.getInstance(ctx).getWatch() != null && PreferenceController.getInstance(ctx).getWatch().parent_id != null && PreferenceController.getInstance(ctx).getWatch().parent_id == 1 && SmaManager.getInstance().isLoggedIn()) {
                // Sent when an incoming call ends without having been answered, with the lost
                // call text.
                Application.getMSmaManager().write((byte) 4, (byte) 82, ctx.getResources().getString(R.string.lost_call), getContactName(ctx, number));
            }
        }catch (Exception exc){

        }
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {

    }

    /**
     * Setting the flag here keeps onIncomingCallEnded from sending the lost call text for a call
     * that was picked up.
     */
    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
        answered = true;
    }

    /**
     * Looks the number up in the contacts phone index and returns the display name from the first
     * matching row. The number comes back unchanged when the query gives no cursor or no rows, so
     * an unknown caller is sent as the number itself.
     */
    public static String getContactName(Context context, String phoneNumber) {

        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
                null, null, null);
        if (cursor == null) {
            return phoneNumber;
        }
        String contactName = phoneNumber;

        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactName;

    }
}
