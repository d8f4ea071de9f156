/*
 * Shows a DialogPlus modal built from the model_height layout, whose text field starts with the
 * value given to setValue, and passes the field's text to a HeightUtilCallback when the confirm
 * button is clicked. Call setValue before show, because show copies the value into the field only
 * once. The callback is read only when confirm is clicked, so it must be set before the user can
 * click.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class HeightDialogPlusUtil {
    private HeightUtilCallback heightUtilCallback;
    private Context mContext;
    private EditText mHeight;
    private String mHeightValue;
    private DialogPlus mModal;

    public void setValue(String mHeightVal) {
        this.mHeightValue = mHeightVal;
    }

    public HeightDialogPlusUtil(Context context) {
        this.mContext = context;
    }

    public void show() {
        this.mModal = DialogPlus.newDialog(this.mContext).setContentHolder(new ViewHolder(R.layout.model_height)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
            public void onClick(DialogPlus dialog, View view) {
                // Only btn_confirm_height is acted on. The finally block closes the modal even
                // when the callback throws, after the error is logged.
                if (view.getId() == R.id.btn_confirm_height) {
                    try {
                        try {
                            HeightDialogPlusUtil.this.heightUtilCallback.onClickListner(HeightDialogPlusUtil.this.mHeight.getText());
                        } catch (Exception ex) {
                            Log.i("Error", ex.getMessage());
                        }
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }).create();
        this.mModal.show();
        // mHeight is set only here, after show, and it is the field the confirm handler reads.
        this.mHeight = (EditText) this.mModal.findViewById(R.id.edt_height);
        this.mHeight.setText(this.mHeightValue);
        // Cancel has its own listener, which only dismisses the modal and never calls the
        // callback.
        this.mModal.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (HeightDialogPlusUtil.this.mModal.isShowing()) {
                    HeightDialogPlusUtil.this.mModal.dismiss();
                }
            }
        });
    }

    public void setHeightUtilCallback(HeightUtilCallback callback) {
        this.heightUtilCallback = callback;
    }
}
