/*
 * Binds the my_toolbar view into WaterAlertActivity's toolbar field and releases it on unbind; the
 * one-argument constructor searches the activity's whole window.
 */
package br.com.elrotor.ui.Water;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WaterAlertActivity_ViewBinding implements Unbinder {
  private WaterAlertActivity target;

  @UiThread
  public WaterAlertActivity_ViewBinding(WaterAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterAlertActivity_ViewBinding(WaterAlertActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterAlertActivity target = this.target;
    // Nulling target before clearing the field makes any second unbind throw rather than run on an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
