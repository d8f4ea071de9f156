/*
 * An AlertDialog.Builder with a custom content view. By default this is dialog_simple_layout, with
 * a title, a description, an optional alert icon and three text views acting as buttons; a caller
 * may instead pass any layout. Only the default layout is bound through ButterKnife and filled in,
 * so the setCustom button methods rely on that layout. The theme constructor inflates nothing and
 * sets no fields.
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SimpleDialogPlusUtil extends AlertDialog.Builder {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.btn_positive)
    TextView mBtnPositive;
    @BindView(R.id.btn_neutral)
    TextView mBtnNeutral;
    @BindView(R.id.btn_negative)
    TextView mBtnNegative;

    @BindView(R.id.iv_alert)
    ImageView mImageAlert;
    String confirmText;
    String cancelText;
    String continueText;


    public SimpleDialogPlusUtil(@NonNull Context context,@NonNull  String title,@NonNull  String description,@Nullable Integer mIconAlert,@Nullable Integer layout) {
        super(context);
        // A null layout selects the default layout. Passing a layout id inflates that layout
        // instead and skips all binding, so title, description and icon are not applied.
        View view  = LayoutInflater.from(context).inflate(layout==null?R.layout.dialog_simple_layout:layout,null);
        if(layout==null) {
            ButterKnife.bind(this, view);
            mTvTitle.setText(title);
            mTvDescription.setText(description);
            // The icon is shown only for a non-null, positive resource id. Otherwise the image
            // view keeps the visibility the layout gives it.
            if(mIconAlert!=null&&mIconAlert>0){
                mImageAlert.setVisibility(View.VISIBLE);
                mImageAlert.setImageDrawable(context.getResources().getDrawable(mIconAlert));
            }
        }
        // Loaded for either layout and used as fallbacks when a button is given empty text.
        confirmText = context.getResources().getString(R.string.confirm);
        cancelText = context.getResources().getString(R.string.cancel);
        continueText = context.getResources().getString(R.string.dialog_continue);
        setView(view);
    }

    /**
     * Only applies the theme. The view fields and default labels stay null.
     */
    public SimpleDialogPlusUtil(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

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

    /**
     * Empty text falls back to continueText.
     */
    public void setCustomNeutralButton(@Nullable String text, View.OnClickListener clickListener){
        if(clickListener!=null) {
            text = text.isEmpty() ? continueText : text;
            mBtnNeutral.setText(text);
            mBtnNeutral.setOnClickListener(clickListener);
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
