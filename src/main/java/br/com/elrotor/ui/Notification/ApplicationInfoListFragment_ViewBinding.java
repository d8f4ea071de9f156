/*
 * Connects ApplicationInfoListFragment's RecyclerView field to the app_list view under a given
 * root and clears it again on unbind.
 */
package br.com.elrotor.ui.Notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ApplicationInfoListFragment_ViewBinding implements Unbinder {
  private ApplicationInfoListFragment target;

  @UiThread
  public ApplicationInfoListFragment_ViewBinding(ApplicationInfoListFragment target, View source) {
    this.target = target;

    // Throws if the root has no app_list view or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationInfoListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
