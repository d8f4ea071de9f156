/*
 * Shows a DialogPlus modal built from modal_alarm_name that asks for an alarm name and hands the
 * typed text to an AlarmNameUtilCalback. The callback must be registered with
 * setAlarmNameUtilCalback before the user confirms. show() builds and displays the dialog, then
 * wires the cancel button, and both confirm and cancel close the dialog.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class AlarmNameDialogPlusUtil {

    /**
     * Receives the text on confirm; if it is still null at that point, the call throws inside the
     * try, which is caught, and the dialog still closes.
     */
    private AlarmNameUtilCalback alarmNameUtilCalback;

    private Context mContext;

    public AlarmNameDialogPlusUtil(Context context) {
        this.mContext = context;
    }

    public void show(){

        final DialogPlus dialog =
            DialogPlus.newDialog(this.mContext)
                .setContentHolder(new ViewHolder(R.layout.modal_alarm_name))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override public void onClick(DialogPlus dialog, View view) {

                        // Only confirm is handled by this DialogPlus listener; cancel gets its own
                        // View listener after show().
                        if (view.getId() == R.id.btn_confirm) {
                            EditText alarmName = (EditText) dialog.findViewById(R.id.edt_alarm_name);
                            try {
                                // Passes the Editable returned by getText rather than a String.
                                alarmNameUtilCalback.onClickListner(alarmName.getText());
                            } catch (Exception e) {
                                Log.i("Error", e.getMessage());
                            } finally {
                                // Dismissal sits in finally, so the dialog closes whether or not
                                // the callback throws.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                }).create();
        dialog.show();

        // Cancel only dismisses and never calls the callback.
        TextView cancel = ((TextView) dialog.findViewById(R.id.btn_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Only stores the reference; it must be set before the user presses confirm.
     */
    public void setAlarmNameUtilCalback(AlarmNameUtilCalback alarmNameUtilCalback) {
        this.alarmNameUtilCalback = alarmNameUtilCalback;
    }
}
