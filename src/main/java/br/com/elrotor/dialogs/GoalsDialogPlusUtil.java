/*
 * Shows a DialogPlus number wheel of goal values from 1000 to 100000 in steps of 1000 and reports
 * the confirmed choice as a decimal string through GoalsDialogPlusUtilCallback. setValue may
 * preselect a goal, and the callback setter must be called before confirm. show() builds the
 * dialog and then fills the picker. The picker stores indexes 0 to 99 while displaying the
 * matching multiples of 1000, so confirm and preselect both convert between index and value.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class GoalsDialogPlusUtil {

    private GoalsDialogPlusUtilCallback goalsDialogPlusUtilCallback;

    private DialogPlus mModal;
    private Context mContext;
    /**
     * The goal to preselect; only positive multiples of 1000 up to 100000 match an entry, and any
     * other value leaves the picker at its start.
     */
    private int mGoals;

    public GoalsDialogPlusUtil(Context context) {
        this.mContext = context;
    }

    public void setValue(int value) {
        this.mGoals = value;
    }

    public void show(){

        mModal = DialogPlus.newDialog(this.mContext)
                .setContentHolder(new ViewHolder(R.layout.modal_goals))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override public void onClick(DialogPlus dialog, View view) {

                        if (view.getId() == R.id.btn_confirm) {

                            NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.np_set_goals);
                            try {
                                // Converts the index back to the shown label: index 4 gives
                                // (4+1)*1000, sent as the string 5000, matching numbers[4].
                                goalsDialogPlusUtilCallback.onClickListner(String.valueOf((picker.getValue() + 1) * 1000));
                            } catch (Exception e) {
                                Log.i("Error", e.getMessage());
                            } finally {
                                // Dismissal is in finally, so the dialog closes even when the
                                // callback is missing or throws.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                }).create();
        mModal.show();

        NumberPicker picker = (NumberPicker) mModal.findViewById(R.id.np_set_goals);

        // The stored values are indexes 0 to 99; the visible labels are supplied separately below.
        picker.setMinValue(0);
        picker.setMaxValue(99);

        String[] numbers = new String[100]; //size = maxvalue - minvalue + 1
        int j = 1000;

        // Trace: i=1 stores 1000 at index 0, and i=100 stores 100000 at index 99.
        for(int i = 1; i <= 100; i++){ numbers[i-1] = String.valueOf(j); j+=1000;}

        picker.setDisplayedValues(numbers);

        // The modulo check skips the search for values that cannot be in the list, such as 2500; a
        // larger multiple such as 101000 passes the check but finds no label, so the picker stays
        // at its start.
        if (mGoals > 0 && mGoals % 1000 == 0) {
            for (int i = 0; i < numbers.length; i++) {

                // Compares strings, so a goal of 5000 matches the label at index 4.
                if (numbers[i].equalsIgnoreCase(String.valueOf(mGoals))) {
                    picker.setValue(i);
                    break;
                }
            }
        }

        // Cancel only dismisses and never calls the callback.
        TextView cancel = ((TextView) mModal.findViewById(R.id.btn_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mModal.isShowing()) {
                    mModal.dismiss();
                }
            }
        });
    }

    public void setGoalsDialogPlusUtilCallback(GoalsDialogPlusUtilCallback goalsDialogPlusUtilCallback) {
        this.goalsDialogPlusUtilCallback = goalsDialogPlusUtilCallback;
    }
}
