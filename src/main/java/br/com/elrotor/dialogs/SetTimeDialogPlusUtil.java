/*
 * An AlertDialog.Builder whose content is the dialog_clock_confirm layout, with a title, a
 * description and two text views acting as buttons. The constructor inflates the layout, binds the
 * four views through ButterKnife, loads the default confirm and cancel labels and installs the
 * view. After that, the setCustom button methods can be called.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SetTimeDialogPlusUtil extends AlertDialog.Builder {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.btn_positive)
    TextView mBtnPositive;
    @BindView(R.id.btn_negative)
    TextView mBtnNegative;
    /**
     * Default labels, used when a button is given empty text.
     */
    String confirmText;
    String cancelText;


    public SetTimeDialogPlusUtil(@NonNull Context context) {
        super(context);
        // Inflated with no parent; setView(View) below makes it the dialog content.
        View view  = LayoutInflater.from(context).inflate(R.layout.dialog_clock_confirm,null);
        ButterKnife.bind(this,view);
        confirmText = context.getResources().getString(R.string.confirm);
        cancelText = context.getResources().getString(R.string.cancel);
        setView(view);
    }

    /**
     * Delegates unchanged. The constructor calls the setView(View) overload, not this one.
     */
    @Override
    public AlertDialog.Builder setView(int layoutResId) {
        return super.setView(layoutResId);
    }

    /**
     * A null listener leaves the button untouched. Empty text falls back to confirmText.
     */
    public void setCustomPositiveButton(@Nullable String text, View.OnClickListener clickListener){
        if(clickListener!=null) {
            text = text.isEmpty() ? confirmText : text;
            mBtnPositive.setText(text);
            mBtnPositive.setOnClickListener(clickListener);
        }
    }

    public void setCustomNegativeButton(@Nullable String text, View.OnClickListener clickListener){
        if(clickListener!=null) {
            // Empty text falls back to cancelText.
            text = text.isEmpty() ? cancelText : text;
            mBtnNegative.setText(text);
            mBtnNegative.setOnClickListener(clickListener);
        }
    }
}
