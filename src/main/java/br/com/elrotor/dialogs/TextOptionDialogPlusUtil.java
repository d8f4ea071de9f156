/*
 * Shows a DialogPlus modal listing CharSequence options as radio rows and returns the picked text
 * to a TextOptionUtilCallback on confirm. All the logic sits in the nested Builder. A constructor
 * fixes the items, title, layout and colours, and setValue and setTextOptionUtilCallback come
 * next. show then creates the modal, sets the title, wires cancel, builds the rows through
 * initialize and pre-checks the row matching mValue through setSelected. The layout must hold
 * tv_title, btn_cancel, btn_confirm and a RadioGroup with id list_items.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class TextOptionDialogPlusUtil {

    public static class Builder {

        private Context mContext;
        /**
         * Option texts, one radio row each, in array order.
         */
        private CharSequence[] mItems;
        private String mTitle;
        private int mLayoutId;
        /**
         * The text to pre-check, and the result sent when confirm is clicked with no row checked.
         */
        private String mValue;
        private TextOptionUtilCallback textOptionUtilCallback;
        /**
         * Null until show calls initialize. A setSelected call before show hits the null, and the
         * catch there turns it into a no-op.
         */
        RadioGroup radioGroup;
        private TextView mCancel;
        /**
         * Text colour of the checked row; normalColor is used for every other row, and
         * lineSeparator is the colour of the lines between rows.
         */
        private int checkedColor;
        private int normalColor;
        private int lineSeparator;

        /**
         * Uses the given layout; an empty title is replaced by the default option title.
         */
        public Builder(Context mContext, String title, int layout, CharSequence[] items) {
            this.mContext = mContext;
            this.mItems = items;
            mLayoutId = layout;
            mTitle = title.isEmpty() ? this.mContext.getResources().getString(R.string.defualt_option_title) : title;
            checkedColor = mContext.getResources().getColor(R.color.textViewBlack);
            normalColor = mContext.getResources().getColor(R.color.textViewOption);
            lineSeparator = mContext.getResources().getColor(R.color.textViewOption);
        }

        /**
         * Uses modal_text_list_options; an empty title is replaced by the default option title.
         */
        public Builder(Context mContext, String title, CharSequence[] items) {
            this.mContext = mContext;
            this.mItems = items;
            mLayoutId = R.layout.modal_text_list_options;
            mTitle = title.isEmpty() ? this.mContext.getResources().getString(R.string.defualt_option_title) : title;
            checkedColor = mContext.getResources().getColor(R.color.textViewBlack);
            normalColor = mContext.getResources().getColor(R.color.textViewOption);
            lineSeparator = mContext.getResources().getColor(R.color.textViewOption);

        }

        /**
         * Uses modal_text_list_options and always the default title.
         */
        public Builder(Context mContext, CharSequence[] items) {
            this.mContext = mContext;
            this.mItems = items;
            mLayoutId = R.layout.modal_text_list_options;
            mTitle = this.mContext.getResources().getString(R.string.defualt_option_title);
            checkedColor = mContext.getResources().getColor(R.color.textViewBlack);
            normalColor = mContext.getResources().getColor(R.color.textViewOption);
            lineSeparator = mContext.getResources().getColor(R.color.textViewOption);
        }

        /**
         * Appends a RadioButton and then a separator line for each item, so n items give 2n
         * children. For 3 items, the buttons sit at indexes 0, 2 and 4 and the lines at 1, 3 and
         * 5. The buttons get no id here; the RadioGroup gives each one a positive id when it is
         * added, and the confirm handler depends on that.
         */
        public void initialize(DialogPlus modal) {
            radioGroup = (RadioGroup) modal.findViewById(R.id.list_items);
            // One LayoutParams object is shared by every line: full width, 2 pixels high, with
            // 25-pixel margins above and below.
            TableRow.LayoutParams lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 2);
            lineParam.setMargins(0, 25, 0, 25);
            for (int i = 0; i < mItems.length; i++) {
                View line = new View(mContext);
                line.setLayoutParams(lineParam);
                line.setBackgroundColor(lineSeparator);
                RadioButton radioButton = new RadioButton(mContext);
                // With no button drawable, each row shows only its centred text, and the checked
                // state shows only through text colour.
                radioButton.setButtonDrawable(null);
                radioButton.setText(mItems[i]);
                radioButton.setTextSize(18f);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setPadding(0, 20, 0, 20);
                radioButton.setTextColor(normalColor);
                TableRow.LayoutParams params= new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                radioButton.setLayoutParams(params);
                // Only text colour tracks the checked state: checkedColor when checked,
                // normalColor otherwise.
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            compoundButton.setTextColor(checkedColor);
                        } else {
                            compoundButton.setTextColor(normalColor);
                        }
                    }
                });
                // Each button is followed by a line, so the last item is also followed by one.
                radioGroup.addView(radioButton);

                radioGroup.addView(line);

            }
        }

        public void setValue(String value) {
            this.mValue = value;
        }

        public void show() {

            // Every click routed here dismisses the modal in finally, confirm or not. On
            // btn_confirm, a checked id above 0 sends that row's text. With no row checked, mValue
            // is sent if it is non-empty, and otherwise nothing is sent. For example, if mValue is
            // "C" and no item matches it, nothing is checked, so confirm sends "C".
            final DialogPlus modal = DialogPlus.newDialog(this.mContext).setContentHolder(new ViewHolder(this.mLayoutId)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
                public void onClick(DialogPlus dialog, View view) {
                    try {
                        if (view.getId() == R.id.btn_confirm) {
                            // Read from the dialog at click time, so it reflects what the user
                            // checked, not the preset.
                            int id = ((RadioGroup) dialog.findViewById(R.id.list_items)).getCheckedRadioButtonId();
                            if (id > 0) {
                                RadioButton radioButton = (RadioButton) dialog.findViewById(id);
                                textOptionUtilCallback.onClickListner(radioButton.getText());
                            } else if(mValue!=null&& !mValue.isEmpty()){
                                textOptionUtilCallback.onClickListner(mValue);
                            }
                        }
                    } catch (Exception e) {
                        // the dialog is closed below either way
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }).create();
            // The order matters: the view lookups need the shown modal, and setSelected walks the
            // children that initialize has just added.
            modal.show();
            TextView tvTitle = (TextView) modal.findViewById(R.id.tv_title);
            tvTitle.setText(mTitle);
            // Cancel only dismisses the modal; no callback runs.
            mCancel = (TextView) modal.findViewById(R.id.btn_cancel);
            mCancel.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    if (modal.isShowing()) {
                        modal.dismiss();
                    }
                }
            });
            initialize(modal);
            setSelected(mValue);
        }

        public void setTextOptionUtilCallback(TextOptionUtilCallback callback) {
            this.textOptionUtilCallback = callback;
        }

        /**
         * Checks each RadioButton whose text equals keyValue ignoring case and unchecks the rest,
         * so "yes" checks a row reading "Yes". The instanceof test skips the separator lines. A
         * null keyValue matches nothing, so every row ends unchecked. Each setChecked also fires
         * the row's listener, so the preset row takes checkedColor.
         */
        public void setSelected(String keyValue) {
            try {
                int childCount = radioGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = radioGroup.getChildAt(i);
                    if (view instanceof RadioButton) {
                        if (((RadioButton) view).getText().toString().equalsIgnoreCase(keyValue)) {
                            ((RadioButton) view).setChecked(true);
                        } else {
                            ((RadioButton) view).setChecked(false);
                        }

                    }
                }
            } catch (Exception e) {

            }

        }

    }
}
