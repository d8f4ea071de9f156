/*
 * Binds UpdateWatchActivity's toolbar field to the R.id.my_toolbar view, by default searched under
 * the activity's decor view, and clears it again on unbind.
 */
package br.com.elrotor.ui.AboutApp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdateWatchActivity_ViewBinding implements Unbinder {
  private UpdateWatchActivity target;

  @UiThread
  public UpdateWatchActivity_ViewBinding(UpdateWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateWatchActivity_ViewBinding(UpdateWatchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateWatchActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
