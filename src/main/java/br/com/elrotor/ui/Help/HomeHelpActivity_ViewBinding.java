/*
 * Binds HomeHelpActivity's toolbar field to the my_toolbar view and releases it on unbind.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeHelpActivity_ViewBinding implements Unbinder {
  private HomeHelpActivity target;

  @UiThread
  public HomeHelpActivity_ViewBinding(HomeHelpActivity target) {
    // The one-argument form searches the activity window's whole decor view, so the toolbar must
    // already be in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeHelpActivity_ViewBinding(HomeHelpActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHelpActivity target = this.target;
    // unbind works once; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
