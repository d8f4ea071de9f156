/*
 * Looks up SportActivity's toolbar by id and assigns it to the toolbar field, and clears that
 * field on unbind.
 */
package br.com.elrotor.ui.Step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  @UiThread
  public SportActivity_ViewBinding(SportActivity target) {
    // With no root given, the window's decor view is searched for the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportActivity_ViewBinding(SportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
