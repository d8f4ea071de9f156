/*
 * Binds HomeActivity's tab layout, view pager and bluetooth image from a root view, and sends
 * clicks on that image to onClickBluetooth through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the root. unbind clears every field and the
 * listener, and it may run only once per binding.
 */
package br.com.elrotor.ui.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Holds the clicked view so that unbind can still detach its listener after the target fields
   * have been nulled.
   */
  private View view2131296506;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mViewPager'", ViewPager.class);
    // The view is looked up once as a plain View so the same reference serves both the field cast
    // and the click listener. A missing id throws here.
    view = Utils.findRequiredView(source, R.id.ic_bluetooth, "field 'btnBluetooth' and method 'onClickBluetooth'");
    target.btnBluetooth = Utils.castView(view, R.id.ic_bluetooth, "field 'btnBluetooth'", ImageView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBluetooth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here instead of silently clearing a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.btnBluetooth = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
