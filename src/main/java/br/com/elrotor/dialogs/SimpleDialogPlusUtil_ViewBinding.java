/*
 * Fills SimpleDialogPlusUtil's six bound fields from the default layout and clears them on unbind.
 * ButterKnife.bind in that class's constructor finds this class by name, and does so only when the
 * default layout is used.
 */
package br.com.elrotor.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SimpleDialogPlusUtil_ViewBinding implements Unbinder {
    private SimpleDialogPlusUtil target;

    /**
     * Each lookup fails with an error naming the field if the id is absent or of the wrong view
     * type. The image must be an ImageView; the others must be TextViews.
     */
    @UiThread
    public SimpleDialogPlusUtil_ViewBinding(SimpleDialogPlusUtil target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
        target.mBtnNeutral = Utils.findRequiredViewAsType(source, R.id.btn_neutral, "field 'mBtnNeutral'", TextView.class);
        target.mBtnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
        target.mImageAlert = Utils.findRequiredViewAsType(source, R.id.iv_alert, "field 'mImageAlert'", ImageView.class);
    }

    /**
     * Works only once: the first call nulls target, so a second call throws. Afterwards all six
     * view fields of the dialog are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SimpleDialogPlusUtil target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvTitle = null;
        target.mTvDescription = null;
        target.mBtnPositive = null;
        target.mBtnNeutral = null;
        target.mBtnNegative = null;
        target.mImageAlert = null;
    }
}
