/*
 * Assigns each of the fragment's thirteen view fields from its inflated layout, and unbind clears
 * them. findRequiredViewAsType throws if a view id is absent or its view is of the wrong type, so
 * each id must exist in create_account_login_fragment with the matching class. No listeners are
 * attached here; the fragment adds its text watchers and host callback itself in onViewReady.
 */
package br.com.elrotor.ui.Account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.elrotor.R;
import br.com.elrotor.utils.EditTextValidate;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateAccountLoginFragment_ViewBinding implements Unbinder {
  private CreateAccountLoginFragment target;

  @UiThread
  public CreateAccountLoginFragment_ViewBinding(CreateAccountLoginFragment target, View source) {
    this.target = target;

    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.edt_birthday, "field 'mBirthday'", EditTextValidate.class);
    // mGender is looked up as a plain EditText, while the other input fields must be
    // EditTextValidate.
    target.mGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'mGender'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mName'", EditTextValidate.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmail'", EditTextValidate.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPassword'", EditTextValidate.class);
    target.mPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.edt_password_confirmation, "field 'mPasswordConfirmation'", EditTextValidate.class);
    target.mTilName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'mTilName'", TextInputLayout.class);
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'mTilEmail'", TextInputLayout.class);
    target.mTilGender = Utils.findRequiredViewAsType(source, R.id.til_gender, "field 'mTilGender'", TextInputLayout.class);
    target.mTilBirthday = Utils.findRequiredViewAsType(source, R.id.til_birthday, "field 'mTilBirthday'", TextInputLayout.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'", TextInputLayout.class);
    target.mTilPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.til_password_confirmation, "field 'mTilPasswordConfirmation'", TextInputLayout.class);
    // llAccount is the page's root LinearLayout.
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'llAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountLoginFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to this view tree, so the views can be
    // released even while the fragment instance lives on.
    target.mBirthday = null;
    target.mGender = null;
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mPasswordConfirmation = null;
    target.mTilName = null;
    target.mTilEmail = null;
    target.mTilGender = null;
    target.mTilBirthday = null;
    target.mTilPassword = null;
    target.mTilPasswordConfirmation = null;
    target.llAccount = null;
  }
}
