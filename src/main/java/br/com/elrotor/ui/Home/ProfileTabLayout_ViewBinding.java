/*
 * Binds the views of a ProfileTabLayout layout to that fragment's fields and wires the sign-out
 * click to its signOut method, in the ButterKnife Unbinder pattern. unbind clears those fields and
 * detaches the click listener, and it can succeed only once.
 */
package br.com.elrotor.ui.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileTabLayout_ViewBinding implements Unbinder {
  private ProfileTabLayout target;

  /**
   * Kept so unbind can remove the click listener it set; the fragment has no field for this view.
   */
  private View signOutView;

  @UiThread
  public ProfileTabLayout_ViewBinding(final ProfileTabLayout target, View source) {
    this.target = target;

    View view;
    target.mBtnGender = Utils.findRequiredViewAsType(source, R.id.option_gender, "field 'mBtnGender'", LinearLayout.class);
    target.mBtnBirthday = Utils.findRequiredViewAsType(source, R.id.option_birthday, "field 'mBtnBirthday'", LinearLayout.class);
    target.mBtnWeight = Utils.findRequiredViewAsType(source, R.id.option_weight, "field 'mBtnWeight'", LinearLayout.class);
    target.mBtnHeight = Utils.findRequiredViewAsType(source, R.id.option_height, "field 'mBtnHeight'", LinearLayout.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mUserName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mUserEmail'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_value, "field 'mBirthday'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender_value, "field 'mGender'", TextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'mWeight'", TextView.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height_value, "field 'mHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_out, "method 'signOut'");
    signOutView = view;
    // DebouncingOnClickListener passes a click on to doClick while filtering out rapid repeats, so
    // one tap opens a single sign-out dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTabLayout target = this.target;
    // A second call finds target null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGender = null;
    target.mBtnBirthday = null;
    target.mBtnWeight = null;
    target.mBtnHeight = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserEmail = null;
    target.mBirthday = null;
    target.mGender = null;
    target.mWeight = null;
    target.mHeight = null;

    // Detaching the listener drops the click handler that captures the fragment, so the sign-out
    // view no longer reaches it after unbinding.
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
