/*
 * Ties CreateAccountPersonalFragment to its views. The constructor fills mHeight, mWeight and
 * checkBoxPrivacy from the given root and makes btn_terms and btn_policies call openTerms and
 * openPolicies. unbind reverses all of it and may be called only once.
 */
package br.com.elrotor.ui.Account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import br.com.elrotor.R;
import br.com.elrotor.utils.EditTextValidate;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateAccountPersonalFragment_ViewBinding implements Unbinder {

    private CreateAccountPersonalFragment target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View view2131296361;
    private View view2131296344;

    @UiThread
    public CreateAccountPersonalFragment_ViewBinding(final CreateAccountPersonalFragment target, View source) {
        this.target = target;

        View view;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.mHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'mHeight'", EditTextValidate.class);

        target.mWeight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'mWeight'", EditTextValidate.class);
        target.checkBoxPrivacy = Utils.findRequiredViewAsType(source, R.id.check_privacy, "field 'checkBoxPrivacy'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.btn_terms, "method 'openTerms'");

        view2131296361 = view;

        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTerms();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_policies, "method 'openPolicies'");

        view2131296344 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPolicies();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountPersonalFragment target = this.target;

        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears the fragment's references so it no longer holds the views after unbinding.
        target.mHeight = null;
        target.mWeight = null;

        target.checkBoxPrivacy = null;

        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
    }
}
