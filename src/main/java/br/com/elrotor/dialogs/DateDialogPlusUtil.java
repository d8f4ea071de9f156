/*
 * Builds and shows a DialogPlus date picker and returns the confirmed day, month and year as a
 * java.util.Date through DateUtilCallback. All logic lives in the nested Builder. A constructor
 * picks the context, title and layout, setValue may preselect a date, and setDateUtilCallback
 * registers the receiver. show() creates and displays the dialog, presets the picker, sets the
 * title and wires cancel. On confirm, the picker fields are formatted into a d/M/yyyy string and
 * parsed back.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateDialogPlusUtil {
    
    /**
     * Has no build method: show() both creates and displays the dialog, and each call replaces
     * mModal with a new DialogPlus.
     */
    public static class Builder {
        
        private Context mContext;
        /**
         * The layout must contain date_picker, tv_title, btn_confirm and btn_cancel, because
         * show() looks all four up and casts them; this matters when passing a custom layout to
         * the third constructor.
         */
        private int mLayoutId;
        private TextView mCancel;
        private String mTitle;
        private DialogPlus mModal;
        /**
         * Optional initial date; when it is null the picker keeps its default.
         */
        private Date mValue;
        private DateUtilCallback dateUtilCallback;
        
        /**
         * Parses the picker fields back into a Date at midnight in the default time zone; d and M
         * accept one or two digits, so both single- and double-digit days and months parse.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy", new Locale("pt", "BR"));
        
        public Builder(Context mContext) {
            this.mContext = mContext;
            this.mLayoutId = R.layout.modal_date_picker;
            this.mTitle = this.mContext.getResources().getString(R.string.defualt_date_title);
        }
        
        /**
         * An empty title falls back to defualt_date_title; a null title throws
         * NullPointerException at isEmpty().
         */
        public Builder(Context mContext, String mTitle) {
            this.mContext = mContext;
            this.mLayoutId = R.layout.modal_date_picker;
            this.mTitle = mTitle.isEmpty() ? this.mContext.getResources().getString(R.string.defualt_date_title) : mTitle;
        }
        
        /**
         * Same title fallback as above, with a caller-supplied layout id.
         */
        public Builder(Context mContext, String mTitle, int mLayoutId) {
            this.mContext = mContext;
            this.mLayoutId = mLayoutId;
            this.mTitle = mTitle.isEmpty() ? this.mContext.getResources().getString(R.string.defualt_date_title) : mTitle;
        }

        public void setValue(Date value) {
            this.mValue = value;
        }

        public void show(){

            mModal = DialogPlus
                .newDialog(this.mContext)
                .setContentHolder(new ViewHolder(mLayoutId))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(new OnClickListener() {
                    @Override public void onClick(DialogPlus dialog, View view) {

                        if (view.getId() == R.id.btn_confirm) {
                            DatePicker dtp = (DatePicker) dialog.findViewById(R.id.date_picker);
                            try {
                                // DatePicker months are zero-based, so the index is shifted by one
                                // to fit the 1-based M field; for example, index 0 becomes 1.
                                int month = dtp.getMonth();
                                month++;

                                // Trace: day 5 with month index 2 gives month 3, so the parsed
                                // string is 5/3/ followed by the year.
                                Date myDate = dateFormat.parse(dtp.getDayOfMonth() + "/" + month + "/" + dtp.getYear());
                                // If the callback is null or parsing fails, the exception is
                                // caught and the finally block still closes the dialog.
                                dateUtilCallback.onClickListner(myDate);
                            } catch (Exception e) {
                                Log.i("Error", e.getMessage());
                            } finally {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }
                        }
                    }
                }).create();
            mModal.show();

            // The preset runs after show(); Calendar.MONTH is zero-based like DatePicker, so it is
            // passed through unchanged.
            if (mValue != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mValue);

                DatePicker dtp = (DatePicker) mModal.findViewById(R.id.date_picker);
                dtp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

            ((TextView) mModal.findViewById(R.id.tv_title)).setText(mTitle);

            // Cancel only dismisses; the callback is not called.
            mCancel = ((TextView) mModal.findViewById(R.id.btn_cancel));
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mModal.isShowing()) {
                        mModal.dismiss();
                    }
                }
            });
        }

        public void setDateUtilCallback(DateUtilCallback dateUtilCallback) {
            this.dateUtilCallback = dateUtilCallback;
        }
    }
}
