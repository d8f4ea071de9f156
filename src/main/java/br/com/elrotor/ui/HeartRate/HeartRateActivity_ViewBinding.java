/*
 * Assigns HeartRateActivity's toolbar field from its layout and clears it on unbind. The
 * one-argument constructor searches the activity's whole window, and unbind throws if called
 * twice.
 */
package br.com.elrotor.ui.HeartRate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateActivity_ViewBinding implements Unbinder {
  private HeartRateActivity target;

  @UiThread
  public HeartRateActivity_ViewBinding(HeartRateActivity target) {
    // The decor view is the window's root, so the toolbar is found only after the layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateActivity_ViewBinding(HeartRateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
