/*
 * Assigns HeartRateSettingsActivity's toolbar from its layout and clears it on unbind. The
 * one-argument form searches the activity's whole window. A repeated unbind throws.
 */
package br.com.elrotor.ui.HeartRate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateSettingsActivity_ViewBinding implements Unbinder {
  private HeartRateSettingsActivity target;

  @UiThread
  public HeartRateSettingsActivity_ViewBinding(HeartRateSettingsActivity target) {
    // Delegates with the window's root view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateSettingsActivity_ViewBinding(HeartRateSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
