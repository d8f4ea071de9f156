/*
 * Connects ApplicationInfoSearchableActivity's toolbar and RecyclerView fields to the my_toolbar
 * and app_list views and clears both on unbind.
 */
package br.com.elrotor.ui.Notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ApplicationInfoSearchableActivity_ViewBinding implements Unbinder {
  private ApplicationInfoSearchableActivity target;

  @UiThread
  public ApplicationInfoSearchableActivity_ViewBinding(ApplicationInfoSearchableActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationInfoSearchableActivity_ViewBinding(ApplicationInfoSearchableActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so both views must
    // exist in the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationInfoSearchableActivity target = this.target;
    // Guards against a second unbind; target is nulled below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
