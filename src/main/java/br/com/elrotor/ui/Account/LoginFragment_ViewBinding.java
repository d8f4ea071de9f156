/*
 * Wires a LoginFragment to its layout. The constructor finds each required view under source,
 * stores it in the fragment's fields and routes clicks on four views to the fragment's methods,
 * and unbind undoes all of it. The binding must exist before the fragment uses those fields.
 * Unbind may run only once; after it the fields are null and the views no longer call back into
 * the fragment.
 */
package br.com.elrotor.ui.Account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.utils.EditTextValidate;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and used there as the sign that bindings are gone, so a second unbind throws
   * instead of doing nothing.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the three fields below do the same
   * for their own views.
   */
  private View view2131296326;
  private View view2131296329;
  private View view2131296351;
  private View view2131296334;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_create_account, "field 'mCreateAccountButton' and method 'createAccountActivity'");
    target.mCreateAccountButton = Utils.castView(view, R.id.btn_create_account, "field 'mCreateAccountButton'", TextView.class);
    view2131296326 = view;
    // Clicks pass through ButterKnife's debouncing listener, which forwards them to the fragment
    // through the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccountActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'mForgotPasswordButton' and method 'forgotPassword'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.btn_forgot_password, "field 'mForgotPasswordButton'", TextView.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    // These four views get no listener, so unbind needs no stored reference to them.
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'mTilEmail'", TextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmail'", EditTextValidate.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPassword'", EditText.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'mSignIn' and method 'signIn'");
    target.mSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'mSignIn'", Button.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    // The help view is bound to a method only, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'openHelpCenter'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelpCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAccountButton = null;
    target.mForgotPasswordButton = null;
    target.mTilEmail = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mTilPassword = null;
    target.mSignIn = null;

    // Listeners are removed here because each anonymous listener holds the fragment and would keep
    // calling it after unbind.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
