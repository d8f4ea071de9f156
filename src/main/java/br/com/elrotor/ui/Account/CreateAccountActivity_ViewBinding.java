/*
 * Fills the activity's three view fields from its layout and routes clicks on the next button to
 * onClickButton through a debouncing listener. unbind undoes all of it.
 */
package br.com.elrotor.ui.Account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  private View target_view;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // With no root view given, the lookup runs from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'mViewPager'", ViewPager.class);
    // The button is fetched once as a plain View. The same reference is then cast into mNextButton
    // and kept in target_view, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_create_account, "field 'mNextButton' and method 'onClickButton'");
    target.mNextButton = Utils.castView(view, R.id.btn_create_account, "field 'mNextButton'", Button.class);
    target_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Clearing target makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mNextButton = null;

    // Removing the listener drops the click path back to the activity.
    target_view.setOnClickListener(null);
    target_view = null;

  }
}
