/*
 * Shows a DialogPlus built from modal_date_monitor with an hour wheel limited to 0 to 23 and
 * displayed as two digits, and returns the confirmed hour as an int through
 * HRSettingsTimeDialogCallback. The constructors choose the title, falling back to
 * defualt_option_title, and the callback setter must be called before confirm. show() creates and
 * displays the dialog, then sets the title, the hour range and its formatter, and the cancel
 * handler.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.utils.ExtendedNumberPicker;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class HRSettingsTimeDialogPlus {

    private Context mContext;
    private String mTitle;
    private DialogPlus mModal;
    /**
     * Assigned inside show(); the confirm listener looks the picker up again from the dialog
     * instead of reading this field.
     */
    private ExtendedNumberPicker wheelPickerHour;
    private HRSettingsTimeDialogCallback hrSettingsTimeDialogCallback;

    /**
     * An empty title falls back to the default string; a null title throws at isEmpty().
     */
    public HRSettingsTimeDialogPlus(Context mContext, String mTitle) {
        this.mContext = mContext;
        this.mTitle = mTitle.isEmpty() ? this.mContext.getResources().getString(R.string.defualt_option_title) : mTitle;
    }

    public HRSettingsTimeDialogPlus(Context mContext) {
        this.mContext = mContext;
        this.mTitle = this.mContext.getResources().getString(R.string.defualt_option_title);
    }

    public void show() {

        mModal = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.modal_date_monitor))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {

                // Here dismissal sits inside the try, after the callback: if the callback is
                // missing or throws, the exception is swallowed with no log and the dialog stays
                // open.
                try {
                    if (view.getId() == R.id.btn_confirm) {
                        ExtendedNumberPicker pickerHour = (ExtendedNumberPicker) dialog.findViewById(R.id.numberPickerHour);

                        // Only the hour is passed on; the minute picker is not used.
                        hrSettingsTimeDialogCallback.onClickListner(pickerHour.getValue());

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                } catch (Exception e) {

                }
            }
        }).create();
        mModal.show();

        ((TextView) mModal.findViewById(R.id.tv_title)).setText(mTitle);

        wheelPickerHour = (ExtendedNumberPicker) mModal.findViewById(R.id.numberPickerHour);
        // The range is set after show(); confirm passes the raw wheel value, for example 7 for the
        // row shown as 07.
        wheelPickerHour.setMinValue(0);
        wheelPickerHour.setMaxValue(23);
        wheelPickerHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Zero-pads to two digits: 7 becomes 07, and 15 stays 15.
                return String.format("%02d", value);
            }
        });

        // Cancel only dismisses; the callback is not called.
        mModal.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mModal.isShowing()) {
                    mModal.dismiss();
                }
            }
        });
    }

    public void setHRSettingsTimeDialogCallback(HRSettingsTimeDialogCallback hrSettingsTimeDialogCallback) {
        this.hrSettingsTimeDialogCallback = hrSettingsTimeDialogCallback;
    }
}
