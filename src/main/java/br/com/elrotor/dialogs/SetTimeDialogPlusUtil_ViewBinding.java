/*
 * Fills SetTimeDialogPlusUtil's four bound view fields from its inflated layout and clears them
 * again on unbind. ButterKnife.bind in that class's constructor finds this class by name and runs
 * its constructor.
 */
package br.com.elrotor.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SetTimeDialogPlusUtil_ViewBinding implements Unbinder {
    private SetTimeDialogPlusUtil target;

    /**
     * Each lookup fails with an error naming the field if the id is absent from source or is not a
     * TextView.
     */
    @UiThread
    public SetTimeDialogPlusUtil_ViewBinding(SetTimeDialogPlusUtil target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
        target.mBtnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
    }

    /**
     * Works only once: the first call nulls target, so a second call throws. Afterwards all four
     * view fields of the dialog are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SetTimeDialogPlusUtil target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvTitle = null;
        target.mTvDescription = null;
        target.mBtnPositive = null;
        target.mBtnNegative = null;
    }
}
