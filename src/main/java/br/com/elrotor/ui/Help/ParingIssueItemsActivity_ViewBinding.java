/*
 * Binds ParingIssueItemsActivity's toolbar field to the my_toolbar view and clears it when
 * unbound.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ParingIssueItemsActivity_ViewBinding implements Unbinder {
  private ParingIssueItemsActivity target;

  @UiThread
  public ParingIssueItemsActivity_ViewBinding(ParingIssueItemsActivity target) {
    // Without an explicit root, the toolbar is searched for in the window's decor view, so the
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParingIssueItemsActivity_ViewBinding(ParingIssueItemsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParingIssueItemsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw.
    this.target = null;

    target.toolbar = null;
  }
}
