/*
 * Connects ApplicattionsInfoFragment's ViewPager and TabLayout fields to the
 * application_view_pager and application_tab_layout views under a given root, and clears both on
 * unbind.
 */
package br.com.elrotor.ui.Notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ApplicattionsInfoFragment_ViewBinding implements Unbinder {
  private ApplicattionsInfoFragment target;

  @UiThread
  public ApplicattionsInfoFragment_ViewBinding(ApplicattionsInfoFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the root or names a view of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.application_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.application_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicattionsInfoFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
