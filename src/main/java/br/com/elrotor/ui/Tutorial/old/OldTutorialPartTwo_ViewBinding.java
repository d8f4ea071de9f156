/*
 * Binds the toolbar and pager views of OldTutorialPartTwo into its fields and clears them again on
 * unbind.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OldTutorialPartTwo_ViewBinding implements Unbinder {
  private OldTutorialPartTwo target;

  @UiThread
  public OldTutorialPartTwo_ViewBinding(OldTutorialPartTwo target) {
    // Without a separate source view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldTutorialPartTwo_ViewBinding(OldTutorialPartTwo target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or has another type, so the activity never
    // receives a null toolbar or pager from here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_connection_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldTutorialPartTwo target = this.target;
    // The local copy lets the fields still be cleared after this.target is nulled. A second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
  }
}
