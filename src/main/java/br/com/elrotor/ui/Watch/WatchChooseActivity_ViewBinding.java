/*
 * Fills a WatchChooseActivity's toolbar field from the view with id my_toolbar and clears it again
 * on unbind, which may be called only once.
 */
package br.com.elrotor.ui.Watch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WatchChooseActivity_ViewBinding implements Unbinder {
  private WatchChooseActivity target;

  @UiThread
  public WatchChooseActivity_ViewBinding(WatchChooseActivity target) {
    // With no source view given, the search covers the activity's whole window through its decor
    // view, so the layout has to be set first or the toolbar lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchChooseActivity_ViewBinding(WatchChooseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
