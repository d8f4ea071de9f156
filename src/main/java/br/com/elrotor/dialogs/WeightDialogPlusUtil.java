/*
 * Shows a DialogPlus modal from the modal_weight layout, whose text field starts with the value
 * given to setValue, and passes that field's text to a WeightUtilCallback on confirm. Call
 * setValue before show, because show copies the value into the field once. The callback is read
 * only when confirm is clicked.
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

public class WeightDialogPlusUtil {
    /**
     * Set by show and read by the confirm handler. It is null before show.
     */
    EditText weightEditText;
    private Context mContext;
    private String mWeightVal;
    private WeightUtilCallback weightUtilCallback;

    public WeightDialogPlusUtil(Context context) {
        this.mContext = context;
    }

    public void setValue(String weightVal) {
        this.mWeightVal = weightVal;
    }

    public void show() {
        final DialogPlus modal = DialogPlus.newDialog(this.mContext).setContentHolder(new ViewHolder(R.layout.modal_weight)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
            public void onClick(DialogPlus dialog, View view) {
                // Only btn_confirm_weight is acted on. The finally block closes the modal even
                // when the callback throws.
                if (view.getId() == R.id.btn_confirm_weight) {
                    try {
                        try {
                            WeightDialogPlusUtil.this.weightUtilCallback.onClickListner(WeightDialogPlusUtil.this.weightEditText.getText());
                        } catch (Exception ex) {
                            // String.valueOf turns a null exception message into the text "null"
                            // before logging.
                            Log.i("Error", String.valueOf(ex.getMessage()));
                        }
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }).create();
        modal.show();
        // Looked up after show, from the modal's own content.
        this.weightEditText = (EditText) modal.findViewById(R.id.edt_weight);
        this.weightEditText.setText(this.mWeightVal);
        // Cancel only dismisses the modal, through the local modal reference, and never calls the
        // callback.
        modal.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (modal.isShowing()) {
                    modal.dismiss();
                }
            }
        });
    }

    public void setWeightUtilCallback(WeightUtilCallback callback) {
        this.weightUtilCallback = callback;
    }
}
